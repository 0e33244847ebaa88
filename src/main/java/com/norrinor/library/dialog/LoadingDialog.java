/*
 * Shows an untitled dialog with a spinner and a message, built in code without a layout file. Each
 * instance holds at most one dialog: show cancels the previous one first, and cancel dismisses it
 * and drops the reference.
 */
package com.norrinor.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待框
 */
public class LoadingDialog {

    private Dialog mDialog;

    public void show(Context context) {
        show(context, "正在加载");
    }

    public void show(Context context, String msg) {
        cancel();
        // A finishing Activity gets no new dialog, though the earlier one was still cancelled
        // above.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // 16dp in pixels, e.g. 48 at density 3.0.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView tvMsg = new TextView(context);
        tvMsg.setText(msg);
        tvMsg.setPadding(padding, 0, 0, 0);
        layout.addView(tvMsg);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(layout);
        // Outside touches do not close it; the back key still can, since the dialog stays
        // cancelable by default.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public void cancel() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.cancel();
            }
            // Clearing the reference makes a second cancel a no-op and lets the next show build a
            // fresh dialog.
            mDialog = null;
        }
    }
}
