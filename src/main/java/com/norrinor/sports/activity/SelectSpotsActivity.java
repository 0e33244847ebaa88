/*
 * Lets the user pick sports tags from a three-column grid and posts the chosen ids to the server.
 * onCreate binds views, then initView sets up the adapter and the tap-to-toggle listener, and
 * doBusiness loads the tag list with the user's u_sign. Each tap flips a tag's isSelect flag and
 * adds it to or removes it from sid. tvRight joins the ids in sid and sends them through
 * saveSportLabel. When the "type" extra is "1", the back arrow is hidden and a successful save
 * opens MainActivity; otherwise the screen just closes.
 */
package com.norrinor.sports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinor.library.config.URLConfig;
import com.norrinor.library.config.UserDataUtil;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.utils.HttpUtil;
import com.norrinor.library.utils.ToastUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.adapter.SportsAdapter;
import com.norrinor.sports.entity.BaseResponse;
import com.norrinor.sports.entity.SportEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description：运动标签
 */

public class SelectSpotsActivity extends AppCompatActivity {
    @Bind(R.id.ivLeft)
    ImageView ivLeft;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.id_recyclerview)
    RecyclerView mRecyclerview;
    /**
     * Selected entities in tap order; this order becomes the id order sent on save.
     */
    private List<SportEntity.DataBean> sid = new ArrayList<>();
    private Activity mActivity;
    private String mToken;
    /**
     * The click listener indexes whichever list this field currently refers to, so the
     * reassignment in getSportLabel changes the list it reads.
     */
    private List<SportEntity.DataBean> mData;
    private SportsAdapter mAdapter;
    private String mSelSport = "";

    /**
     * type is read again in initView and saveSportLabel. Only the exact string "1" changes
     * behaviour; null or any other value takes the default path, since TextUtils.equals compares
     * content and accepts null.
     */
    public static void launch(Context context, String type) {
        Intent intent = new Intent(context, SelectSpotsActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_spots);
        // Must run before initView, which uses tvTitle, ivLeft and mRecyclerview; until binding
        // they are null.
        ButterKnife.bind(this);
        mActivity = this;
        initView();
        // Runs after initView because getSportLabel needs mToken and mAdapter, which are set
        // there.
        doBusiness();
    }

    private void initView() {
        tvTitle.setText("选择运动标签");
        if (TextUtils.equals(getIntent().getStringExtra("type"), "1")) {
            ivLeft.setVisibility(View.INVISIBLE);
            // With type "1" the arrow is hidden and not clickable, so the ivLeft branch of onClick
            // cannot be reached through it.
            ivLeft.setClickable(false);
        } else {
            ivLeft.setVisibility(View.VISIBLE);
        }
        // The user's u_sign is sent with both the load and the save request.
        mToken = UserDataUtil.getUser().getU_sign();
        mData = new ArrayList<>();
        mRecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new SportsAdapter(mActivity, mData);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new SportsAdapter.SportHolder.MyItemClickListener() {
            @Override
            public void onItemClick(View view, final int postion) {
                // Toggle: the first tap marks the tag and appends it, a second tap unmarks and
                // removes it. contains and remove use DataBean equality, which is identity unless
                // DataBean overrides equals.
                if (!sid.contains(mData.get(postion))) {
                    mData.get(postion).setIsSelect(true);
                    sid.add(mData.get(postion));
                } else {
                    mData.get(postion).setIsSelect(false);
                    sid.remove(mData.get(postion));
                }
                // Redraws every tile so the changed isSelect flag shows.
                mAdapter.notifyDataSetChanged();
                Log.i("zss", sid + "sid");
            }
        });


    }

    private void doBusiness() {
        getSportLabel();

    }

    private void getSportLabel() {
        String url = URLConfig.URL_SPORT_LABEL;
        Map<String, String> params = new HashMap<>();
        params.put("u_sign", mToken);
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                SportEntity entity = JsonMananger.jsonToBean(result, SportEntity.class);
                // Unparsable JSON or a missing data list leaves the grid as it is, with no
                // message.
                if (entity == null || entity.getData() == null) {
                    return;
                }
                mData = entity.getData();
                mAdapter.addData(mData);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(Exception e) {
                // Network or parse failure shows the exception text as a short toast.
                ToastUtil.showShort(mActivity, e.getMessage());
            }
        });

    }

    private void saveSportLabel(String id) {
        String url = URLConfig.URL_SAVE_LABEL;
        Map<String, String> params = new HashMap<>();
        params.put("u_sign", mToken);
        params.put("sport_label_ids", id);
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseResponse response = JsonMananger.jsonToBean(result, BaseResponse.class);
                if (response == null) {
                    return;
                }
                // Any code other than 0 is ignored silently and the screen stays open.
                if (response.getCode() != 0) {
                    return;
                }
                if (TextUtils.equals(getIntent().getStringExtra("type"), "1")) {
                    MainActivity.launch(SelectSpotsActivity.this);
                    finish();
                } else {
                    finish();
                    ToastUtil.showShort(mActivity, response.getInfo());
                }
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtil.showShort(mActivity, e.getMessage());
            }
        });
    }

    @OnClick({R.id.ivLeft, R.id.tvRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvRight:
                // Builds a comma-separated id list. For sid holding ids 3, 7, 12, the first is
                // appended bare and the rest with a leading comma, giving "3,7,12". An empty sid
                // gives "", which is still posted.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < sid.size(); i++) {
                    if (i == 0) {
                        stringBuffer.append(sid.get(i).getId());
                    } else {
                        stringBuffer.append(new String("," + sid.get(i).getId()));
                    }
                    Log.i("zss", "s" + stringBuffer.toString());
                }
                saveSportLabel(stringBuffer.toString());

                break;
        }
    }
}
