/*
 * Receives a request's raw result string, or the exception that ended it.
 */
package com.norrinor.library.parse;

/**
 * 网络请求回调
 */
public interface JsonCallBack {

    void onSuccess(String result);

    void onFailed(Exception e);
}
