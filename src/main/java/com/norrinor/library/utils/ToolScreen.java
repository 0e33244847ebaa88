/*
 * Returns the display width in pixels through the Context in CommonGlobal, which must be set
 * before the first call.
 */
package com.norrinor.library.utils;

import com.norrinor.library.global.CommonGlobal;

public class ToolScreen {

    /**
     * 当前屏幕宽度（像素）
     */
    public static int getCurrentScreenWidth() {
        return CommonGlobal.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }
}
