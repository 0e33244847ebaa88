/*
 * Logs the user in through two servers in turn. check validates the phone and password, login
 * posts them to the login URL, and on code 0 signIn logs the returned user id into the EMClient
 * chat service. Only after the chat login succeeds does it open MainActivity or
 * SelectSpotsActivity, save the user as logged in, and update the chat nickname, name and avatar.
 * It then sends a message that closes the dialog and finishes this screen. Each failure path shows
 * a toast and cancels the loading dialog, which stays up from the start of login until one of
 * these ends.
 */
package com.norrinor.sports.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.norrinor.library.config.URLConfig;
import com.norrinor.library.config.UserDataUtil;
import com.norrinor.library.config.UserInfoEntity;
import com.norrinor.library.dialog.LoadingDialog;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.utils.HttpUtil;
import com.norrinor.library.utils.ToastUtil;
import com.norrinor.library.utils.ValidateUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.ease.DemoHelper;
import com.norrinor.sports.entity.LoginEntity;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity {
    @Bind(R.id.etPhone)
    EditText etPhone;
    @Bind(R.id.etPassword)
    EditText etPassword;

    /**
     * The message code handler acts on; signIn sends what = 0, which matches it.
     */
    public static final int FLAG = 0;
    /**
     * Shown in login, then cancelled on each failure path or by handler after success.
     */
    protected LoadingDialog mLoadingDialog = new LoadingDialog();
    /**
     * Set by check from the trimmed inputs and read later by login.
     */
    private String mPhone;
    private String mPassword;

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    /**
     * 校验手机号和密码
     */
    private void check() {
        // Both inputs are trimmed, so a password with leading or trailing spaces is sent without
        // them.
        mPhone = etPhone.getText().toString().trim();
        mPassword = etPassword.getText().toString().trim();
        // Checks run in order and stop at the first failure: empty phone, then phone format
        // through ValidateUtil.isMobilePhone, then empty password. Only when all pass is a request
        // sent.
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.showShort(LoginActivity.this, "手机号不能为空");
        } else if (!ValidateUtil.isMobilePhone(mPhone)) {
            ToastUtil.showShort(LoginActivity.this, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(mPassword)) {
            ToastUtil.showShort(LoginActivity.this, "密码不能为空");
        } else {
            login();
        }
    }

    /**
     * 登录操作
     */
    private void login() {
        // Each branch of the callback must cancel this dialog, or hand off to signIn, which closes
        // it later.
        mLoadingDialog.show(LoginActivity.this, "正在登录");
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mPhone);
        params.put("password", mPassword);
        HttpUtil.doPost(URLConfig.URL_LOGIN, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                LoginEntity login = JsonMananger.jsonToBean(result, LoginEntity.class);
                if (login != null) {
                    if (login.getCode() == 0) {
                        final UserInfoEntity user = login.getData();
                        // The dialog stays open here, and the chat login's outcome decides when it
                        // closes.
                        signIn(user);
                    } else {
                        ToastUtil.showShort(LoginActivity.this, login.getInfo());
                        mLoadingDialog.cancel();
                    }
                } else {
                    // A response that cannot be parsed is treated the same as a failed login.
                    ToastUtil.showShort(LoginActivity.this, "登录失败");
                    mLoadingDialog.cancel();
                }
            }

            @Override
            public void onFailed(Exception e) {
                Log.d("TAG", "e" + e.getMessage());
                ToastUtil.showShort(LoginActivity.this, "登录失败");
                mLoadingDialog.cancel();
            }
        });

    }

    private void signIn(final UserInfoEntity user) {
        // The server's user id becomes the chat user name. Dialog, toast and screen changes in the
        // callbacks go through runOnUiThread so they run on the main thread whatever thread calls
        // back.
        EMClient.getInstance().login(user.getUser_id(), "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        Log.d("zss", "登录聊天服务器成功！");
                        // A user with no sport label ids is sent to SelectSpotsActivity with "1"
                        // to choose them. A user with ids goes straight to MainActivity.
                        if (!TextUtils.isEmpty(user.getSport_label_ids())) {
                            MainActivity.launch(LoginActivity.this);
                        } else {
                            SelectSpotsActivity.launch(LoginActivity.this, "1");
                        }
                        user.setUser_id(user.getUser_id());
                        user.setUsername(user.getUsername());
                        user.setU_sign(user.getU_sign());
                        user.setMobile(user.getMobile());
                        // Marks the user as logged in before the whole entity is saved through
                        // UserDataUtil.
                        user.setLogin(true);
                        UserDataUtil.updateUserInfo(user);
                        DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(user.getUsername());
                        DemoHelper.getInstance().setCurrentUserName(user.getUser_id());
                        // The avatar URL is the REQUEST_PHOTO prefix joined with the user's avatar
                        // path.
                        DemoHelper.getInstance().getUserProfileManager().uploadUserAvatar(URLConfig.REQUEST_PHOTO + user.getAvatar_url());
                        Log.i("zss", "登录：" + URLConfig.REQUEST_PHOTO + user.getAvatar_url());
                        // Finishing goes through handler: message 0 (FLAG) cancels the dialog,
                        // toasts success and closes this screen after the launches above.
                        Message message = handler.obtainMessage();
                        message.what = 0;
                        handler.sendMessage(message);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                // On chat failure nothing is saved and no screen opens. The user sees only a
                // toast, and the dialog is cancelled on the main thread.
                Log.d("zss", "登录聊天服务器失败！" + code + message);
                runOnUiThread(new Runnable() {
                    public void run() {
                        ToastUtil.showShort(LoginActivity.this, "登录失败");
                        mLoadingDialog.cancel();
                    }
                });
            }
        });
    }

    /**
     * Built with the no-argument Handler constructor while the activity is created, so it uses the
     * main thread's looper. Only what == FLAG is acted on.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case FLAG:
                    mLoadingDialog.cancel();
                    ToastUtil.showShort(LoginActivity.this, "登录成功");
                    // Finishing removes the login screen, so going back from the screen launched
                    // in signIn does not return here.
                    finish();
                    break;
            }
        }

        ;
    };


    @OnClick({R.id.btnLogin, R.id.tvRegister, R.id.tvForgetPassword})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                check();
                break;
            case R.id.tvRegister:
                RegisterActivity.launch(this);
                break;
            // Forgot-password taps are accepted but do nothing.
            case R.id.tvForgetPassword:
                break;
            default:
                break;
        }
    }
}
