/*
 * Lists the activities the user joined, ten per page, requested by POST with the stored u_sign.
 * onCreate binds the views, shows a loading dialog and loads page 1. After that, pulling down
 * resets mCurrentPage to 1 and pulling up advances it, and both then call getJoin. Every path
 * through getJoin ends the refresh and closes the dialog; a parsed response then replaces or
 * extends the adapter's list and sets which pull directions remain. Tapping a row opens
 * ActivityDetailActivity with that item's id.
 */
package com.norrinor.sports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinor.library.config.URLConfig;
import com.norrinor.library.config.UserDataUtil;
import com.norrinor.library.dialog.LoadingDialog;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.pulltorefresh.PullToRefreshBase;
import com.norrinor.library.pulltorefresh.PullToRefreshListView;
import com.norrinor.library.utils.HttpUtil;
import com.norrinor.library.utils.NetUtil;
import com.norrinor.library.utils.ToastUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.adapter.MyJionActAdapter;
import com.norrinor.sports.entity.MyJionActEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我参加的活动：分页列表，下拉刷新、上拉加载；点击打开活动详情
 */
public class MyJoinActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvTips)
    TextView tvTips;
    @Bind(R.id.lvResult)
    PullToRefreshListView lvResult;

    private Activity mActivity;
    private LoadingDialog mLoadingDialog = new LoadingDialog();
    /**
     * Replaced by each successful page before that page is added to the adapter, so after a load
     * it holds only the latest page.
     */
    private List<MyJionActEntity.DataBean> mData;
    private MyJionActAdapter mAdapter;
    //当前页码
    private int mCurrentPage = 1;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyJoinActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_join);
        ButterKnife.bind(this);
        mActivity = this;
        initView();
        doBusiness();
    }

    private void initView() {
        tvTitle.setText("我参加的活动");
        mData = new ArrayList<>();
        mAdapter = new MyJionActAdapter(mActivity, mData);
        lvResult.setAdapter(mAdapter);
        lvResult.setOnRefreshListener(this);
        // ListView positions count the refresh header, so position 1 maps to adapter index 0. For
        // example, tapping the third item gives position 3 and opens the item at index 2.
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 下拉刷新头部占了第 0 行
                ActivityDetailActivity.launch(mActivity, mAdapter.getList().get(position - 1).getId());
            }
        });
    }

    private void doBusiness() {
        mLoadingDialog.show(mActivity);
        getJoin();
    }

    private void getJoin() {
        // With no network nothing is sent, but the dialog and the refresh indicator are still
        // reset so the screen does not wait forever.
        if (!NetUtil.isConnected(mActivity)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");
            lvResult.onRefreshComplete();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("u_sign", UserDataUtil.getUser().getU_sign());
        // The page starts at 1 and is sent as text, for example "2" after one pull-up.
        params.put("p", mCurrentPage + "");
        params.put("pageSize", "10");
        HttpUtil.doPost(URLConfig.URL_MY_JION_ACTIVITY, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                mLoadingDialog.cancel();
                lvResult.onRefreshComplete();
                MyJionActEntity response = JsonMananger.jsonToBean(result, MyJionActEntity.class);
                if (response != null) {
                    // 第一页替换列表，之后的页追加
                    if (mCurrentPage == 1) {
                        // Clearing runs before the code check, so a first page with a nonzero code
                        // or no data still empties the list and shows the tip.
                        mAdapter.removeAll();
                    }
                    if (response.getCode() == 0 && response.getData() != null) {
                        mData = response.getData();
                        mAdapter.addAll(mData);
                        // A short page marks the end: 4 items on page 2 leaves only pull-down,
                        // while a full page of ten keeps pull-up so page 3 can be fetched.
                        if (mData.size() < 10) {
                            lvResult.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            lvResult.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        // An error or missing data disables pull-up and leaves only pull-down,
                        // which starts over from page 1.
                        lvResult.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    mAdapter.notifyDataSetChanged();
                    // Visibility depends on the adapter's whole list, so a short later page does
                    // not bring the tip back.
                    tvTips.setVisibility(mAdapter.getList().isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailed(Exception e) {
                mLoadingDialog.cancel();
                lvResult.onRefreshComplete();
                // Rolls back the pull-up increment so a retry asks for the same page; page 1 stays
                // at 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
            }
        });
    }

    @OnClick(R.id.ivLeft)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Page 1 tells onSuccess to clear the list before adding the results.
        mCurrentPage = 1;
        getJoin();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is advanced before the request is sent; onFailed restores it, for example from
        // 3 back to 2.
        mCurrentPage++;
        getJoin();
    }
}
