/*
 * Shows a bottom dialog with report and close entries. show stores the ids and type in static
 * fields, then builds and displays the dialog. The report entry opens ReportActivity with those
 * values and dismisses the dialog, and the close entry only dismisses. Because all of this state
 * is static, a later show replaces the values that an earlier dialog's report click would use.
 */
package com.norrinor.sports.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinor.library.dialog.CustomDialog;
import com.norrinor.library.utils.ToolScreen;
import com.norrinor.sports.R;
import com.norrinor.sports.activity.ReportActivity;

/**
 * 举报与取消对话框
 */

public class ActivityReportDialog {
    private static CustomDialog dialog;
    private static Context mContext;
    private static String mId;
    private static String mToId;
    private static String mType;

    public static void show(final Activity context, String id, String toId, String type) {

        mContext = context;
        mId=id;
        mToId=toId;
        mType=type;

        // The dialog is the current screen width less 15 wide, wraps its content in height, and
        // sits at the bottom of the screen.
        dialog = new CustomDialog(context, R.style.custom_dialog, R.layout.dialog_activity_report,
                ToolScreen.getCurrentScreenWidth() - 15, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        TextView tvReport = (TextView) dialog.findViewById(R.id.tvReport);
        TextView tvClose = (TextView) dialog.findViewById(R.id.tvClose);
        tvReport.setOnClickListener(new View.OnClickListener() {//举报
            @Override
            public void onClick(View view) {
                ReportActivity.launch(mContext,mId,mToId,mType);
                dialog.dismiss();


                // Logs the three stored values under the tag zss after the launch.
                Log.i("zss",mId+"mId");
                Log.i("zss",mToId+"mToId");
                Log.i("zss",mType+"mType");

            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {//关闭
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
