/*
 * Lets the user change the account password. initView shows the stored mobile number. A tap on
 * tvRight runs checkPass, which checks the three inputs in order and only then calls changePwd.
 * changePwd posts the old and new password with the user's u_sign, using the mobile number as
 * account. Response code 0 closes the screen, and the three String fields carry the inputs from
 * checkPass to changePwd.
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

import com.norrinor.library.base.BaseResponse;
import com.norrinor.library.config.URLConfig;
import com.norrinor.library.config.UserDataUtil;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.utils.HttpUtil;
import com.norrinor.library.utils.NetUtil;
import com.norrinor.library.utils.ToastUtil;
import com.norrinor.sports.R;

import java.util.HashMap;
import java.util.Map;

public class MyAlterPasswordActivity extends AppCompatActivity {
    /**
     * Kept so toasts and callbacks have the screen as Context.
     */
    private Activity mActivity;

    // 旧密码
    private String mPassword;
    // 新密码
    private String mNewPassword;
    // 再次输入密码
    private String mNewAgain;

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.edtTxtPassword)
    EditText edtTxtPassword;
    @Bind(R.id.edtTxtNewPassword)
    EditText edtTxtNewPassword;
    @Bind(R.id.edtTxtNewAgain)
    EditText edtTxtNewAgain;
    @Bind(R.id.tvUserMobbile)
    TextView tvUserMobbile;


    public static void launch(Context context) {
        Intent intent = new Intent(context, MyAlterPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_alter_password);
        ButterKnife.bind(this);

        mActivity = this;

        initView();
    }


    private void initView() {
        tvTitle.setText("修改密码");
        tvRight.setText("保存");
        tvUserMobbile.setText(UserDataUtil.getUser().getMobile());
    }

    private void checkPass() {
        // Passwords are not trimmed, so spaces count as characters and a field of only spaces
        // passes the empty check.
        mPassword = edtTxtPassword.getText().toString();
        mNewPassword = edtTxtNewPassword.getText().toString();
        mNewAgain = edtTxtNewAgain.getText().toString();

        // Only the first failing rule is reported: with the old password empty and the two new
        // ones different, only the empty-old message appears.
        if (TextUtils.isEmpty(mPassword)) {
            ToastUtil.showShort(mActivity, "旧密码不能为空");
        } else if (TextUtils.isEmpty(mNewPassword)) {
            ToastUtil.showShort(mActivity, "新密码不能为空");
        } else if (TextUtils.isEmpty(mNewAgain)) {
            ToastUtil.showShort(mActivity, "再次输入密码不能为空");
        } else if (!TextUtils.equals(mNewPassword, mNewAgain)) {
            ToastUtil.showShort(mActivity, "两次密码不一致");
        } else {
            changePwd();
        }
    }


    private void changePwd() {
        // Without a connection no request is made, and a toast asks the user to try again later.
        if (NetUtil.isConnected(mActivity)) {
            Map<String, String> params = new HashMap<>();
            params.put("u_sign", UserDataUtil.getUser().getU_sign());
            // The account sent is the mobile number from the stored user, not anything typed on
            // this screen.
            params.put("account", UserDataUtil.getUser().getMobile());
            params.put("password", mPassword);
            params.put("newpassword", mNewPassword);


            HttpUtil.doPost(URLConfig.URL_CHANG_PASSWORD, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    BaseResponse baseResponse = JsonMananger.jsonToBean(result, BaseResponse.class);
                    if (baseResponse != null) {
                        // Any parsed response shows its msg whether or not the change succeeded;
                        // only code 0 also closes the screen.
                        if (baseResponse.getCode() == 0) {
                            finish();
                        }
                        ToastUtil.showShort(mActivity, baseResponse.getMsg());
                    }
                }

                @Override
                public void onFailed(Exception e) {
                }
            });


        } else {
            ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");
        }
    }

    /**
     * ivLeft leaves without saving; tvRight runs the checks and then the request.
     */
    @OnClick({R.id.ivLeft, R.id.tvRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvRight:
                checkPass();
                break;
        }
    }
}
