/*
 * Lets the user pick one of three sex options in a bottom dialog and saves the choice to the
 * server. Each option stores its own text in mSex and calls alterSex, which posts that text with
 * the user's u_sign. When a parsed response arrives, the cached user is updated, a SelectSexEvent
 * is posted on the default EventBus, and the dialog closes. On failure the dialog stays open and a
 * toast shows the exception message.
 */
package com.norrinor.sports.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinor.library.config.URLConfig;
import com.norrinor.library.config.UserDataUtil;
import com.norrinor.library.config.UserInfoEntity;
import com.norrinor.library.dialog.CustomDialog;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.utils.HttpUtil;
import com.norrinor.library.utils.ToastUtil;
import com.norrinor.library.utils.ToolScreen;
import com.norrinor.sports.R;
import com.norrinor.sports.entity.BaseResponse;
import com.norrinor.sports.event.SelectSexEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class SelecSexDialog {
    private CustomDialog dialog;
    private TextView tv_nan;
    private TextView tv_nv;
    private TextView tv_bao;
    /**
     * Holds the text of the last option tapped. The callback reads it when the reply arrives, so a
     * second tap before then changes the value that is saved locally and posted.
     */
    private String mSex="";


    public void show(Activity context) {
        dialog = new CustomDialog(context, R.style.custom_dialog, R.layout.dialog_select_sex,
                ToolScreen.getCurrentScreenWidth() - 15, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);





        tv_nan = (TextView)dialog.findViewById(R.id.tv_nan);
        tv_nv = (TextView)dialog.findViewById(R.id.tv_nv);
        tv_bao = (TextView)dialog.findViewById(R.id.tv_bao);

        tv_nan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The option's shown text is sent as the value itself, so the layout strings
                // decide what the server stores.
                mSex=tv_nan.getText().toString();
                alterSex();
            }
        });

        tv_nv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSex = tv_nv.getText().toString();
                alterSex();
            }
        });



        tv_bao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSex =tv_bao.getText().toString();
                alterSex();
            }
        });
        dialog.show();
    }

    private void alterSex() {
        Map<String, String> params = new HashMap<>();
        params.put("sex", mSex);
        // Needs a current user from UserDataUtil to supply u_sign before the request is built.
        params.put("u_sign", UserDataUtil.getUser().getU_sign());
        HttpUtil.doPost(URLConfig.URL_SAVA_INFO, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseResponse response=JsonMananger.jsonToBean(result, BaseResponse.class);
                // Any response that parses counts as success and its fields are not checked. Only
                // an unparsable reply is ignored, and the dialog then stays open with no message.
                if (response!=null){
                    UserInfoEntity user=UserDataUtil.getUser();
                    user.setSex(mSex);
                    UserDataUtil.updateUserInfo(user);
                    // Posted after the cached user has been saved, so subscribers that read
                    // UserDataUtil see the new value.
                    EventBus.getDefault().post(new SelectSexEvent(mSex, 2));
                    dialog.cancel();
                }
            }

            @Override
            public void onFailed(Exception e) {
                // The toast uses the dialog's own context because this class keeps no activity.
                ToastUtil.showShort(dialog.getContext(), e.getMessage());
            }
        });
    }
}
