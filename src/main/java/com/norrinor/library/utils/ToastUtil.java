/*
 * Shows short toasts, moving to the main looper when needed.
 */
package com.norrinor.library.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    /** Shows on the main thread, also when called from a worker thread. */
    public static void showShort(final Context context, final CharSequence message) {
        // On another thread the call reposts itself to the main looper, where this check then
        // passes.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    showShort(context, message);
                }
            });
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
