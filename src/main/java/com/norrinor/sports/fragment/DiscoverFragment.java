/*
 * Shows a paged list of activities with pull-to-refresh, fetched by POST with the stored user's
 * u_sign. onCreateView binds the views, initView wires the adapter and listeners, and doBusiness
 * fetches page 1. Pull-down resets the page to 1 and empties the adapter before fetching again.
 * Pull-up asks for the next page. Each successful reply is appended to the adapter and sets the
 * refresh mode: a full page of 10 allows further pull-up, anything else allows only pull-down.
 */
package com.norrinor.sports.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.norrinor.sports.activity.ActivityDetailActivity;
import com.norrinor.sports.activity.ClubSearchActivity;
import com.norrinor.sports.adapter.ActivityAdapter;
import com.norrinor.sports.entity.DascoverActEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现
 */
public class DiscoverFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @Bind(R.id.ivLeft)
    ImageView ivLeft;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.ivRight)
    ImageView ivRight;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.lvDiscover)
    PullToRefreshListView lvDiscover;

    private ActivityAdapter mAdapter;
    private List<DascoverActEntity.DataBean> mData;
    /**
     * One-based page number sent as p. Only pull-down resets it and only pull-up raises it; a
     * failed request lowers it again but never below 1.
     */
    private int mCurrentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_discover, container, false);
        // Binding must come before initView and doBusiness, since both use the bound fields.
        ButterKnife.bind(this,view);
        initView();
        doBusiness();
        return view;
    }

    private void initView() {
        ivLeft.setVisibility(View.INVISIBLE);
        tvTitle.setText("活动");
        tvRight.setVisibility(View.INVISIBLE);
        ivRight.setVisibility(View.VISIBLE);
        mData=new ArrayList<>();
        mAdapter=new ActivityAdapter(getActivity(),mData);
        lvDiscover.setAdapter(mAdapter);
        lvDiscover.setOnRefreshListener(this);
        lvDiscover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count a leading header row ahead of the data rows, so tapping position
                // 1 opens list entry 0.
                String activityId=mAdapter.getList().get(position-1).getId();
                ActivityDetailActivity.launch(getActivity(),activityId);
            }
        });
    }

    /**
     * 业务处理
     */
    private void doBusiness() {
        getAct();
    }

    private void getAct() {
        Map<String, String> params=new HashMap<>();
        params.put("u_sign", UserDataUtil.getUser().getU_sign());
        params.put("p",mCurrentPage+"");
        // The page size of 10 must match the size check in onSuccess that decides whether pull-up
        // stays enabled.
        params.put("pageSize","10");
        HttpUtil.doPost(URLConfig.URL_DISCOVER_ACTIVITY, params, new JsonCallBack() {
            public void onSuccess(String result) {
                // A reply that arrives after onDestroyView has unbound lvDiscover changes nothing.
                if(lvDiscover==null){
                    return;
                }
                // The spinner is stopped before parsing, so it ends even when the reply can't be
                // parsed or carries a non-zero code.
                lvDiscover.onRefreshComplete();
                DascoverActEntity response=JsonMananger.jsonToBean(result,DascoverActEntity.class);
                if(response!=null){
                    if(response.getCode()==0){
                        // mData is replaced by this page only; the adapter receives the page
                        // through addAll, so rows build up across pages.
                        mData=response.getData();
                        if(mData!=null){
                            mAdapter.addAll(mData);
                            // Example: a reply of 7 rows is taken as the last page and pull-up is
                            // turned off; a reply of exactly 10 keeps pull-up on, so the next page
                            // is requested even if it turns out empty.
                            if(mData.size()<10){
                                lvDiscover.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }else{
                                lvDiscover.setMode(PullToRefreshBase.Mode.BOTH);
                            }

                        }else{
                            // A successful code with no data list also ends paging.
                            lvDiscover.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }else{
                        lvDiscover.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    // When the reply can't be parsed at all, neither the mode nor the list is
                    // refreshed.
                    mAdapter.notifyDataSetChanged();
                }
            }
            // A failed request ends the spinner and takes back the page a pull-up asked for.
            public void onFailed(Exception e) {
                if(mCurrentPage>1){
                    mCurrentPage--;
                }
                if(lvDiscover!=null){
                    lvDiscover.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is what the null checks in the request callbacks
        // rely on.
        ButterKnife.unbind(this);
    }

 @OnClick({R.id.ivRight})
public void onClick(View view) {
    switch (view.getId()){
        case R.id.ivRight:
            // 跳转到搜索页面
            ClubSearchActivity.launch(getActivity(),"1");
            break;
    }
}


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mCurrentPage=1;
        // The old rows are cleared before the request, so if it fails the list stays empty until
        // the next refresh.
        mAdapter.removeAll();
        getAct();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The counter is raised before the request; if that request fails, it is lowered again.
        mCurrentPage++;
        getAct();
    }
}
