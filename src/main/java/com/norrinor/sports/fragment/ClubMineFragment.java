/*
 * Shows the user's clubs as a two-group expandable list. onCreateView binds the view, registers
 * the fragment on EventBus, and posts the user's u_sign to the home-club URL. A code-0 reply
 * replaces mMy and mJion, and setData then rebuilds gData, iData, a new adapter and the group
 * listener. Tapping a child opens ClubDetailActivity with the Item at that position, plus "1" for
 * the first group or "2" for the second. An IsRefreshEvent whose isRefresh is true repeats the
 * request.
 */
package com.norrinor.sports.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrinor.library.config.URLConfig;
import com.norrinor.library.config.UserDataUtil;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.utils.HttpUtil;
import com.norrinor.library.utils.ToastUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.activity.ClubDetailActivity;
import com.norrinor.sports.adapter.MyBaseExpandableListAdapter;
import com.norrinor.sports.entity.Group;
import com.norrinor.sports.entity.HomeClubEntity;
import com.norrinor.sports.entity.Item;
import com.norrinor.sports.event.IsRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubMineFragment extends Fragment {

    @Bind(R.id.exlist_lol)
    ExpandableListView exlist_lol;


    /**
     * Set in initView from getActivity and used for the adapter and the failure toast.
     */
    private Context mContext;
    // 创建界面中所需要的数据、包括group数据、item(child)数据
    private ArrayList<Group> gData = null;
    /**
     * Children per group, aligned by index with gData, so iData.get(0) holds the first group's
     * Items. The child click listener reads it by group and child position.
     */
    private ArrayList<ArrayList<Item>> iData = null;
    /**
     * Scratch list that setData points at each group's new list in turn. After setData it refers
     * to the second group's list.
     */
    private ArrayList<Item> lData = null;
    private MyBaseExpandableListAdapter myAdapter = null;
    /**
     * Start empty and are replaced by the server's lists on each code-0 reply.
     */
    private List<HomeClubEntity.MyclubBean> mMy = new ArrayList<>();
    private List<HomeClubEntity.JoinclubBean> mJion = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_mine, container, false);
        ButterKnife.bind(this, view);
        initView();
        doBusiness();
        return view;
    }

    private void initView() {
        mContext = getActivity();
        // Every onCreateView comes here, while unregister happens only in onDestroy, so a view
        // recreated without destroying the fragment finds it already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        exlist_lol.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (groupPosition == 0) {//跳转--我创建的

                    // This is reachable only after setData, because children exist only once an
                    // adapter is set, so iData is filled by then.
                    ClubDetailActivity.launch(getActivity(), "1", iData.get(groupPosition).get(childPosition));

                } else if (groupPosition == 1) {//跳转--我加入的

                    ClubDetailActivity.launch(getActivity(), "2", iData.get(groupPosition).get(childPosition));
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
    }


    private void doBusiness() {
        getHomeClub();
    }

    private void getHomeClub() {
        String url = URLConfig.URL_GET_HOME_CLUB;
        Map<String, String> params = new HashMap<String, String>();
        // A null user from UserDataUtil.getUser() would throw here, before any request is sent, on
        // every load and refresh.
        params.put("u_sign", UserDataUtil.getUser().getU_sign());
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                HomeClubEntity response = JsonMananger.jsonToBean(result, HomeClubEntity.class);
                // A reply that arrives after onDestroyView has unbound exlist_lol changes nothing.
                if (response != null && exlist_lol != null) {
                    // Any nonzero code leaves the old lists and view as they were, without notice.
                    if (response.getCode() == 0) {
                        mMy = response.getMyclub();
                        mJion = response.getJoinclub();
                        setData();
                    }
                }
            }

            @Override
            public void onFailed(Exception ex) {
                // A failure only shows a toast; the lists and the adapter stay as they were.
                ToastUtil.showShort(mContext, "当前网络不给力，请稍后再试");
            }
        });
    }

    private void setData() {
        // 先生成一组数据
        gData = new ArrayList<Group>();
        // Each call starts new lists, so a refresh replaces the shown data instead of appending to
        // it.
        iData = new ArrayList<ArrayList<Item>>();
        gData.add(new Group(R.mipmap.icon_my_group_found, "我创建的俱乐部"));
        gData.add(new Group(R.mipmap.icon_my_group_join, "我加入的俱乐部"));

        lData = new ArrayList<Item>();
        // For 2 created clubs and 3 joined, the first group gets 2 Items and the second 3. Each
        // Item receives id, easemob id, sport label id, logo, name, count, introduction and
        // created, in that order.
        for (int i = 0; i < mMy.size(); i++) {
            lData.add(new Item(mMy.get(i).getId(), mMy.get(i).getEasemob_id(), mMy.get(i).getSport_label_id(), mMy.get(i).getClub_logo_url(), mMy.get(i).getClub_name(), mMy.get(i).getCount(), mMy.get(i).getIntroduction(), mMy.get(i).getCreated()));
        }
        iData.add(lData);

        lData = new ArrayList<Item>();
        for (int i = 0; i < mJion.size(); i++) {
            lData.add(new Item(mJion.get(i).getId(), mJion.get(i).getEasemob_id(), mJion.get(i).getSport_label_id(), mJion.get(i).getClub_logo_url(), mJion.get(i).getClub_name(), mJion.get(i).getCount(), mJion.get(i).getIntroduction(), mJion.get(i).getCreated()));
        }
        iData.add(lData);
        // A new adapter is made on every reload, and setAdapter switches the list to it.
        myAdapter = new MyBaseExpandableListAdapter(gData, iData, mContext);
        exlist_lol.setAdapter(myAdapter);
        exlist_lol.setGroupIndicator(null);// 隐藏指示器
        // Every group is expanded at once, and the group listener below keeps them open.
        for (int i = 0, count = myAdapter.getGroupCount(); i < count; i++) {
            exlist_lol.expandGroup(i);
        }
        // It is set again on each reload, replacing the previous listener.
        exlist_lol.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //禁止group收缩
                return true;
            }

        });
    }

    /**
     * EventBus delivers this on the main thread because of its onEventMainThread name. It fires
     * while the fragment is registered, from initView until onDestroy, even when the view is
     * unbound; then the reply's null check skips setData.
     */
    public void onEventMainThread(IsRefreshEvent event) {
        if (event.isRefresh()) {
            //刷新数据
            getHomeClub();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets exlist_lol to null, which the network callback checks.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only here, matching the guarded register in initView.
        EventBus.getDefault().unregister(this);
    }
}
