/*
 * Shows the detail page of a club described by an Item: the creator's avatar, name and creation
 * time, a grid of sections, a background image loaded from the server, and an exit button. launch
 * packs a type string and the item into the Intent, and initView reads both back, so they are set
 * before any click handler or request uses them. The type decides whether the exit and report
 * controls show and which mode string the section screens receive. Exiting first asks the server
 * to remove the member; only on success does it leave the chat group, post a refresh event and
 * close.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.exceptions.HyphenateException;
import com.norrinor.library.config.URLConfig;
import com.norrinor.library.config.UserDataUtil;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.utils.HttpUtil;
import com.norrinor.library.utils.ImageUtil;
import com.norrinor.library.utils.NetUtil;
import com.norrinor.library.utils.ToastUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.adapter.ClubDetailAdapter;
import com.norrinor.sports.dialog.ActivityReportDialog;
import com.norrinor.sports.ease.ChatActivity;
import com.norrinor.sports.entity.BaseRespon;
import com.norrinor.sports.entity.ClubBgEntity;
import com.norrinor.sports.entity.Item;
import com.norrinor.sports.event.IsRefreshEvent;
import com.norrinor.sports.util.DateUtil;
import com.norrinor.sports.view.MyGridView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ClubDetailActivity extends AppCompatActivity {

    /**
     * ButterKnife.bind fills these in onCreate; they are null before that call.
     */
    @Bind(R.id.gridview)
    MyGridView gridview;
    @Bind(R.id.ivCreateHead)
    ImageView ivCreateHead;
    @Bind(R.id.tvCreateName)
    TextView tvCreateName;
    @Bind(R.id.tvCreateTime)
    TextView tvCreateTime;
    @Bind(R.id.tvExit)
    TextView tvExit;
    @Bind(R.id.llytBg)
    LinearLayout llytBg;
    @Bind(R.id.ivBg)
    ImageView ivBg;
    @Bind(R.id.ivRight)
    ImageView ivRight;

    /**
     * Kept so anonymous callbacks can pass the activity as a Context without qualifying this.
     */
    private Activity mActivity;
    private ClubDetailAdapter mAdapter;
    /**
     * "1" hides the exit and report controls; any other value, including a missing extra (null),
     * shows the exit button.
     */
    private String type;
    /**
     * Read from the Intent in initView; every request and section launch takes its ids from it.
     */
    private Item item;

    /**
     * item travels as a Serializable in a Bundle under the key "item", the same key initView reads
     * it back with.
     */
    public static void launch(Context context, String type, Item item) {
        Intent intent = new Intent(context, ClubDetailActivity.class);
        intent.putExtra("type", type);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_detail);
        // Must come after setContentView, because the views are looked up in the layout that call
        // inflates.
        ButterKnife.bind(this);
        mActivity = this;
        initView();
    }

    private void initView() {
        type = getIntent().getStringExtra("type");
        // TextUtils.equals accepts null, so a missing type takes the else branch. That branch
        // makes only tvExit visible and leaves ivRight as the layout declares it.
        if (TextUtils.equals(type, "1")) {
            tvExit.setVisibility(View.GONE);
            ivRight.setVisibility(View.GONE);
        } else {
            tvExit.setVisibility(View.VISIBLE);
        }
        // The "item" extra is required, because it is dereferenced on the next line without a null
        // check.
        item = (Item) getIntent().getSerializableExtra("item");
        ImageUtil.loadSmallCircleImage(item.getiUrl(), ivCreateHead);
        tvCreateName.setText(item.getiName());
        // The creation value is formatted by DateUtil.timesOne and shown after a fixed label.
        tvCreateTime.setText("创建于" + DateUtil.timesOne(item.getiCreate()));

        mAdapter = new ClubDetailAdapter(this);
        gridview.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each grid position opens one section: 0 history, 1 honor, 2 members, 3
                // activities, 4 group chat, 5 camera. The first four pass "1" when type is "1" and
                // "2" otherwise. For example, type "2" or null at position 1 opens
                // ClubHonorActivity with "2".
                if (position == 0) {
                    if (TextUtils.equals(type, "1")) {
                        ClubHistoryActivity.launch(mActivity, "1", item);
                    } else {
                        ClubHistoryActivity.launch(mActivity, "2", item);
                    }
                } else if (position == 1) {
                    if (TextUtils.equals(type, "1")) {
                        ClubHonorActivity.launch(mActivity, "1", item);
                    } else {
                        ClubHonorActivity.launch(mActivity, "2", item);
                    }
                } else if (position == 2) {

                    if (TextUtils.equals(type, "1")) {
                        ClubMemerActivity.launch(mActivity, "1", item);
                    } else {
                        ClubMemerActivity.launch(mActivity, "2", item);
                    }
                } else if (position == 3) {
                    if (TextUtils.equals(type, "1")) {
                        // The activities screen receives only the club id, not the whole item.
                        ClubActActivity.launch(mActivity, "1", item.getiId());
                    } else {
                        ClubActActivity.launch(mActivity, "2", item.getiId());
                    }

                } else if (position == 4) {
                    // Opens a group chat whose id is the item's iEaId, started for a result with
                    // request code 0.
                    Intent intent = new Intent(mActivity, ChatActivity.class);
                    intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
                    intent.putExtra("userId", item.getiEaId());
                    startActivityForResult(intent, 0);
                } else if (position == 5) {
                    // The camera section is the only one that ignores type and always passes "1".
                    ClubCameraActivity.launch(mActivity, "1", item.getiId());
                }
            }
        });
        // Runs last because it reads item, which must already be set.
        getBg();
    }

    /**
     * Posts the user's sign and the club's sport label id. When the response parses and has code
     * 0, its data is loaded into ivBg as an image URL, with default_error on load failure. Network
     * failures are ignored, so ivBg keeps whatever the layout shows.
     */
    private void getBg() {
        String url = URLConfig.URL_GET_SPORT_BGIMG;
        Map<String, String> params = new HashMap<>();
        // UserDataUtil.getUser() is dereferenced directly, so a user must be stored before this
        // page opens.
        params.put("u_sign", UserDataUtil.getUser().getU_sign());
        params.put("sportlabel", item.getiSpId());
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                ClubBgEntity response = JsonMananger.jsonToBean(result, ClubBgEntity.class);
                if (response != null && response.getCode() == 0) {
                    ImageUtil.loadBigImage(response.getData(), ivBg, R.mipmap.default_error);
                }
            }

            @Override
            public void onFailed(Exception e) {
            }

        });
    }

    /**
     * Asks the server to remove the current user id from the club id. On code 0 it leaves the chat
     * group, shows a success toast, posts IsRefreshEvent(true) and finishes. Another code or a
     * network failure shows a failure toast, and an unparseable response shows nothing.
     */
    private void leftClub() {
        String url = URLConfig.URL_DELETE_MEMBER;
        Map<String, String> params = new HashMap<>();
        params.put("u_sign", UserDataUtil.getUser().getU_sign());
        params.put("id", UserDataUtil.getUser().getUser_id());
        params.put("clubid", item.getiId());
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseRespon response = JsonMananger.jsonToBean(result, BaseRespon.class);
                if (response != null) {
                    if (response.getCode() == 0) {
                        // leaveGroup is a blocking Hyphenate call, so it runs on a new thread. The
                        // activity finishes without waiting for it, and a chat-side error does not
                        // undo the server-side removal.
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    EMClient.getInstance().groupManager().leaveGroup(item.getiEaId());
                                } catch (HyphenateException e) {
                                    e.printStackTrace();
                                    Log.i("zss", "申请错误：" + e.getMessage() + "错误码：" + e.getErrorCode());
                                    ToastUtil.showShort(mActivity, "申请错误：" + e.getMessage());
                                }
                            }
                        }).start();
                        ToastUtil.showShort(mActivity, "您已成功退出俱乐部");
                        // Tells EventBus subscribers of IsRefreshEvent to refresh, since
                        // membership has changed.
                        EventBus.getDefault().post(new IsRefreshEvent(true));
                        finish();
                    } else {
                        ToastUtil.showShort(mActivity, "退出失败");
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtil.showShort(mActivity, "退出失败");
            }
        });
    }

    /**
     * Shared handler for three ids: ivLeft closes the page, ivRight opens a report dialog for this
     * club with mode "2", and tvExit starts leaving. When there is no connection, tvExit does
     * nothing.
     */
    @OnClick({R.id.ivLeft, R.id.ivRight, R.id.tvExit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ivRight:
                ActivityReportDialog.show(mActivity, UserDataUtil.getUser().getUser_id(), item.getiId(), "2");
                break;
            case R.id.tvExit:
                if (NetUtil.isConnected(mActivity)) {
                    leftClub();
                }
                break;
        }
    }
}
