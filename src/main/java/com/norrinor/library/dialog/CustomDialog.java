/*
 * Dialog with a given theme whose window shows a layout resource at a set width, height and
 * gravity, applied once in the constructor.
 */
package com.norrinor.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义布局、宽高和位置的对话框
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int style, int layout, int width, int height, int gravity) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width and height take pixel sizes or the MATCH_PARENT and WRAP_CONTENT constants.
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        window.setAttributes(params);
    }
}
