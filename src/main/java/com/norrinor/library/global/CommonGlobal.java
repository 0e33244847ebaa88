/*
 * Static holder for one app-wide Context; it stays null until setApplicationContext is called, and
 * ToolScreen reads it.
 */
package com.norrinor.library.global;

import android.content.Context;

/**
 * 全局上下文
 */
public class CommonGlobal {

    private static Context applicationContext;

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
