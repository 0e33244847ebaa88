/*
 * Gates Android logging behind one static isDebug switch, so all output can be silenced together.
 * The tagged variants write under the fixed tag XMABR and prefix the message with the current
 * thread name and the caller's tag. The untagged variants write the message alone under XMABR.
 * dLife and dHttp use LIFE and HTTP as the Android log tag itself. The class is a static holder
 * and refuses instantiation.
 */
package com.hyphenate.easeui.my;

import android.util.Log;

public class ToolLog {

    // 是否调试状态
    private static boolean isDebug = true;

    /**
     * Throwing here also stops reflection from creating an instance; a private constructor alone
     * only blocks ordinary construction.
     */
    private ToolLog() {
        /* cannot be instantiated **/
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static final String TAG = "XMABR";
    private static final String LIFE = "LIFE";// 生命线
    private static final String HTTP = "HTTP";// http请求调试

    /**
     * debug方法
     *
     * @param tag 标志
     * @param msg 内容
     */
    public static void d(String tag, String msg) {
        if (isDebug) {
            // On thread main with tag Login and msg ok, the line reads "main:Login : ok" under
            // XMABR.
            String flag = Thread.currentThread().getName() + ":" + tag;
            Log.d(TAG, flag + " : " + msg);
        }
    }

    /**
     * Works like the two-argument form, but passes t to Log.d so its stack trace is printed as
     * well.
     */
    public static void d(String tag, String msg, Throwable t) {
        if (isDebug) {
            String flag = Thread.currentThread().getName() + ":" + tag;
            Log.d(TAG, flag + " : " + msg, t);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            String flag = Thread.currentThread().getName() + ":" + tag;
            Log.i(TAG, flag + " : " + msg);
        }
    }

    public static void i(String tag, String msg, Throwable t) {
        if (isDebug) {
            String flag = Thread.currentThread().getName() + ":" + tag;
            Log.i(TAG, flag + " : " + msg, t);
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            String flag = Thread.currentThread().getName() + ":" + tag;
            Log.w(TAG, flag + " : " + msg);
        }
    }

    public static void w(String tag, String msg, Throwable t) {
        if (isDebug) {
            String flag = Thread.currentThread().getName() + ":" + tag;
            Log.w(TAG, flag + " : " + msg, t);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            String flag = Thread.currentThread().getName() + ":" + tag;
            Log.e(TAG, flag + " : " + msg);
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (isDebug) {
            String flag = Thread.currentThread().getName() + ":" + tag;
            Log.e(TAG, flag + " : " + msg, t);
        }
    }

    /**
     * The untagged forms skip the thread-name prefix and the caller's tag.
     */
    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void d(String msg, Throwable t) {
        if (isDebug) {
            Log.d(TAG, msg, t);
        }
    }

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void i(String msg, Throwable t) {
        if (isDebug) {
            Log.i(TAG, msg, t);
        }
    }

    public static void w(String msg) {
        if (isDebug) {
            Log.w(TAG, msg);
        }
    }

    public static void w(String msg, Throwable t) {
        if (isDebug) {
            Log.w(TAG, msg, t);
        }
    }

    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable t) {
        if (isDebug) {
            Log.e(TAG, msg, t);
        }
    }

    /**
     * life 方法
     *
     * @param msg 标志
     */
    public static void dLife(String msg) {
        if (isDebug) {
            Log.d(LIFE, msg);
        }
    }

    /**
     * http调试方法
     *
     * @param msg 输出内容
     */
    public static void dHttp(String msg) {
        if (isDebug) {
            // HttpUtil routes all its request and response logging here, so filtering on the HTTP
            // tag shows that traffic.
            Log.d(HTTP, msg);
        }
    }
}
