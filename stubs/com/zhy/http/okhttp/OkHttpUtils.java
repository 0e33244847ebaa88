// Stand-in for com.zhy:okhttputils' OkHttpUtils (the library is not served); only the members the app
// calls. Holds the shared okhttp3 client, the main-thread handler the callbacks run on, and the debug tag.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpUtils sInstance;

    private final OkHttpClient mOkHttpClient = new OkHttpClient();
    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private String mDebugTag;

    private OkHttpUtils() {
    }

    public static synchronized OkHttpUtils getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpUtils();
        }
        return sInstance;
    }

    /** Turns on logging of each request and its outcome under the given log tag. */
    public OkHttpUtils debug(String tag) {
        mDebugTag = tag;
        return this;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    public String getDebugTag() {
        return mDebugTag;
    }
}
