/*
 * Shows the user's created activities in a paged pull-to-refresh list. onCreate sets up an empty
 * adapter and loads page 1 under a loading dialog. Pulling down resets mCurrentPage to 1 and
 * pulling up increments it; both then call getActivity, which posts u_sign, the page and a page
 * size of 10. The callback replaces or extends the rows depending on the page and sets the pull
 * directions from the row count. Tapping a row opens its detail screen by id.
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
import com.norrinor.sports.adapter.MyCreateActAdapter;
import com.norrinor.sports.entity.MyCreateActEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCreateActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private Activity mActivity;
    /**
     * Shown once in doBusiness and cancelled on every exit from getActivity, including the offline
     * branch.
     */
    private LoadingDialog mLoadingDialog = new LoadingDialog();

    /**
     * Starts as the list handed to the adapter, but each successful response reassigns it to that
     * page's data, and rows reach the adapter through addAll.
     */
    private List<MyCreateActEntity.DataBean> mData;
    private MyCreateActAdapter mAdapter;

    //当前页码
    private int mCurrentPage = 1;

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.tvTips)
    TextView tvTips;
    @Bind(R.id.lvResult)
    PullToRefreshListView lvResult;


    public static void launch(Context context) {
        Intent intent = new Intent(context , MyCreateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_create);
        ButterKnife.bind(this);

        mActivity = this;

        initView();

        doBusiness();
    }

    private void initView(){
        tvTitle.setText("我的活动");
        // INVISIBLE hides the right button but keeps its space in the title bar.
        tvRight.setVisibility(View.INVISIBLE);

        mData = new ArrayList<>();
        mAdapter = new MyCreateActAdapter(mActivity, mData);
        lvResult.setAdapter(mAdapter);
        // Registers this activity for the OnRefreshListener2 callbacks below.
        lvResult.setOnRefreshListener(this);
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is shifted down by one before indexing, so position 1 maps to index
                // 0 of the adapter's list, matching a list whose first row is a header.
                ActivityDetailActivity.launch(mActivity , mAdapter.getList().get(position - 1).getId());
            }
        });
    }


    private void doBusiness(){
        mLoadingDialog.show(mActivity);
        getActivity();
    }

    private void getActivity(){
        // Offline, the dialog and any refresh spinner are stopped, and mCurrentPage keeps whatever
        // value the caller set.
        if (!NetUtil.isConnected(mActivity)){
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");
            lvResult.onRefreshComplete();
        }else {
            Map<String, String> params = new HashMap<>();
            params.put("u_sign", UserDataUtil.getUser().getU_sign());
            // p is the 1-based page number; pageSize 10 is the same count checked against the
            // result size below.
            params.put("p", mCurrentPage + "");
            params.put("pageSize", "10");

            HttpUtil.doPost(URLConfig.URL_MY_ACTIVITY, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    mLoadingDialog.cancel();
                    // The tip is hidden on every success and shown again only for code 1.
                    tvTips.setVisibility(View.GONE);
                    lvResult.onRefreshComplete();
                    MyCreateActEntity response = JsonMananger.jsonToBean(result, MyCreateActEntity.class);
                    if (response != null){
                        // The first page replaces the list; later pages are appended to it.
                        if (mCurrentPage == 1){
                            // removeAll runs for page 1 before the code is checked, so a fresh
                            // load that returns a non-zero code leaves the list empty.
                            mAdapter.removeAll();
                        }
                        if (response.getCode() == 0){
                            mData = response.getData();
                            if (mData != null){
                                mAdapter.addAll(mData);

                                // Fewer than 10 rows is taken as the last page, so only pull-down
                                // stays on. For example, 7 rows turns pull-up off, while exactly
                                // 10 keeps it on and the next pull-up may return nothing.
                                if (mData.size() < 10){
                                    lvResult.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }else {
                                    lvResult.setMode(PullToRefreshBase.Mode.BOTH);
                                }

                            }else {
                                lvResult.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        }else if (response.getCode() == 1){
                            // Code 1 keeps the list visible and shows tvTips; the list mode is
                            // left as it was.
                            lvResult.setVisibility(View.VISIBLE);
                            tvTips.setVisibility(View.VISIBLE);
                        }else {
                            // Any other code turns off pull-up loading.
                            lvResult.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }

                        // One notify covers every branch above, including the page-1 clear.
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    mLoadingDialog.cancel();
                    lvResult.onRefreshComplete();
                    // A failed load of page n > 1 steps back to n - 1, so the next pull-up
                    // requests the same page again; page 1 is never lowered.
                    if (mCurrentPage > 1){
                        mCurrentPage--;
                    }
                }
            });
        }
    }


    /**
     * Only ivLeft is handled; taps on tvRight fall through the switch.
     */
    @OnClick({R.id.ivLeft, R.id.tvRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reset before the request so the callback treats the result as the first page and clears
        // the old rows.
        mCurrentPage = 1;
        getActivity();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advanced before the request; onFailed steps it back if the request fails.
        mCurrentPage++;
        getActivity();
    }
}
