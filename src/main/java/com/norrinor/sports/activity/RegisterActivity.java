/*
 * Runs a phone-number sign-up screen. One tap requests an SMS code and starts a 60-second
 * countdown on the code button, and another validates the form and posts the registration. Both
 * requests go through HttpUtil.doPost with a JsonCallBack and report the server's info text in a
 * toast. After a successful registration, a worker thread creates a Hyphenate chat account for the
 * returned user id and posts FLAG to handler, which then finishes the activity. The m-prefixed
 * fields carry trimmed input from the check methods into the request builders, so those checks
 * must run first.
 */
package com.norrinor.sports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.norrinor.library.config.URLConfig;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.utils.HttpUtil;
import com.norrinor.library.utils.NetUtil;
import com.norrinor.library.utils.ToastUtil;
import com.norrinor.library.utils.ValidateUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.entity.BaseResponse;
import com.norrinor.sports.entity.RegisterEntity;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends AppCompatActivity {

    @Bind(R.id.etPhone)
    EditText etPhone;
    @Bind(R.id.tvGetCode)
    TextView tvGetCode;
    @Bind(R.id.etCode)
    EditText etCode;
    @Bind(R.id.etPassword)
    EditText etPassword;
    @Bind(R.id.etPasswordAgain)
    EditText etPasswordAgain;

    /**
     * Filled by checkPhone or check just before the matching request reads them; not updated as
     * the user types.
     */
    private String mCode;
    private String mPhone;
    private String mPassword;
    private String mPasswordAgain;
    /**
     * Created in initView, so onDestroy relies on onCreate having run before it can cancel the
     * timer.
     */
    private TimeCount time;

    /**
     * Message code that handler treats as "registration finished, close the screen".
     */
    public static final int FLAG = 0;
    private Activity mActivity;

    public static void launch(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        mActivity = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no further onTick or onFinish touches tvGetCode after the
        // activity is gone.
        time.cancel();
        super.onDestroy();
    }

    private void initView() {
        // onTick fires about once a second as the time counts down from 60000 ms, and onFinish
        // fires once at zero.
        time = new TimeCount(60000, 1000); // 60秒，1秒执行一次

    }

    @OnClick({R.id.tvGetCode, R.id.btnRegister})
    public void onClick(View view) {
        // Both ids reach here through the binder's listeners, so the view id is the only way to
        // tell the two taps apart.
        switch (view.getId()) {
            case R.id.tvGetCode:
                checkPhone();
                break;
            case R.id.btnRegister:
                check();
                break;
        }
    }

    /**
     * Reads the phone number fresh from the field so getCode sends what is shown now; an empty or
     * badly formatted number stops with a toast and sends no request.
     */
    private void checkPhone() {
        mPhone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.showShort(mActivity, "手机号不能为空");
            return;
        } else if (!ValidateUtil.isMobilePhone(mPhone)) {
            ToastUtil.showShort(mActivity, "请输入正确的手机号");
            return;
        }
        getCode();
    }

    private void getCode() {
        if (NetUtil.isConnected(mActivity)) {
            String url = URLConfig.URL_REGISTER_SMS;
            Map<String, String> params = new HashMap<>();
            params.put("mobile", mPhone);
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    BaseResponse response = JsonMananger.jsonToBean(result, BaseResponse.class);
                    if (response != null) {
                        // The countdown starts only when the server returns code 0; the info toast
                        // is shown for any parsed response, whether it succeeded or not.
                        if (response.getCode() == 0) {
                            time.start();
                        }
                        ToastUtil.showShort(mActivity, response.getInfo());
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    ToastUtil.showShort(mActivity, e.getMessage());
                }
            });
        } else {
            ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试!");
        }
    }

    /**
     * Checks run in order and stop at the first failure, so the user sees one message at a time:
     * phone empty, phone format, code empty, password empty, then the two trimmed passwords must
     * match exactly.
     */
    private void check() {
        mPhone = etPhone.getText().toString().trim();
        mCode = etCode.getText().toString().trim();
        mPassword = etPassword.getText().toString().trim();
        mPasswordAgain = etPasswordAgain.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.showShort(mActivity, "手机号不能为空");
            return;
        } else if (!ValidateUtil.isMobilePhone(mPhone)) {
            ToastUtil.showShort(mActivity, "请输入正确的手机号");
            return;
        } else if (TextUtils.isEmpty(mCode)) {
            ToastUtil.showShort(mActivity, "验证码不能为空");
            return;
        } else if (TextUtils.isEmpty(mPassword)) {
            ToastUtil.showShort(mActivity, "密码不能为空");
            return;
        } else if (!TextUtils.equals(mPassword, mPasswordAgain)) {
            ToastUtil.showShort(mActivity, "两次输入密码不一致");
            return;
        }
        getRegister();
    }

    private void getRegister() {
        if (NetUtil.isConnected(mActivity)) {
            String url = URLConfig.URL_REGISTER;
            Map<String, String> params = new HashMap<>();
            params.put("mobile", mPhone);
            params.put("password", mPassword);
            // The confirmation is sent as well, so the server receives both copies even though
            // check has already compared them.
            params.put("password_c", mPasswordAgain);
            params.put("sms_code", mCode);
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    final RegisterEntity response = JsonMananger.jsonToBean(result, RegisterEntity.class);
                    if (response != null) {
                        ToastUtil.showShort(mActivity, response.getInfo());

                        // Registration counts as done only on code 0; any other code just shows
                        // the info toast and leaves the screen open.
                        if (response.getCode() == 0) {
                            // createAccount runs on a new thread, and completion comes back
                            // through handler rather than finishing from this thread.
                            new Thread(new Runnable() {
                                public void run() {
                                    try {
                                        // 调用sdk注册方法
                                        EMClient.getInstance().createAccount(response.getUser_id(), "q");
                                        // The message goes through handler so finish() runs on the
                                        // main thread that created it.
                                        Message message = handler.obtainMessage();
                                        message.what = FLAG;
                                        handler.sendMessage(message);
                                    } catch (final HyphenateException e) {
                                        e.printStackTrace();
                                        Log.i("zss", "注册报错：" + e.getMessage());
                                        ToastUtil.showShort(mActivity, "注册报错：" + e.getMessage());
                                    }
                                }
                            }).start();
                        }
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    ToastUtil.showShort(mActivity, e.getMessage());
                }
            });
        } else {
            ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试!");
        }
    }

    /**
     * Drives the code button during the wait: each tick disables it and shows the whole seconds
     * left, and the finish restores its label and makes it clickable again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvGetCode.setText("重新发送");
            tvGetCode.setClickable(true);
        }

        @Override

        public void onTick(long millisUntilFinished) {
            tvGetCode.setClickable(false);
            // Integer division drops the remainder, e.g. 45300 ms left shows 45.
            tvGetCode.setText(millisUntilFinished / 1000 + "秒");

        }
    }

    /**
     * Built as a field while the activity is constructed on the main thread, with no Looper
     * argument, so its messages are handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case FLAG:

                    finish();
                    break;

            }
        }
    };
}
