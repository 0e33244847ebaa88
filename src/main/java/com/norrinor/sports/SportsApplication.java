/*
 * Application subclass that runs the base application's setup and then initialises DemoHelper's
 * singleton with itself.
 */
package com.norrinor.sports;

import com.norrinor.library.base.BaseApplication;
import com.norrinor.sports.ease.DemoHelper;

public class SportsApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化环信
        DemoHelper.getInstance().init(this);
    }
}
