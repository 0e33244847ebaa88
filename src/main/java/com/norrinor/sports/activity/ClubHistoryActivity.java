/*
 * Lists a club's history entries, loaded from the server by club id into a ListView. The club id
 * comes from one of two launch paths: type "3" carries a recommended-club bean under "data", and
 * every other type carries an Item under "item". The list reloads whenever an IsRefreshEvent with
 * true arrives, which is how saves in ClubHistorySetActivity show up. The add button that opens
 * that screen is visible only for type "1".
 */
package com.norrinor.sports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinor.library.config.URLConfig;
import com.norrinor.library.config.UserDataUtil;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.utils.HttpUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.adapter.ClubHistoryAdapter;
import com.norrinor.sports.entity.ClubHistoryEntity;
import com.norrinor.sports.entity.ClubRecommendEntity;
import com.norrinor.sports.entity.Item;
import com.norrinor.sports.event.IsRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 俱乐部历史；type "1" 为自己创建的俱乐部，可添加历史，"2" 已加入，"3" 推荐俱乐部
 */
public class ClubHistoryActivity extends AppCompatActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.lvHistory)
    ListView lvHistory;
    @Bind(R.id.tvTips)
    TextView tvTips;

    private Activity mActivity;
    /**
     * Sent as clubid in the history request and handed to ClubHistorySetActivity.
     */
    private String mClubId;
    /**
     * Passed to the adapter when it is built; later changes go through the adapter's own methods.
     */
    private List<ClubHistoryEntity.DataBean> mData;
    private ClubHistoryAdapter mAdapter;

    public static void launch(Context context, String type, Item item) {
        Intent intent = new Intent(context, ClubHistoryActivity.class);
        intent.putExtra("type", type);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Pair this overload with type "3" and the Item overload with any other type, since initView
     * picks which extra to read by type.
     */
    public static void launch(Context context, String type, ClubRecommendEntity.DataBean data) {
        Intent intent = new Intent(context, ClubHistoryActivity.class);
        intent.putExtra("type", type);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_history);
        ButterKnife.bind(this);
        mActivity = this;
        initView();
        doBusiness();
    }

    private void initView() {
        // Registered here and unregistered in onDestroy, so refresh events arrive for as long as
        // the screen exists, even while another screen is on top.
        EventBus.getDefault().register(this);
        tvTitle.setText("俱乐部历史");
        String type = getIntent().getStringExtra("type");
        if (TextUtils.equals(type, "1")) {
            tvRight.setText("添加");
            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.GONE);
        }
        if (TextUtils.equals(type, "3")) {
            ClubRecommendEntity.DataBean data = (ClubRecommendEntity.DataBean) getIntent().getSerializableExtra("data");
            mClubId = data.getId();
        } else {
            Item item = (Item) getIntent().getSerializableExtra("item");
            mClubId = item.getiId();
        }
        mData = new ArrayList<>();
        mAdapter = new ClubHistoryAdapter(mActivity, mData);
        lvHistory.setAdapter(mAdapter);
    }

    private void doBusiness() {
        getHistory();
    }

    private void getHistory() {
        Map<String, String> params = new HashMap<>();
        params.put("u_sign", UserDataUtil.getUser().getU_sign());
        params.put("clubid", mClubId);
        HttpUtil.doPost(URLConfig.URL_GET_CLUB_HISTORY, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                ClubHistoryEntity response = JsonMananger.jsonToBean(result, ClubHistoryEntity.class);
                // Only a parsed reply touches the list. An error code clears it and shows the
                // empty tip, while a network failure below keeps whatever was shown.
                if (response != null) {
                    mAdapter.removeAll();
                    if (response.getCode() == 0 && response.getData() != null) {
                        mAdapter.addAll(response.getData());
                    }
                    mAdapter.notifyDataSetChanged();
                    // The tip is visible exactly when the adapter's list is empty after the
                    // update.
                    tvTips.setVisibility(mAdapter.getList().size() > 0 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onFailed(Exception e) {
            }
        });
    }

    /**
     * ClubHistorySetActivity 保存成功后刷新
     */
    public void onEventMainThread(IsRefreshEvent event) {
        // Any sender of IsRefreshEvent(true) triggers a reload, including the club and activity
        // create screens.
        if (event.isRefresh()) {
            getHistory();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.ivLeft, R.id.tvRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvRight:
                ClubHistorySetActivity.launch(mActivity, mClubId);
                break;
        }
    }
}
