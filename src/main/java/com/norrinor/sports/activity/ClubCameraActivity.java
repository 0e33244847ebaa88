/*
 * Shows a club's posts, each carrying photos, as a paged pull-to-refresh list, and opens
 * ShowPhotoActivity when a post's image is tapped. launch passes a type and a club id. initView
 * sets up the header and adapter and calls getCamera, which posts the club id and page number. Its
 * callback clears the adapter on page 1, appends the page and sets the pull mode by page size.
 * getCamera also attaches listeners for the nine image ids, and getImgs turns a post's photos into
 * the URL list given to the viewer. Pull gestures and IsRefreshEvent lead back into getCamera.
 */
package com.norrinor.sports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinor.library.adapter.BaseListAdapter;
import com.norrinor.library.config.URLConfig;
import com.norrinor.library.config.UserDataUtil;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.pulltorefresh.PullToRefreshBase;
import com.norrinor.library.pulltorefresh.PullToRefreshListView;
import com.norrinor.library.utils.HttpUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.adapter.ClubCameraAdapter;
import com.norrinor.sports.entity.ClubCameraEntity;
import com.norrinor.sports.event.IsRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubCameraActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private Activity mActivity;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.ivRight)
    ImageView ivRight;
    @Bind(R.id.lvResult)
    PullToRefreshListView lvResult;

    private List<ClubCameraEntity.DataBean> mData;
    private ClubCameraAdapter mAdapter;
    private int mCurrentPage = 1;
    private String mClubId;

    /**
     * type "1" shows the right-hand image button; id is the club id used in requests and handed to
     * ClubCameraSetActivity.
     */
    public static void launch(Context mContext, String type, String id) {
        Intent intent = new Intent(mContext, ClubCameraActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_camera);
        ButterKnife.bind(this);
        mActivity = this;
        initView();
    }

    private void initView() {
        // Paired with the unregister in onDestroy; between the two, IsRefreshEvent reloads the
        // list.
        EventBus.getDefault().register(this);
        tvTitle.setText("运动圈");
        // Only type "1" makes ivRight visible with its icon; other types hide tvRight and leave
        // ivRight as the layout sets it.
        if (TextUtils.equals(getIntent().getStringExtra("type"), "1")) {
            tvRight.setVisibility(View.GONE);
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(R.mipmap.icon_found_group);
        } else {
            tvRight.setVisibility(View.GONE);
        }
        mClubId = getIntent().getStringExtra("id");
        mData = new ArrayList<>();
        // The adapter begins on this empty list; pages are added through addAll, not through later
        // changes to mData.
        mAdapter = new ClubCameraAdapter(mActivity, mData);
        lvResult.setAdapter(mAdapter);
        lvResult.setOnRefreshListener(this);
        getCamera();
    }

    private void getCamera() {
        String url = URLConfig.URL_CLUB_SPORT_CRICLE;
        Map<String, String> params = new HashMap<>();
        params.put("u_sign", UserDataUtil.getUser().getU_sign());
        params.put("club_id", mClubId);
        // Pages count from 1 with ten rows each, matching the size check of 10 in onSuccess.
        params.put("p", mCurrentPage + "");
        params.put("pageSize", "10");
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                // The spinner stops before parsing, so it ends even for an unparsable reply; a
                // null parse result leaves list, mode and page as they were.
                lvResult.onRefreshComplete();
                ClubCameraEntity response = JsonMananger.jsonToBean(result, ClubCameraEntity.class);
                if (response != null) {
                    // Page 1 empties the adapter before the code check, so a non-zero code on
                    // refresh leaves the list empty.
                    if (mCurrentPage == 1) {
                        mAdapter.removeAll();
                    }
                    if (response.getCode() == 0) {
                        // mData now holds only this page, which is used to decide whether another
                        // page may follow.
                        mData = response.getData();
                        if (mData != null) {
                            mAdapter.addAll(mData);
                            // For example, page 2 with 7 rows sets PULL_FROM_START and disables
                            // pull-up. A full page of 10 rows sets BOTH so the next page can be
                            // requested.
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
                // Takes back the increment from onPullUpToRefresh so the next pull-up retries the
                // same page. For example, a failed page 4 leaves mCurrentPage at 3.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
            }
        });

        // Registers one adapter click listener for each of the nine image ids, passing its index 0
        // to 8 as the photo the viewer starts on. Every getCamera call, including refreshes and
        // pull-ups, repeats this registration with the same ids.
        for (int i = 0; i < 9; i++) {
            setOnInViewClick(imgs[i], i);
        }
    }

    /**
     * key is an image view id inside a row and num its photo index; position from the callback
     * indexes mAdapter.getList() directly to fetch the tapped post.
     */
    private void setOnInViewClick(Integer key, final int num) {
        mAdapter.setOnInViewClickListener(key, new BaseListAdapter.onInternalClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                final ClubCameraEntity.DataBean data = mAdapter.getList().get(position);
                ShowPhotoActivity.launch(mActivity, getImgs(data), num);
            }
        });
    }

    /**
     * The nine image view ids in row order; each one's array index is the photo index passed to
     * the viewer.
     */
    private int[] imgs = new int[]{R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6, R.id.img7, R.id.img8, R.id.img9};
    /**
     * Buffer that getImgs fills and returns; every call clears it first, so callers receive the
     * same list object each time.
     */
    private ArrayList<String> mImages = new ArrayList<>();

    /**
     * Copies the photo URLs of a post in order, capped at nine. For example, 3 photos give 3 URLs,
     * 12 photos give the first 9, and an empty photo list gives an empty result. The size branches
     * are exclusive, so at most one of them adds entries.
     */
    public ArrayList<String> getImgs(ClubCameraEntity.DataBean data) {
        mImages.clear();
        if (data.getPhotos().size() == 1) {
            mImages.add(data.getPhotos().get(0).getPhoto_url());
        }
        if (data.getPhotos().size() == 2) {
            mImages.add(data.getPhotos().get(0).getPhoto_url());
            mImages.add(data.getPhotos().get(1).getPhoto_url());
        }
        if (data.getPhotos().size() == 3) {
            mImages.add(data.getPhotos().get(0).getPhoto_url());
            mImages.add(data.getPhotos().get(1).getPhoto_url());
            mImages.add(data.getPhotos().get(2).getPhoto_url());
        }
        if (data.getPhotos().size() == 4) {
            mImages.add(data.getPhotos().get(0).getPhoto_url());
            mImages.add(data.getPhotos().get(1).getPhoto_url());
            mImages.add(data.getPhotos().get(2).getPhoto_url());
            mImages.add(data.getPhotos().get(3).getPhoto_url());
        }
        if (data.getPhotos().size() == 5) {
            mImages.add(data.getPhotos().get(0).getPhoto_url());
            mImages.add(data.getPhotos().get(1).getPhoto_url());
            mImages.add(data.getPhotos().get(2).getPhoto_url());
            mImages.add(data.getPhotos().get(3).getPhoto_url());
            mImages.add(data.getPhotos().get(4).getPhoto_url());
        }
        if (data.getPhotos().size() == 6) {
            mImages.add(data.getPhotos().get(0).getPhoto_url());
            mImages.add(data.getPhotos().get(1).getPhoto_url());
            mImages.add(data.getPhotos().get(2).getPhoto_url());
            mImages.add(data.getPhotos().get(3).getPhoto_url());
            mImages.add(data.getPhotos().get(4).getPhoto_url());
            mImages.add(data.getPhotos().get(5).getPhoto_url());
        }
        if (data.getPhotos().size() == 7) {
            mImages.add(data.getPhotos().get(0).getPhoto_url());
            mImages.add(data.getPhotos().get(1).getPhoto_url());
            mImages.add(data.getPhotos().get(2).getPhoto_url());
            mImages.add(data.getPhotos().get(3).getPhoto_url());
            mImages.add(data.getPhotos().get(4).getPhoto_url());
            mImages.add(data.getPhotos().get(5).getPhoto_url());
            mImages.add(data.getPhotos().get(6).getPhoto_url());
        }
        if (data.getPhotos().size() == 8) {
            mImages.add(data.getPhotos().get(0).getPhoto_url());
            mImages.add(data.getPhotos().get(1).getPhoto_url());
            mImages.add(data.getPhotos().get(2).getPhoto_url());
            mImages.add(data.getPhotos().get(3).getPhoto_url());
            mImages.add(data.getPhotos().get(4).getPhoto_url());
            mImages.add(data.getPhotos().get(5).getPhoto_url());
            mImages.add(data.getPhotos().get(6).getPhoto_url());
            mImages.add(data.getPhotos().get(7).getPhoto_url());
        }
        if (data.getPhotos().size() >= 9) {
            mImages.add(data.getPhotos().get(0).getPhoto_url());
            mImages.add(data.getPhotos().get(1).getPhoto_url());
            mImages.add(data.getPhotos().get(2).getPhoto_url());
            mImages.add(data.getPhotos().get(3).getPhoto_url());
            mImages.add(data.getPhotos().get(4).getPhoto_url());
            mImages.add(data.getPhotos().get(5).getPhoto_url());
            mImages.add(data.getPhotos().get(6).getPhoto_url());
            mImages.add(data.getPhotos().get(7).getPhoto_url());
            mImages.add(data.getPhotos().get(8).getPhoto_url());
        }
        return mImages;
    }

    /**
     * EventBus calls this on the main thread; a true flag resets to page 1 and fetches again.
     */
    public void onEventMainThread(IsRefreshEvent event) {
        if (event.isRefresh()) {
            mCurrentPage = 1;
            getCamera();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ivLeft closes the screen; ivRight opens ClubCameraSetActivity for this club.
     */
    @OnClick({R.id.ivLeft, R.id.ivRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ivRight:
                ClubCameraSetActivity.launch(mActivity, mClubId);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Back to page 1; onSuccess clears the adapter before adding the new rows.
        mCurrentPage = 1;
        getCamera();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advanced before the request; onFailed steps it back if the request fails.
        mCurrentPage++;
        getCamera();
    }
}
