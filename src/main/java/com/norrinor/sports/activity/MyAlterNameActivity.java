/*
 * Lets the signed-in user change the username. onCreate binds the views and shows the stored name.
 * A tap on tvRight reads the edited text and posts it with the user's u_sign to the save-info URL.
 * On response code 0 the screen stores the name locally, broadcasts it on EventBus, updates the IM
 * nickname and closes. ivLeft closes without saving, and mName carries the trimmed name from
 * alterName into the asynchronous callback.
 */
package com.norrinor.sports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinor.library.config.URLConfig;
import com.norrinor.library.config.UserDataUtil;
import com.norrinor.library.config.UserInfoEntity;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.utils.HttpUtil;
import com.norrinor.library.utils.ToastUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.ease.DemoHelper;
import com.norrinor.sports.entity.BaseResponse;
import com.norrinor.sports.event.SelectSexEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MyAlterNameActivity extends AppCompatActivity {

    /**
     * Held so the callbacks can pass the screen as Context, where this would mean the anonymous
     * JsonCallBack.
     */
    private Activity mActivity;

    // 用户名
    private String mName;


    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.edtTxtUserName)
    EditText edtTxtUserName;
    @Bind(R.id.tvUsername)
    TextView tvUsername;

    /**
     * Starts the screen with no extras; everything shown comes from UserDataUtil.getUser().
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyAlterNameActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_alter_name);
        // Must follow setContentView so the bound ids exist in the inflated layout; initView
        // relies on the fields being set here.
        ButterKnife.bind(this);

        mActivity = this;

        initView();
    }


    private void initView(){
        tvTitle.setText("修改用户名");
        tvRight.setText("保存");
        tvUsername.setText(UserDataUtil.getUser().getUsername());
    }

    private void alterName(){
        // Trimming means input of only spaces counts as empty: "  " becomes "", and the method
        // returns without a request or any message.
        mName = edtTxtUserName.getText().toString().trim();

        if (TextUtils.isEmpty(mName)){
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("username", mName);
        params.put("u_sign", UserDataUtil.getUser().getU_sign());

        HttpUtil.doPost(URLConfig.URL_SAVA_INFO, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseResponse response = JsonMananger.jsonToBean(result, BaseResponse.class);
                // A null result from jsonToBean, such as for unparsable text, is ignored without a
                // message.
                if (response != null){

                    if (response.getCode() == 0){
                        // The stored user entity changes only after the server accepted the name
                        // with code 0, so a rejected name never reaches local storage.
                        UserInfoEntity userInfoEntity = UserDataUtil.getUser();
                        userInfoEntity.setUsername(mName);
                        UserDataUtil.updateUserInfo(userInfoEntity);

                        ToastUtil.showShort(mActivity , response.getInfo());
                        EventBus.getDefault().post(new SelectSexEvent(mName , 1));
                        //同步IM信息
                        DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(mName);

                        // finish comes last, so the toast, the event and the IM update are all
                        // issued before the screen closes.
                        finish();
                    }else {
                        ToastUtil.showShort(mActivity, response.getInfo());
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
            }
        });
    }



    /**
     * Both ids reach this method through the binder; the switch separates back (ivLeft) from save
     * (tvRight).
     */
    @OnClick({R.id.ivLeft, R.id.tvRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvRight:
                alterName();
                break;
        }
    }
}
