/*
 * Shows recommended clubs in a pull-to-refresh list loaded page by page. Each request posts u_sign
 * and mCurrentPage. A parsed reply clears the rows first when it is page 1, and a reply with code
 * "0" adds its rows. A page of 10 or more rows enables both pull directions. A short page, no data
 * or a nonzero code limits the list to pulling down. Pulling down reloads from page 1, pulling up
 * asks for the next page, and a failed request undoes that page step.
 */
package com.norrinor.sports.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrinor.library.config.URLConfig;
import com.norrinor.library.config.UserDataUtil;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.pulltorefresh.PullToRefreshBase;
import com.norrinor.library.pulltorefresh.PullToRefreshListView;
import com.norrinor.library.utils.HttpUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.activity.ClubDetailRecommendActivity;
import com.norrinor.sports.adapter.ClubRecommendAdapter;
import com.norrinor.sports.entity.ClubRecommendEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubRecommendFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @Bind(R.id.lvResult)
    PullToRefreshListView lvResult;
    private ClubRecommendAdapter mAdapter;
    /**
     * Passed to the adapter at start, then replaced by each reply's page. It is therefore not the
     * full list used for clicks, which is mAdapter.getList().
     */
    private List<ClubRecommendEntity.DataBean> mData;
    /**
     * Page of the current request, starting at 1. Only the two pull handlers and onFailed change
     * it.
     */
    private int mCurrentPage = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_recommend, container, false);
        ButterKnife.bind(this, view);
        initView();
        dobusiness();
        return view;
    }

    private void initView() {
        mData = new ArrayList<>();
        mAdapter = new ClubRecommendAdapter(getActivity(), mData);
        lvResult.setAdapter(mAdapter);
        lvResult.setOnRefreshListener(this);
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转，position 减去下拉刷新头部
                ClubDetailRecommendActivity.launch(getActivity(), mAdapter.getList().get(position - 1));
            }
        });
    }

    private void dobusiness() {
        getRecommend();
    }

    private void getRecommend() {
        String url = URLConfig.URL_GET_RECOMMEND;
        Map<String, String> params = new HashMap<String, String>();
        params.put("u_sign", UserDataUtil.getUser().getU_sign());
        // Sent as a decimal string, for example "2" after one pull-up.
        params.put("p", mCurrentPage + "");
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                // A reply that arrives after onDestroyView has unbound lvResult changes nothing.
                if (lvResult == null) {
                    return;
                }
                // The refresh spinner is stopped before parsing, so it stops even when the
                // response is rejected.
                lvResult.onRefreshComplete();
                ClubRecommendEntity response = JsonMananger.jsonToBean(result, ClubRecommendEntity.class);
                if (response != null) {
                    // Page 1 drops the old rows even when the code is not "0", which leaves the
                    // list empty. Later pages keep them, so two full pages show 20 rows.
                    if (mCurrentPage == 1) {//第一页替换列表
                        mAdapter.removeAll();
                    }
                    if (TextUtils.equals(response.getCode(), "0")) {
                        mData = response.getData();
                        if (mData != null) {
                            mAdapter.addAll(mData);
                            // A short page is taken as the last one. For example, 7 rows turns
                            // pull-up off, while exactly 10 keeps it on, so the next pull-up may
                            // return no rows.
                            if (mData.size() < 10) {
                                lvResult.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                lvResult.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        } else {//没有更多数据
                            lvResult.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }else {//数据加载完成
                        lvResult.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    // Runs for every parsed reply, so a page-1 clear is shown even when nothing
                    // was added.
                    mAdapter.notifyDataSetChanged();
                }
            }

            // A failure leaves the rows and the pull mode unchanged.
            @Override
            public void onFailed(Exception ex) {
                //请求过程出错
                if (lvResult != null) {
                    lvResult.onRefreshComplete();
                }
                // Undoes the increment from onPullUpToRefresh, so the next pull-up asks for the
                // same page again; page 1 is never lowered.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reset the page; the reply to page 1 replaces the rows, so a failed reload keeps them.
        mCurrentPage = 1;
        getRecommend();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is advanced before the request and is rolled back if the request fails.
        mCurrentPage++;
        getRecommend();
    }
}
