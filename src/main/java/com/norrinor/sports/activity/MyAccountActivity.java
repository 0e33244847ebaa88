/*
 * Shows the mobile number and username of the locally stored user, read once in onCreate after
 * ButterKnife has bound the views; the back button closes the screen.
 */
package com.norrinor.sports.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinor.library.config.UserDataUtil;
import com.norrinor.library.config.UserInfoEntity;
import com.norrinor.sports.R;

/**
 * 我的账户：显示本地保存的手机号和用户名
 */
public class MyAccountActivity extends AppCompatActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvMobile)
    TextView tvMobile;
    @Bind(R.id.tvName)
    TextView tvName;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        // This must run after setContentView so the ids exist, and before the setText calls below,
        // which would otherwise hit null fields.
        ButterKnife.bind(this);
        tvTitle.setText("我的账户");
        // The user is read only here, so changes saved elsewhere appear only when the activity is
        // created again.
        UserInfoEntity user = UserDataUtil.getUser();
        tvMobile.setText(user.getMobile());
        tvName.setText(user.getUsername());
    }

    @OnClick(R.id.ivLeft)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
        }
    }
}
