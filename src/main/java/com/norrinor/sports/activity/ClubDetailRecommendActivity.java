/*
 * Shows the detail page of a recommended club, using the same layout and grid adapter as
 * ClubDetailActivity but filled from a ClubRecommendEntity.DataBean carried in the Intent. The
 * bottom button is relabelled as a join action. jionClub asks the server to add the user and, on
 * success, sends a join request to the club's Hyphenate group on a background thread. Grid cells
 * for members and chat only show a toast; the others open their section with mode "3" or "2".
 * initView must set mData before getBg or any click handler uses it.
 */
package com.norrinor.sports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.norrinor.library.config.URLConfig;
import com.norrinor.library.config.UserDataUtil;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.utils.HttpUtil;
import com.norrinor.library.utils.ImageUtil;
import com.norrinor.library.utils.NetUtil;
import com.norrinor.library.utils.ToastUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.adapter.ClubDetailAdapter;
import com.norrinor.sports.dialog.ActivityReportDialog;
import com.norrinor.sports.entity.BaseRespon;
import com.norrinor.sports.entity.ClubBgEntity;
import com.norrinor.sports.entity.ClubRecommendEntity;
import com.norrinor.sports.util.DateUtil;
import com.norrinor.sports.view.MyGridView;

import java.util.HashMap;
import java.util.Map;

public class ClubDetailRecommendActivity extends AppCompatActivity {

    @Bind(R.id.gridview)
    MyGridView gridview;
    @Bind(R.id.ivCreateHead)
    ImageView ivCreateHead;
    @Bind(R.id.tvCreateName)
    TextView tvCreateName;
    @Bind(R.id.tvCreateTime)
    TextView tvCreateTime;
    @Bind(R.id.tvExit)
    TextView tvExit;
    @Bind(R.id.ivBg)
    ImageView ivBg;

    private Activity mActivity;
    private ClubDetailAdapter mAdapter;
    /**
     * Read from the "data" extra in initView; club id, easemob id and sport label all come from
     * it.
     */
    private ClubRecommendEntity.DataBean mData;

    /**
     * The bean goes in a Bundle under the key "data", the key initView reads back.
     */
    public static void launch(Context context, ClubRecommendEntity.DataBean data) {
        Intent intent = new Intent(context, ClubDetailRecommendActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as ClubDetailActivity, so the ids bound here also exist there.
        setContentView(R.layout.activity_club_detail);
        ButterKnife.bind(this);
        mActivity = this;
        initView();
    }

    private void initView() {
        // Relabels the shared exit button so the same view starts a join request.
        tvExit.setText("加入俱乐部");
        // The "data" extra is required; it is dereferenced on the next line without a null check.
        mData = (ClubRecommendEntity.DataBean) getIntent().getSerializableExtra("data");
        ImageUtil.loadSmallCircleImage(mData.getClub_logo_url(), ivCreateHead);
        tvCreateName.setText(mData.getClub_name());
        tvCreateTime.setText("创建于" + DateUtil.timesOne(mData.getCreated()));

        mAdapter = new ClubDetailAdapter(this);
        gridview.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 pass mode "3" with the whole bean. Positions 2 and 4 only
                // toast. Positions 3 and 5 pass mode "2" with just the club id, so the camera here
                // gets "2" where ClubDetailActivity passes "1".
                if (position == 0) {
                    ClubHistoryActivity.launch(mActivity, "3", mData);
                } else if (position == 1) {
                    ClubHonorActivity.launch(mActivity, "3", mData);
                } else if (position == 2) {
                    ToastUtil.showShort(mActivity, "加入俱乐部才可查看成员");
                } else if (position == 3) {
                    ClubActActivity.launch(mActivity, "2", mData.getId());
                } else if (position == 4) {
                    ToastUtil.showShort(mActivity, "加入俱乐部才可进入群聊");
                } else if (position == 5) {
                    ClubCameraActivity.launch(mActivity, "2", mData.getId());
                }
            }
        });
        getBg();
    }

    /**
     * Same background request as in ClubDetailActivity, keyed by this bean's sport label id.
     * Failures are ignored and ivBg stays unchanged.
     */
    private void getBg() {
        String url = URLConfig.URL_GET_SPORT_BGIMG;
        Map<String, String> params = new HashMap<>();
        params.put("u_sign", UserDataUtil.getUser().getU_sign());
        params.put("sportlabel", mData.getSport_label_id());
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                ClubBgEntity response = JsonMananger.jsonToBean(result, ClubBgEntity.class);
                if (response != null && response.getCode() == 0) {
                    ImageUtil.loadBigImage(response.getData(), ivBg, R.mipmap.default_error);
                }
            }

            @Override
            public void onFailed(Exception e) {
            }

        });
    }

    /**
     * Posts the user's sign and the club id. On code 0 it shows the server's own message and
     * applies to join the chat group. Other codes and network failures show a fixed failure toast,
     * and an unparseable response shows nothing. Unlike leaving, the page stays open afterwards.
     */
    private void jionClub() {
        String url = URLConfig.URL_JION_CLUB;
        Map<String, String> params = new HashMap<>();
        params.put("u_sign", UserDataUtil.getUser().getU_sign());
        params.put("clubid", mData.getId());
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseRespon response = JsonMananger.jsonToBean(result, BaseRespon.class);
                if (response != null) {
                    if (response.getCode() == 0) {
                        ToastUtil.showShort(mActivity, response.getMsg());
                        // applyJoinToGroup blocks, so it runs on its own thread. The server-side
                        // join is not rolled back if this request fails.
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    EMClient.getInstance().groupManager().applyJoinToGroup(mData.getEasemob_id(), "申请加入");
                                } catch (HyphenateException e) {
                                    e.printStackTrace();
                                    Log.i("zss", "申请错误：" + e.getMessage() + "错误码：" + e.getErrorCode());
                                    ToastUtil.showShort(mActivity, "申请错误：" + e.getMessage());
                                }
                            }
                        }).start();
                    } else {
                        ToastUtil.showShort(mActivity, "申请失败");
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtil.showShort(mActivity, "申请失败");
            }

        });
    }

    /**
     * ivLeft closes the page, ivRight reports this club with mode "2", and tvExit starts a join
     * only when a network connection is present.
     */
    @OnClick({R.id.ivLeft, R.id.ivRight, R.id.tvExit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ivRight:
                ActivityReportDialog.show(mActivity, UserDataUtil.getUser().getUser_id(),
                        mData.getId(), "2");
                break;
            case R.id.tvExit:
                if (NetUtil.isConnected(mActivity)) {
                    jionClub();
                }
                break;
        }
    }
}
