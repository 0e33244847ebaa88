/*
 * Wraps OkHttpUtils so callers can send form POSTs, single-file uploads and GET downloads with one
 * static call each. Every request uses 20-second connect, read and write timeouts. The three
 * methods that return text log the request first. They then log the server's body or the exception
 * through ToolLog.dHttp and pass it to a JsonCallBack. downloadFile passes the library's own
 * FileCallBack straight through. logUrl is the shared request logger for both doPost variants, and
 * it masks parameter values.
 */
package com.hyphenate.easeui.my;

import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

public class HttpUtil
{

    /**
     * 此方法发送Post请求只能使用键值对的参数形式
     */
    public static void doPost(String url, Map<String, String> params, final
    JsonCallBack jsonCallBack)
    {
        // The request is logged before it is sent, so the URL and key names appear even when the
        // request then fails.
        logUrl(url, params);
        // 20 * 1000 ms is 20 seconds for each of connect, read and write; the same three limits
        // recur in every method below.
        OkHttpUtils.post().url(url).params(params).build().connTimeOut(20 * 1000)
                .readTimeOut(20 * 1000).writeTimeOut(20 * 1000).execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e)
            {
                // e.getMessage() may be null; it is logged as is before the exception reaches the
                // caller.
                ToolLog.dHttp(e.getMessage());
                jsonCallBack.onFailed(e);
            }


            @Override
            public void onResponse(String response)
            {
                ToolLog.dHttp(response);
                jsonCallBack.onSuccess(response);
            }
        });
    }

    public static void doPost(String url, final JsonCallBack jsonCallBack)
    {
        // With null params, logUrl prints only the URL.
        logUrl(url, null);
        OkHttpUtils.post().url(url).params(null).build().connTimeOut(20 * 1000).readTimeOut(20 *
                1000).writeTimeOut(20 * 1000).execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e)
            {
                ToolLog.dHttp(e.getMessage());
                jsonCallBack.onFailed(e);
            }


            @Override
            public void onResponse(String response)
            {
                ToolLog.dHttp(response);
                jsonCallBack.onSuccess(response);
            }
        });
    }

    /**
     * 上传文件
     *
     * @param url
     * @param filePath
     * @param jsonCallBack
     */
    public static void uploadFile(String url, String filePath, final JsonCallBack jsonCallBack)
    {
        File file = new File(filePath);
        // filePath is appended straight after url with no separator, for the log only.
        ToolLog.dHttp(url + filePath);
        // The file is sent as a multipart part with field name "flie" and the fixed file name
        // image.jpg, whatever filePath points at.
        OkHttpUtils.post().addFile("flie", "image.jpg", file).url(url).build().connTimeOut(20 *
                1000).readTimeOut(20 * 1000).writeTimeOut(20 * 1000).execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e)
            {
                ToolLog.dHttp(e.getMessage());
                jsonCallBack.onFailed(e);
            }


            @Override
            public void onResponse(String response)
            {
                ToolLog.dHttp(response);
                jsonCallBack.onSuccess(response);
            }
        });
    }

    /**
     * 下载文件
     *
     * @param url
     * @param filePath
     * @param fileCallBack
     */
    public static void downloadFile(String url, String filePath, FileCallBack fileCallBack)
    {
        ToolLog.dHttp(url + "?" + filePath);
        // The request is built from url alone; the response is delivered to fileCallBack, and no
        // JsonCallBack is involved.
        OkHttpUtils.get().url(url).build().connTimeOut(20 * 1000).readTimeOut(20 * 1000).writeTimeOut(20 * 1000).execute(fileCallBack);
    }

    /**
     * 打印请求路径、参数
     *
     * @param url
     * @param params
     */
    private static void logUrl(String url, Map<String, String> params)
    {
        String pStr = "";
        if (params == null)
        {
            ToolLog.dHttp(url);
            Log.i("zss",url);
        } else
        {
            // Every non-null value is replaced by *** so that values stay out of the log, and a
            // null value prints as the word null. For example, {a:"1", b:null} gives
            // "a=***&b=null&", in the map's iteration order.
            for (String key : params.keySet())
            {
                if (params.get(key) != null)
                {
                    pStr += key + "=***&";
                } else
                {
                    pStr += key + "=" + null + "&";
                }
            }
            // This drops the trailing &, so "a=***&b=null&" becomes "a=***&b=null". An empty map
            // leaves pStr empty, so the log shows the URL followed by a bare &.
            if (pStr.contains("&"))
            {
                pStr = pStr.substring(0, pStr.length() - 1);
            }
            // The ToolLog line depends on its isDebug flag, while the Log.i line under "zss" is
            // written regardless.
            ToolLog.dHttp(url + "&" + pStr);
            Log.i("zss",url + "&" + pStr);
        }
    }

}
