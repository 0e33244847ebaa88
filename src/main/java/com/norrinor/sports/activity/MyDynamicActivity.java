/*
 * Loads MyDynamicEntity pages of ten by POST, sending the stored u_sign, the page number and the
 * page size. onCreate binds the views and shows a loading dialog before the first fetch. Later,
 * pull gestures on the list call the OnRefreshListener2 callbacks, which change mCurrentPage and
 * call getDynamic again. Every path through getDynamic ends the refresh animation and dismisses
 * the dialog. The response decides whether the list is replaced or appended, and whether pull-up
 * stays enabled.
 */
package com.norrinor.sports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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
import com.norrinor.sports.adapter.MyDynamicAdapter;
import com.norrinor.sports.entity.MyDynamicEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的动态：分页列表，下拉刷新、上拉加载；举报由 MyDynamicAdapter 的举报按钮弹出 ActivityReportDialog
 */
public class MyDynamicActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvTips)
    TextView tvTips;
    @Bind(R.id.lvResult)
    PullToRefreshListView lvResult;

    private Activity mActivity;
    private LoadingDialog mLoadingDialog = new LoadingDialog();
    /**
     * Reassigned to each response page before that page goes to the adapter's addAll, so after a
     * load it holds only the latest page, not the whole list.
     */
    private List<MyDynamicEntity.DataBean> mData;
    private MyDynamicAdapter mAdapter;
    //当前页码
    private int mCurrentPage = 1;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyDynamicActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dynamic);
        ButterKnife.bind(this);
        mActivity = this;
        initView();
        doBusiness();
    }

    /**
     * The adapter and the refresh listener must be set before doBusiness starts the first load,
     * because its callback calls removeAll, addAll and onRefreshComplete on them.
     */
    private void initView() {
        tvTitle.setText("我的动态");
        mData = new ArrayList<>();
        mAdapter = new MyDynamicAdapter(mActivity, mData);
        lvResult.setAdapter(mAdapter);
        lvResult.setOnRefreshListener(this);
    }

    private void doBusiness() {
        mLoadingDialog.show(mActivity);
        getDynamic();
    }

    private void getDynamic() {
        // With no connection no request is sent, but the dialog and the refresh indicator are
        // still cleared so the screen does not stay in a loading state.
        if (!NetUtil.isConnected(mActivity)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");
            lvResult.onRefreshComplete();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("u_sign", UserDataUtil.getUser().getU_sign());
        params.put("p", mCurrentPage + "");
        params.put("pageSize", "10");
        HttpUtil.doPost(URLConfig.URL_SPORT_CIRCLE, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                mLoadingDialog.cancel();
                lvResult.onRefreshComplete();
                MyDynamicEntity response = JsonMananger.jsonToBean(result, MyDynamicEntity.class);
                if (response != null) {
                    // 第一页替换列表，之后的页追加
                    if (mCurrentPage == 1) {
                        // Clearing happens before the code check, so a page-1 response with a
                        // nonzero code still empties the list and shows the tip.
                        mAdapter.removeAll();
                    }
                    // A page counts only when code is 0 and data is present; otherwise pull-up is
                    // switched off so no further page is requested.
                    if (response.getCode() == 0 && response.getData() != null) {
                        mData = response.getData();
                        mAdapter.addAll(mData);
                        // A short page marks the end. For example, 7 items on page 3 leaves only
                        // pull-down, while a full page of ten keeps both directions so the next
                        // page can be requested.
                        if (mData.size() < 10) {
                            lvResult.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            lvResult.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        lvResult.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    mAdapter.notifyDataSetChanged();
                    // The tip follows the adapter's whole list, not the latest page, so it shows
                    // only when nothing at all is listed.
                    tvTips.setVisibility(mAdapter.getList().isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailed(Exception e) {
                mLoadingDialog.cancel();
                lvResult.onRefreshComplete();
                // Undoes the increment from onPullUpToRefresh so the next pull-up asks for the
                // same page again; page 1 is never decremented.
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
        // Resetting to 1 makes the success handler replace the list instead of appending to it.
        mCurrentPage = 1;
        getDynamic();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is advanced before the request is sent; onFailed rolls it back, so a failed
        // page 2 returns the counter to 1.
        mCurrentPage++;
        getDynamic();
    }
}
