// Stand-in for com.zhy:okhttputils' Callback (the library is not served); only the members the app and
// the stand-in RequestCall use. parseNetworkResponse runs on okhttp's thread, onError and onResponse on
// the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * This stub has no onBefore, onAfter or inProgress hooks, unlike the library's Callback.
 */
public abstract class Callback<T> {

    /** Turns a successful response into the result handed to onResponse. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
