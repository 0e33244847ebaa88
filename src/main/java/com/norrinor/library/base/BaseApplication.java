/*
 * At process start, hands the Application to CommonGlobal as the shared context and turns on
 * OkHttpUtils debug logging.
 */
package com.norrinor.library.base;

import android.app.Application;

import com.norrinor.library.global.CommonGlobal;
import com.zhy.http.okhttp.OkHttpUtils;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        //将Application上下文传递至Global类,使全局可以使用上下文
        CommonGlobal.setApplicationContext(this);

        // The argument is the tag under which the library's debug output appears.
        OkHttpUtils.getInstance().debug("testDebug");
    }

}
