// Stand-in for the Hyphenate chat SDK's EMLog (the SDK is not served); the in-memory IM stand-in
// delivers nothing from other devices. Writes to android.util.Log.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
