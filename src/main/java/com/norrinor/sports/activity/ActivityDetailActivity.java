/*
 * Shows one activity's details and lets the user join it. launch puts the activity id in the "id"
 * extra. onCreate binds views, and initView reads that id and calls getDetail. getDetail posts the
 * id with the user's u_sign and fills the views from the parsed reply, including the state of the
 * join button tvJion. Clicks on four views arrive in onClick, where tvJion calls getJion. Once the
 * server accepts the join, the button is disabled the same way getDetail disables it for members
 * who have already joined.
 */
package com.norrinor.sports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinor.library.config.URLConfig;
import com.norrinor.library.config.UserDataUtil;
import com.norrinor.library.dialog.LoadingDialog;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.utils.HttpUtil;
import com.norrinor.library.utils.ImageUtil;
import com.norrinor.library.utils.NetUtil;
import com.norrinor.library.utils.ToastUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.adapter.GetUserHeadAdapter;
import com.norrinor.sports.dialog.ActivityReportDialog;
import com.norrinor.sports.entity.ActDeatailEntity;
import com.norrinor.sports.entity.BaseResponse;
import com.norrinor.sports.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityDetailActivity extends AppCompatActivity {


    /**
     * The id travels as a String extra under "id", the same key initView reads it back with.
     */
    public static void launch(Context context, String activityId){
        Intent intent = new Intent(context,ActivityDetailActivity.class);
        intent.putExtra("id",activityId);
        context.startActivity(intent);
    }


    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.ivRight)
    ImageView ivRight;
    @Bind(R.id.ivPrint)
    ImageView ivPrint;
    @Bind(R.id.ivMyHead)
    ImageView ivMyHead;
    @Bind(R.id.tvAddress)
    TextView tvAddress;
    @Bind(R.id.tvCreateTime)
    TextView tvCreateTime;
    @Bind(R.id.tvBaoTime)
    TextView tvBaoTime;
    @Bind(R.id.tvDetail)
    TextView tvDetail;
    @Bind(R.id.tvPayType)
    TextView tvPayType;
    @Bind(R.id.tvJion)
    TextView tvJion;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.gv_userhead)
    GridView mGridView;
    @Bind(R.id.tvUsNumber)
    TextView tvUsNumber;

    /**
     * setContentView has to run before ButterKnife.bind, which looks the views up in this layout.
     * mActivity must be set before initView because getDetail uses it for the dialog, the network
     * check and the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_detail);
        ButterKnife.bind(this);
        mActivity = this;
        initView();
    }

    private void initView() {

        ivRight.setImageResource(R.mipmap.point);
        // A launch without the extra leaves mActId null, and that null is put into the request map
        // as activity_id.
        mActId = getIntent().getStringExtra("id");
        getDetail();

    }


    private String mActId;
    private Activity mActivity;
    /**
     * Shared by getDetail and getJion. The field initializer runs when the activity object is
     * constructed, before onCreate, so the dialog exists when getDetail shows it.
     */
    protected LoadingDialog mLoadingDialog = new LoadingDialog();


    /**
     * 获取活动信息
     */
    private void getDetail() {
        // The dialog is shown before the network check, so the offline path has to cancel it again
        // before returning.
        mLoadingDialog.show(mActivity, "正在加载");
        if (!NetUtil.isConnected(mActivity)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            return;
        }
        String url = URLConfig.URL_ACTIVITY_DETAIL;
        Map<String, String> pMap = new HashMap<String, String>();
        pMap.put("u_sign", UserDataUtil.getUser().getU_sign());
        pMap.put("activity_id", mActId);
        HttpUtil.doPost(url, pMap, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                // Cancelled before parsing, so a reply that fails to parse or carries a non-zero
                // code leaves the dialog closed and the views unfilled.
                mLoadingDialog.cancel();
                ActDeatailEntity response = JsonMananger.jsonToBean(result, ActDeatailEntity.class);

                if (response != null) {
                    if (response.getCode() == 0) {
                        if (!TextUtils.isEmpty(response.getActivity_detail().getClub_logo_url()))
                            ImageUtil.loadSmallCircleImage(response.getActivity_detail().getClub_logo_url(), ivMyHead);
                        tvName.setText(response.getActivity_detail().getClub_name());
                        tvTime.setText("创建于" + DateUtil.timesOne(response.getActivity_detail().getCreated()));
                        tvTitle.setText(response.getActivity_detail().getTitle());
                        if (!TextUtils.isEmpty(response.getActivity_detail().getActivity_cover_url()))
                            ImageUtil.loadBigImage(response.getActivity_detail().getActivity_cover_url(), ivPrint, R.mipmap.default_error);
                        // Province, city and country are joined without separators, then "-" and
                        // the street address. For example, "A", "B", "C" and "D" give "ABC-D".
                        tvAddress.setText(response.getActivity_detail().getProvince() + response.getActivity_detail().getCity() + response.getActivity_detail().getCountry()
                                + "-" + response.getActivity_detail().getAddress());
                        // Begin and end times are each formatted by DateUtil.timesOne and joined
                        // with "至".
                        tvCreateTime.setText(DateUtil.timesOne(response.getActivity_detail().getBegintime()) + "至" + DateUtil.timesOne(response.getActivity_detail().getEndtime()));
                        tvBaoTime.setText(DateUtil.timesOne(response.getActivity_detail().getExpiretime()));
                        tvPayType.setText(response.getActivity_detail().getPay_type() + "  " + response.getActivity_detail().getPrice() + "  " + response.getActivity_detail().getPayment_type());
                        tvDetail.setText(response.getActivity_detail().getDetail());
                        /**
                         * 判断参与人数信息
                         */
                        List<ActDeatailEntity.MemberListBean> mData = new ArrayList<>();
                        // With no members the head grid is hidden and tvUsNumber is shown instead.
                        // Otherwise the members are copied into a new list for GetUserHeadAdapter
                        // and the two visibilities swap.
                        if (response.getMember_list() == null || response.getMember_list().size() <= 0) {
                            mGridView.setVisibility(View.GONE);
                            tvUsNumber.setVisibility(View.VISIBLE);
                        } else {
                            for (int i = 0; i < response.getMember_list().size(); i++) {
                                mData.add(response.getMember_list().get(i));
                            }
                            GetUserHeadAdapter adapter = new GetUserHeadAdapter(mActivity, mData);
                            mGridView.setAdapter(adapter);
                            mGridView.setVisibility(View.VISIBLE);
                            tvUsNumber.setVisibility(View.GONE);
                        }
                        // 判断是否是俱乐部成员
                        if (response.getIs_club_member() == 1) {
                            // Being joined or past the deadline disables the button. When both
                            // flags are 1, the expired text wins because it is set last.
                            if (response.getIs_join() == 1 || response.getIs_expired() == 1) {
                                tvJion.setBackgroundResource(R.color.black_font);
                                tvJion.setClickable(false);
                                tvJion.setEnabled(false);
                                if (response.getIs_join() == 1) {
                                    tvJion.setText("已报名");
                                }
                                if (response.getIs_expired() == 1) {
                                    tvJion.setText("报名时间已截止");
                                }
                            } else {

                                tvJion.setBackgroundResource(R.color.all_blue);
                                tvJion.setClickable(true);
                                tvJion.setEnabled(true);
                                tvJion.setText("加入活动");
                            }
                        } else {

                            // Non-members get a disabled button with the apply prompt, whatever
                            // is_join and is_expired say.
                            tvJion.setBackgroundResource(R.color.black_font);
                            tvJion.setClickable(false);
                            tvJion.setEnabled(false);
                            tvJion.setText("申请成为俱乐部会员后可加入活动");
                        }
                    }
                }

            }

            @Override
            public void onFailed(Exception e) {
                // Only closes the dialog. No message is shown and the views stay as they were.
                mLoadingDialog.cancel();
            }
        });

    }


    /**
     * 请求参与活动
     */
    private void getJion() {
        if (!NetUtil.isConnected(mActivity)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            return;
        }
        // Sends the same u_sign and activity_id pair as getDetail, but to the join URL.
        String url = URLConfig.URL_JION_ACTIVITY;
        Map<String, String> pMap = new HashMap<String, String>();
        pMap.put("u_sign", UserDataUtil.getUser().getU_sign());
        pMap.put("activity_id", mActId);
        HttpUtil.doPost(url, pMap, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseResponse response = JsonMananger.jsonToBean(result, BaseResponse.class);
                if (response != null) {
                    // On code 0 the button is disabled with the "已报名" text, matching what
                    // getDetail shows for is_join == 1. A disabled view does not fire onClick, so
                    // no second join request starts from this screen.
                    if (response.getCode() == 0) {
                        tvJion.setBackgroundResource(R.color.black_font);
                        tvJion.setClickable(false);
                        tvJion.setEnabled(false);
                        tvJion.setText("已报名");
                    }
                    // The server's info text is toasted for any parsed reply, whether or not the
                    // code is 0. A reply that fails to parse shows nothing.
                    ToastUtil.showShort(mActivity, response.getInfo());
                }
            }

            @Override
            public void onFailed(Exception e) {
                // Any request failure, not only a lost connection, shows the network-unavailable
                // message.
                ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            }
        });

    }


    /**
     * The ids here match the four listeners that ActivityDetailActivity$$ViewBinder installs, and
     * all of them are routed into this one method.
     */
    @OnClick({R.id.ivLeft, R.id.ivRight, R.id.tvJion, R.id.llytClubDetail})

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ivRight:
                // Passes mActId from the launch extra, so the report refers to the activity shown
                // on this screen.
                ActivityReportDialog.show(mActivity,UserDataUtil.getUser().getUser_id(),mActId,"1");
                break;
            // A click on the club detail area is received but does nothing.
            case R.id.llytClubDetail:

                break;
            case R.id.tvJion:
                getJion();
                break;
        }
    }

}
