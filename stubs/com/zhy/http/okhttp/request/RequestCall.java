// Stand-in for com.zhy:okhttputils' RequestCall (the library is not served); only the members the app
// calls. Runs the request asynchronously on okhttp3 with the timeouts given, then hands the outcome to
// the callback on the Android main thread; a non-2xx response is an error.
package com.zhy.http.okhttp.request;

import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request mRequest;
    private long mConnTimeOut;
    private long mReadTimeOut;
    private long mWriteTimeOut;

    public RequestCall(Request request) {
        mRequest = request;
    }

    /** Connect timeout in milliseconds. */
    public RequestCall connTimeOut(long connTimeOut) {
        mConnTimeOut = connTimeOut;
        return this;
    }

    /** Read timeout in milliseconds. */
    public RequestCall readTimeOut(long readTimeOut) {
        mReadTimeOut = readTimeOut;
        return this;
    }

    /** Write timeout in milliseconds. */
    public RequestCall writeTimeOut(long writeTimeOut) {
        mWriteTimeOut = writeTimeOut;
        return this;
    }

    /**
     * Unlike okhttputils, this stub never calls the callback's onBefore or onAfter hooks; the
     * callback only ever gets onResponse or onError, each posted through the delivery.
     */
    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        OkHttpClient client = utils.getOkHttpClient();
        if (mConnTimeOut > 0 || mReadTimeOut > 0 || mWriteTimeOut > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (mConnTimeOut > 0) {
                builder.connectTimeout(mConnTimeOut, TimeUnit.MILLISECONDS);
            }
            if (mReadTimeOut > 0) {
                builder.readTimeout(mReadTimeOut, TimeUnit.MILLISECONDS);
            }
            if (mWriteTimeOut > 0) {
                builder.writeTimeout(mWriteTimeOut, TimeUnit.MILLISECONDS);
            }
            client = builder.build();
        }
        final String tag = utils.getDebugTag();
        if (tag != null) {
            Log.d(tag, mRequest.method() + " " + mRequest.url());
        }
        client.newCall(mRequest).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (tag != null) {
                        Log.d(tag, response.code() + " " + mRequest.url());
                    }
                    if (!response.isSuccessful()) {
                        deliverError(call, new IOException("request failed, response code " + response.code()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response);
                    utils.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    deliverError(call, e);
                } finally {
                    response.close();
                }
            }

            private void deliverError(final Call call, final Exception e) {
                if (tag != null) {
                    Log.d(tag, "error " + mRequest.url() + ": " + e);
                }
                utils.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e);
                    }
                });
            }
        });
    }
}
