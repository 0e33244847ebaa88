/*
 * Creates a club in two steps. First a public chat group that needs owner approval to join is
 * created through the Hyphenate SDK on a worker thread. Then its group id is posted to the server
 * with the club's name, sport label and introduction. The label comes back from
 * ClubSelLabelActivity as a SelectLabelEvent, so the screen registers with EventBus in onCreate
 * and unregisters in onDestroy. check() snapshots the name and introduction into fields before
 * either step runs.
 */
package com.norrinor.sports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.exceptions.HyphenateException;
import com.norrinor.library.config.URLConfig;
import com.norrinor.library.config.UserDataUtil;
import com.norrinor.library.dialog.LoadingDialog;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.utils.HttpUtil;
import com.norrinor.library.utils.NetUtil;
import com.norrinor.library.utils.ToastUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.entity.BaseResponse;
import com.norrinor.sports.event.IsRefreshEvent;
import com.norrinor.sports.event.SelectLabelEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建俱乐部：名称、类型（ClubSelLabelActivity 选择）、简介；先建聊天群组，再把群组 id 随俱乐部提交
 */
public class ClubCreateActivity extends AppCompatActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.etClubName)
    EditText etClubName;
    @Bind(R.id.tvClubType)
    TextView tvClubType;
    @Bind(R.id.etIntroduction)
    EditText etIntroduction;

    private Activity mActivity;
    protected LoadingDialog mLoadingDialog = new LoadingDialog();

    /**
     * Set by check() and read later by the worker thread and createClub(), so edits made while the
     * request runs do not change what is sent.
     */
    private String mName;
    private String mIntroduction;
    // 选中的运动标签 id
    private String mLabelId;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ClubCreateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_create);
        ButterKnife.bind(this);
        mActivity = this;
        // Registration must happen before ClubSelLabelActivity is launched, or its
        // SelectLabelEvent would find no subscriber here.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("创建俱乐部");
        tvRight.setText("创建");
    }

    /**
     * 俱乐部类型选择返回
     */
    public void onEventMainThread(SelectLabelEvent event) {
        mLabelId = event.getLabelId();
        tvClubType.setText(event.getLabelName());
    }

    /**
     * Checks run in order and stop at the first failing one; the introduction may be empty.
     */
    private void check() {
        mName = etClubName.getText().toString().trim();
        mIntroduction = etIntroduction.getText().toString().trim();
        if (TextUtils.isEmpty(mName)) {
            ToastUtil.showShort(mActivity, "请输入俱乐部名称");
        } else if (TextUtils.isEmpty(mLabelId)) {
            ToastUtil.showShort(mActivity, "请选择俱乐部类型");
        } else if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");
        } else {
            createGroup();
        }
    }

    /**
     * 创建俱乐部的聊天群组
     */
    private void createGroup() {
        // Shown on the main thread before the worker starts. The failure branch below and
        // createClub's callbacks cancel it.
        mLoadingDialog.show(mActivity, "正在创建");
        // The group creation call blocks on the network, so it runs on a plain thread. Results go
        // back through runOnUiThread because views and toasts must be touched on the main thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 俱乐部群组：公开，入群需群主同意（推荐俱乐部页申请加入）
                    EMGroupOptions option = new EMGroupOptions();
                    option.maxUsers = 200;
                    option.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval;
                    // The empty member array invites nobody, so the group starts with the creator
                    // alone, capped at 200 members.
                    EMGroup group = EMClient.getInstance().groupManager().createGroup(mName, mIntroduction, new String[0], null, option);
                    // Final so the UI-thread runnable can pass it on as easemob_id.
                    final String easemobId = group.getGroupId();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            createClub(easemobId);
                        }
                    });
                } catch (final HyphenateException e) {
                    Log.i("zss", "创建群组错误：" + e.getMessage());
                    runOnUiThread(new Runnable() {
                        public void run() {
                            mLoadingDialog.cancel();
                            ToastUtil.showShort(mActivity, "创建群组失败");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Posts the snapshot fields plus the new group id, with the session signature from
     * UserDataUtil identifying the user.
     */
    private void createClub(String easemobId) {
        Map<String, String> params = new HashMap<>();
        params.put("u_sign", UserDataUtil.getUser().getU_sign());
        params.put("club_name", mName);
        params.put("sport_label_id", mLabelId);
        params.put("introduction", mIntroduction);
        params.put("easemob_id", easemobId);
        HttpUtil.doPost(URLConfig.URL_CREATE_CLUB, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                mLoadingDialog.cancel();
                BaseResponse response = JsonMananger.jsonToBean(result, BaseResponse.class);
                if (response != null) {
                    // On code 0 IsRefreshEvent(true) goes to every registered subscriber before
                    // the screen finishes. Other codes show the server's info, and an unparsable
                    // reply shows a generic failure.
                    if (response.getCode() == 0) {
                        EventBus.getDefault().post(new IsRefreshEvent(true));
                        ToastUtil.showShort(mActivity, "创建成功");
                        finish();
                    } else {
                        ToastUtil.showShort(mActivity, response.getInfo());
                    }
                } else {
                    ToastUtil.showShort(mActivity, "创建失败");
                }
            }

            @Override
            public void onFailed(Exception e) {
                mLoadingDialog.cancel();
                ToastUtil.showShort(mActivity, "创建失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.ivLeft, R.id.tvRight, R.id.llytClubType})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvRight:
                check();
                break;
            case R.id.llytClubType:
                // The chosen label returns through onEventMainThread rather than an activity
                // result.
                ClubSelLabelActivity.launch(mActivity);
                break;
        }
    }
}
