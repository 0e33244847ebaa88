/*
 * Receives HttpUtil's raw response text or the request's exception.
 */
package com.hyphenate.easeui.my;

public interface JsonCallBack
{
    public void onSuccess(String json);

    public void onFailed(Exception e);
}
