/*
 * Shows a club's activities as a paged pull-to-refresh list. launch passes a type and a club id as
 * extras, and onCreate binds the views before initView sets up the header, adapter and listeners
 * and fetches page 1. getAct posts the club id and mCurrentPage, and its callback clears the
 * adapter on page 1, appends the page, and allows pull-up only after a full page. Pull gestures
 * and an IsRefreshEvent from EventBus change mCurrentPage and call getAct again.
 */
package com.norrinor.sports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinor.library.config.URLConfig;
import com.norrinor.library.config.UserDataUtil;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.pulltorefresh.PullToRefreshBase;
import com.norrinor.library.pulltorefresh.PullToRefreshListView;
import com.norrinor.library.utils.HttpUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.adapter.ClubActAdapter;
import com.norrinor.sports.entity.ClubActListEntity;
import com.norrinor.sports.event.IsRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubActActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private Activity mActivity;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.ivRight)
    ImageView ivRight;
    @Bind(R.id.lvResult)
    PullToRefreshListView lvResult;

    private List<ClubActListEntity.DataBean> mData;
    private ClubActAdapter mAdapter;
    private int mCurrentPage = 1;
    private String mClubId;

    /**
     * type "1" shows the right-hand image button; id is the club id sent with every request and
     * passed on from the button.
     */
    public static void launch(Context mContext, String type, String id) {
        Intent intent = new Intent(mContext, ClubActActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_act);
        ButterKnife.bind(this);
        mActivity = this;
        initView();
    }

    private void initView() {
        // Registered here and unregistered in onDestroy, so IsRefreshEvent reaches
        // onEventMainThread only while the activity exists.
        EventBus.getDefault().register(this);
        tvTitle.setText("活动");
        // Only type "1" shows ivRight; other types hide tvRight and leave ivRight as the layout
        // sets it.
        if (TextUtils.equals(getIntent().getStringExtra("type"), "1")) {
            tvRight.setVisibility(View.GONE);
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(R.mipmap.icon_found_group);
        } else {
            tvRight.setVisibility(View.GONE);
        }
        mClubId = getIntent().getStringExtra("id");
        mData = new ArrayList<>();
        // The adapter starts on this empty list; later pages reach it through addAll rather than
        // through mData.
        mAdapter = new ClubActAdapter(mActivity, mData);
        lvResult.setAdapter(mAdapter);
        lvResult.setOnRefreshListener(this);
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the pull-to-refresh header occupies position 0
                ActivityDetailActivity.launch(mActivity,
                        mAdapter.getList().get(position - 1).getId());
            }
        });
        getAct();
    }

    private void getAct() {
        String url = URLConfig.URL_CLUB_ACTIVITY;
        Map<String, String> params = new HashMap<>();
        params.put("u_sign", UserDataUtil.getUser().getU_sign());
        params.put("club_id", mClubId);
        // Pages count from 1 with ten rows each, and the size check in onSuccess uses the same 10.
        params.put("p", mCurrentPage + "");
        params.put("pageSize", "10");
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                // The spinner stops before parsing, so it also ends when the result can't be
                // parsed; a null result leaves the list, mode and page unchanged.
                lvResult.onRefreshComplete();
                ClubActListEntity response = JsonMananger.jsonToBean(result, ClubActListEntity.class);
                if (response != null) {
                    // A first page empties the list even if the code below is non-zero, so a
                    // failed refresh shows no rows.
                    if (mCurrentPage == 1) {
                        mAdapter.removeAll();
                    }
                    if (response.getCode() == 0) {
                        // mData now holds only the page just received and is used to judge whether
                        // more pages may exist.
                        mData = response.getData();
                        if (mData != null) {
                            mAdapter.addAll(mData);
                            // A short page marks the end. For example, page 3 with 4 rows sets
                            // PULL_FROM_START, which turns off pull-up. A page with 10 rows sets
                            // BOTH, so pull-up can request page 4.
                            if (mData.size() < 10) {
                                lvResult.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                lvResult.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        } else {
                            lvResult.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    } else {
                        lvResult.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(Exception e) {
                lvResult.onRefreshComplete();
                // Undoes the increment from onPullUpToRefresh so the next pull-up asks for the
                // same page again. For example, a failed page 3 leaves mCurrentPage at 2.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
            }
        });
    }

    /**
     * EventBus delivers this on the main thread; a true flag reloads the list from page 1.
     */
    public void onEventMainThread(IsRefreshEvent event) {
        if (event.isRefresh()) {
            mCurrentPage = 1;
            getAct();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ivLeft closes the screen; ivRight opens ClubActCreateActivity with this club id.
     */
    @OnClick({R.id.ivLeft, R.id.ivRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ivRight:
                ClubActCreateActivity.launch(mActivity, mClubId);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Back to page 1; onSuccess then clears the adapter before adding the fresh rows.
        mCurrentPage = 1;
        getAct();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advanced before the request; onFailed rolls it back if the request fails.
        mCurrentPage++;
        getAct();
    }
}
