/*
 * Static Android logging front end whose methods write to Log only while isDebug is true. The
 * tag-taking overloads log under the fixed tag "XMABR" and prefix the message with the current
 * thread name and the given tag. The plain overloads log the message unchanged under "XMABR", and
 * dLife and dHttp use the "LIFE" and "HTTP" tags. HttpUtil sends all its request and response
 * logging through dHttp.
 */
package com.norrinor.library.utils;

import android.util.Log;

public class ToolLog {
    private static final String TAG = "XMABR";
    private static final String HTTP= "HTTP";
    private static final String LIFE= "LIFE";

    /**
     * Nothing in this class changes it, so every call here reaches Log.
     */
    private static boolean isDebug = true;

    /**
     * Throwing here, not just being private, also stops creation through reflection.
     */
    private ToolLog() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * For example, d("Net", "ok") on the main thread logs "main:Net : ok" under the tag "XMABR".
     */
    public static void d(String tag, String msg) {
        if(isDebug)
            Log.d(TAG, Thread.currentThread().getName() +":"+ tag+" : "+msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        if(isDebug)
            Log.d(TAG, Thread.currentThread().getName() +":"+ tag+" : "+msg, tr);
    }

    public static void i(String tag, String msg) {
        if(isDebug)
            Log.i(TAG, Thread.currentThread().getName() +":"+ tag+" : "+msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        if(isDebug)
            Log.i(TAG, Thread.currentThread().getName() +":"+ tag+" : "+msg, tr);
    }

    public static void w(String tag, String msg) {
        if(isDebug)
            Log.w(TAG, Thread.currentThread().getName() +":"+ tag+" : "+msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        if(isDebug)
            Log.w(TAG, Thread.currentThread().getName() +":"+ tag+" : "+msg, tr);
    }

    public static void e(String tag, String msg) {
        if(isDebug)
            Log.e(TAG, Thread.currentThread().getName() +":"+ tag+" : "+msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if(isDebug)
            Log.e(TAG, Thread.currentThread().getName() +":"+ tag+" : "+msg, tr);
    }

    public static void d(String msg){
        if(isDebug)
            Log.d(TAG, msg);
    }

    public static void d(String msg,Throwable tr){
        if(isDebug)
            Log.d(TAG, msg, tr);
    }

    public static void i(String msg){
        if(isDebug)
            Log.i(TAG,msg);
    }

    public static void i(String msg,Throwable tr){
        if(isDebug)
            Log.i(TAG,msg,tr);
    }

    public static void w(String msg){
        if(isDebug)
            Log.w(TAG,msg);
    }

    public static void w(String msg,Throwable tr){
        if(isDebug)
            Log.w(TAG, msg, tr);
    }

    public static void e(String msg){
        if(isDebug)
            Log.e(TAG, msg);
    }

    public static void e(String msg,Throwable tr){
        if(isDebug)
            Log.e(TAG,msg,tr);
    }

    public static void dLife(String msg){
        if(isDebug)
            Log.d(LIFE,msg);
    }

    /**
     * HttpUtil uses this for URLs, masked parameters, responses and error messages, so turning
     * isDebug off silences all of them.
     */
    public static void dHttp(String msg){
        if(isDebug)
            Log.d(HTTP,msg);
    }
}
