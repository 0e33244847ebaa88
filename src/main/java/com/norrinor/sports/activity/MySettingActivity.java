/*
 * Settings screen that titles itself after binding, then routes taps on back, change password,
 * feedback and logout by view id. Logout ends the chat session, clears pending group invitations
 * and the stored user, and restarts at the login page with the old task removed.
 */
package com.norrinor.sports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.norrinor.library.config.UserDataUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.ease.DemoHelper;

/**
 * 设置：修改密码、意见反馈、退出登录
 */
public class MySettingActivity extends AppCompatActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;

    /**
     * This is the activity itself, kept as the Context for launching other pages from click
     * handlers.
     */
    private Activity mActivity;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MySettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting);
        // Must follow setContentView, since binding looks the views up in the inflated layout;
        // tvTitle is null before this call.
        ButterKnife.bind(this);
        mActivity = this;
        tvTitle.setText("设置");
    }

    /**
     * 退出聊天服务器、清空本地用户，回到登录页并清掉之前的页面
     */
    private void logout() {
        EMClient.getInstance().logout(true);
        DemoHelper.getInstance().clearInviteMessages();
        UserDataUtil.clearUserInfo();
        Intent intent = new Intent(mActivity, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the back stack, so Back on the login page
        // leaves the app instead of returning to pages of the logged-out user.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.ivLeft, R.id.llytAlterPassword, R.id.llytFeedback, R.id.tvLogout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.llytAlterPassword:
                MyAlterPasswordActivity.launch(mActivity);
                break;
            case R.id.llytFeedback:
                // type 4 为用户反馈
                ReportActivity.launch(mActivity, UserDataUtil.getUser().getUser_id(), "", "4");
                break;
            case R.id.tvLogout:
                logout();
                break;
        }
    }
}
