/*
 * Shows a bottom dialog for a club member with close, report and contact entries. show stores its
 * arguments. The report entry opens ReportActivity with the id, toId and type, and the contact
 * entry starts a single chat with toId in ChatActivity. The id fields are static, so they hold
 * whatever the latest show call on any instance set.
 */
package com.norrinor.sports.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.easeui.EaseConstant;
import com.norrinor.library.dialog.CustomDialog;
import com.norrinor.library.utils.ToolScreen;
import com.norrinor.sports.R;
import com.norrinor.sports.activity.ReportActivity;
import com.norrinor.sports.ease.ChatActivity;

/**
 * 俱乐部成员对话框
 */
public class ClubMemberDialog {
    private CustomDialog dialog;
    private Activity mActivity;
    private static String mId;
    private static String mToId;
    private static String mType;

    public void show(Activity context, String id, final String toId, String type) {
        mActivity = context;
        mId=id;
        mToId=toId;
        mType=type;
        dialog = new CustomDialog(context, R.style.custom_dialog, R.layout.dialog_club_member,
                ToolScreen.getCurrentScreenWidth() - 15, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        final TextView tvClose = (TextView) dialog.findViewById(R.id.tvClose);
        // The layout ids tvCmaera and tvPhotoAlbum are reused here: tvCmaera starts the chat and
        // tvPhotoAlbum opens the report.
        final TextView tvCmaera = (TextView) dialog.findViewById(R.id.tvCmaera);
        final TextView tvPhotoAlbum = (TextView) dialog.findViewById(R.id.tvPhotoAlbum);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        tvPhotoAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //举报
                ReportActivity.launch(mActivity,mId,mToId,mType);
                dialog.dismiss();
            }
        });
        tvCmaera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //联系
                Intent intent = new Intent(mActivity, ChatActivity.class);
                intent.putExtra("chatType", EaseConstant.CHATTYPE_SINGLE);
                // Uses the final parameter toId captured by this handler rather than the static
                // field, so a later show call cannot change whom this dialog chats with.
                intent.putExtra("userId", toId);
                // Started for a result with request code 0, so the reply goes back to the activity
                // passed to show.
                mActivity.startActivityForResult(intent, 0);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
