/*
 * Hosts the main screen's fragments in one container and switches them with a bottom tab bar,
 * where the club tab has two sub-pages chosen by mRecommend. Users who are not logged in are sent
 * to LoginActivity before any layout is set. Fragments are created lazily and tagged, then only
 * hidden and shown. onCreate looks them up by tag first, so fragments the FragmentManager restored
 * are reused instead of stacked again. Every tab change goes through showTab(), which commits the
 * transaction and then recolours the labels via setTabStyle().
 */
package com.norrinor.sports.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinor.library.config.UserDataUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.fragment.ClubMineFragment;
import com.norrinor.sports.fragment.ClubRecommendFragment;
import com.norrinor.sports.fragment.DiscoverFragment;
import com.norrinor.sports.fragment.MineFragment;

/**
 * 主页：底部三个标签（活动 / 俱乐部 / 我的），俱乐部页内再分“我的俱乐部”和“推荐俱乐部”
 */
public class MainActivity extends AppCompatActivity {

    @Bind(R.id.llytClubTab)
    LinearLayout llytClubTab;
    @Bind(R.id.tvMyClub)
    TextView tvMyClub;
    @Bind(R.id.tvRecommendClub)
    TextView tvRecommendClub;
    @Bind(R.id.tvTabDiscover)
    TextView tvTabDiscover;
    @Bind(R.id.tvTabClub)
    TextView tvTabClub;
    @Bind(R.id.tvTabMine)
    TextView tvTabMine;

    /**
     * Each tag must match between the add in showTab and the lookup in onCreate for a restored
     * fragment to be found again.
     */
    private static final String TAG_DISCOVER = "discover";
    private static final String TAG_CLUB_MINE = "club_mine";
    private static final String TAG_CLUB_RECOMMEND = "club_recommend";
    private static final String TAG_MINE = "mine";

    /**
     * Values for mTab, compared against in showTab and setTabStyle.
     */
    private static final int TAB_DISCOVER = 0;
    private static final int TAB_CLUB = 1;
    private static final int TAB_MINE = 2;

    /**
     * Null until first shown or restored; hide() skips the null ones.
     */
    private Fragment mDiscoverFragment;
    private Fragment mClubMineFragment;
    private Fragment mClubRecommendFragment;
    private Fragment mMineFragment;

    // 当前底部标签
    private int mTab = TAB_DISCOVER;
    // 俱乐部页当前是否显示“推荐俱乐部”
    private boolean mRecommend = false;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before setContentView and binding, so none of the bound views exist on this
        // path.
        if (!UserDataUtil.isLogin()) {
            LoginActivity.launch(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // After a configuration change or process restore the manager may already hold these
        // fragments. Finding them here lets showTab hide them rather than add a second copy on
        // top.
        FragmentManager fm = getFragmentManager();
        mDiscoverFragment = fm.findFragmentByTag(TAG_DISCOVER);
        mClubMineFragment = fm.findFragmentByTag(TAG_CLUB_MINE);
        mClubRecommendFragment = fm.findFragmentByTag(TAG_CLUB_RECOMMEND);
        mMineFragment = fm.findFragmentByTag(TAG_MINE);

        // mTab and mRecommend are not saved, so a recreated screen always opens on the discover
        // tab, with the club page set to its own clubs.
        showTab(TAB_DISCOVER);
    }

    /**
     * 切换页面：在同一个事务里隐藏其它页面、显示要看的页面；页面第一次显示时才添加，之后只显示/隐藏
     */
    private void showTab(int tab) {
        // Hiding all four and then adding or showing one in a single commit leaves at most one
        // fragment visible. Example: on the club tab with its own clubs showing, tapping the
        // recommend label hides ClubMineFragment and, on the first visit, adds
        // ClubRecommendFragment; later visits only show it.
        mTab = tab;
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hide(ft, mDiscoverFragment);
        hide(ft, mClubMineFragment);
        hide(ft, mClubRecommendFragment);
        hide(ft, mMineFragment);
        switch (tab) {
            case TAB_DISCOVER:
                if (mDiscoverFragment == null) {
                    mDiscoverFragment = new DiscoverFragment();
                    ft.add(R.id.flContent, mDiscoverFragment, TAG_DISCOVER);
                } else {
                    ft.show(mDiscoverFragment);
                }
                break;
            case TAB_CLUB:
                // The club sub-page that appears is the last sub-tab chosen, so tapping the bottom
                // club tab returns to it.
                if (mRecommend) {
                    if (mClubRecommendFragment == null) {
                        mClubRecommendFragment = new ClubRecommendFragment();
                        ft.add(R.id.flContent, mClubRecommendFragment, TAG_CLUB_RECOMMEND);
                    } else {
                        ft.show(mClubRecommendFragment);
                    }
                } else {
                    if (mClubMineFragment == null) {
                        mClubMineFragment = new ClubMineFragment();
                        ft.add(R.id.flContent, mClubMineFragment, TAG_CLUB_MINE);
                    } else {
                        ft.show(mClubMineFragment);
                    }
                }
                break;
            case TAB_MINE:
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                    ft.add(R.id.flContent, mMineFragment, TAG_MINE);
                } else {
                    ft.show(mMineFragment);
                }
                break;
        }
        ft.commit();
        setTabStyle();
    }

    private void hide(FragmentTransaction ft, Fragment fragment) {
        if (fragment != null) {
            ft.hide(fragment);
        }
    }

    /**
     * Reads mTab and mRecommend, so it must run after they are updated. The sub-tab colours follow
     * mRecommend even while the club row is hidden.
     */
    private void setTabStyle() {
        llytClubTab.setVisibility(mTab == TAB_CLUB ? View.VISIBLE : View.GONE);
        tvTabDiscover.setTextColor(Color.parseColor(mTab == TAB_DISCOVER ? "#2196F3" : "#666666"));
        tvTabClub.setTextColor(Color.parseColor(mTab == TAB_CLUB ? "#2196F3" : "#666666"));
        tvTabMine.setTextColor(Color.parseColor(mTab == TAB_MINE ? "#2196F3" : "#666666"));
        tvMyClub.setTextColor(Color.parseColor(mRecommend ? "#666666" : "#2196F3"));
        tvRecommendClub.setTextColor(Color.parseColor(mRecommend ? "#2196F3" : "#666666"));
    }

    @OnClick({R.id.tvTabDiscover, R.id.tvTabClub, R.id.tvTabMine, R.id.tvMyClub, R.id.tvRecommendClub, R.id.ivCreateClub})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTabDiscover:
                showTab(TAB_DISCOVER);
                break;
            case R.id.tvTabClub:
                showTab(TAB_CLUB);
                break;
            case R.id.tvTabMine:
                showTab(TAB_MINE);
                break;
            // The sub-tab labels set mRecommend before calling showTab, so the club case picks the
            // matching fragment.
            case R.id.tvMyClub:
                mRecommend = false;
                showTab(TAB_CLUB);
                break;
            case R.id.tvRecommendClub:
                mRecommend = true;
                showTab(TAB_CLUB);
                break;
            case R.id.ivCreateClub:
                // Opened as a separate activity, with this screen staying underneath.
                ClubCreateActivity.launch(this);
                break;
        }
    }
}
