/*
 * Wraps OkHttpUtils requests in static helpers. doPost and uploadFile send form or multipart
 * POSTs, log through ToolLog.dHttp, and hand the raw response text or the exception to a
 * JsonCallBack. downloadFile passes a GET straight to a FileCallBack supplied by the caller. Each
 * request sets connect, read and write timeouts of 20000 ms. The POST helpers log the URL before
 * sending, and parameter values appear only masked.
 */
package com.norrinor.library.utils;

import android.util.Log;

import com.norrinor.library.parse.JsonCallBack;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

/**
 * 使用OkhttpUtils进行网络访问的工具类
 */
public class HttpUtil {

    /**
     * Sends pmap as form fields. The callback gets the body string unparsed in onSuccess, or the
     * exception in onFailed, and each is logged first.
     */
    public static void doPost(String url, Map<String, String> pmap, final JsonCallBack jsonCallBack) {
        logUrl(url, pmap);
        OkHttpUtils.post()
                .url(url)
                .params(pmap)
                .build()
                .connTimeOut(20000L)
                .readTimeOut(20000L)
                .writeTimeOut(20000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToolLog.dHttp(e.getMessage());
                        jsonCallBack.onFailed(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        ToolLog.dHttp(response);
                        jsonCallBack.onSuccess(response);
                    }
                });
    }

    /**
     * Same as the three-argument doPost but with no form fields, so logUrl gets null and logs only
     * the URL.
     */
    public static void doPost(String url, final JsonCallBack jsonCallBack) {
        logUrl(url, null);
        OkHttpUtils.post()
                .url(url)
                .params(null)
                .build()
                .connTimeOut(20000L)
                .readTimeOut(20000L)
                .writeTimeOut(20000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToolLog.dHttp(e.getMessage());
                        jsonCallBack.onFailed(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        ToolLog.dHttp(response);
                        jsonCallBack.onSuccess(response);
                    }
                });
    }

    /**
     * The file at path is attached under the form field "flie" with the fixed file name
     * "image.jpg", whatever the real name at path is.
     */
    public static void uploadFile(String url, String path, final JsonCallBack jsonCallBack) {
        File file = new File(path);
        ToolLog.dHttp(url+path);
        OkHttpUtils.post()
                .addFile("flie", "image.jpg", file)
                .url(url)
                .build()
                .connTimeOut(20000L)
                .readTimeOut(20000L)
                .writeTimeOut(20000L)
                .execute(new StringCallback(){
                    @Override
                    public void onError(Call call, Exception e) {
                        ToolLog.dHttp(e.getMessage());
                        jsonCallBack.onFailed(e);
                    }
                    @Override
                    public void onResponse(String response) {
                        ToolLog.dHttp(response);
                        jsonCallBack.onSuccess(response);
                    }
                });
    }

    /**
     * savePath appears only in the log line, joined to url with "?". Where the download is written
     * is decided by the FileCallBack passed in.
     */
    public static void downloadFile(String url, String savePath, FileCallBack fileCallBack) {
        ToolLog.dHttp(url+"?"+savePath);
        OkHttpUtils.get().url(url).build().connTimeOut(20000L).readTimeOut(20000L).writeTimeOut(20000L).execute(fileCallBack);
    }

    /**
     * Builds key=value pairs joined by "&" for logging, in keySet order. For example, keys u_sign
     * and activity_id, both set, give "url&u_sign=***&activity_id=***".
     */
    private static void logUrl(String url, Map<String, String> pmap) {
        String pStr = "";
        if(pmap==null){
            ToolLog.dHttp(url);
            Log.i("zss", url);
        }else {
            for (String key : pmap.keySet()) {
                // Both branches write every non-null value as ***. Only a null value is printed,
                // as the text "null".
                if ("u_sign".equals(key)) {
                    pStr = pStr + key + "=***&";
                } else if (pmap.get(key) != null) {
                    pStr = pStr + key + "=***&";
                } else {
                    pStr = pStr + key + "=" + null + "&";
                }
            }
            // Drops the trailing "&" left by the last pair. With an empty map pStr stays "", and
            // the log reads url followed by "&".
            if (pStr.contains("&")) {
                pStr = pStr.substring(0, pStr.length() - 1);
            }
            ToolLog.dHttp(url + "&" + pStr);
            Log.i("zss", url + "&" + pStr);
        }
    }

}
