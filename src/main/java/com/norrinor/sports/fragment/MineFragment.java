/*
 * Shows the user's own profile and a menu of related screens. onCreateView binds the views, fills
 * the name and avatar from the locally stored user, then posts u_sign to fetch the server's
 * profile. onResume runs setUserInfo again each time the fragment returns to the foreground, so
 * changes made on other screens show up. On first display it therefore runs twice, and a non-empty
 * stored avatar replaces any avatar getInfo loaded. mA_url holds the avatar URL last shown and is
 * handed to the profile-editing screen.
 */
package com.norrinor.sports.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.norrinor.library.utils.ImageUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.activity.MyAccountActivity;
import com.norrinor.sports.activity.MyChallengeActivity;
import com.norrinor.sports.activity.MyCreateActivity;
import com.norrinor.sports.activity.MyDynamicActivity;
import com.norrinor.sports.activity.MyGathersActivity;
import com.norrinor.sports.activity.MyInformationActivity;
import com.norrinor.sports.activity.MyJoinActivity;
import com.norrinor.sports.activity.MySettingActivity;
import com.norrinor.sports.activity.SelectSpotsActivity;
import com.norrinor.sports.ease.NeeFriendsMsgActivity;
import com.norrinor.sports.entity.InfoEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的
 */
public class MineFragment extends Fragment {

    @Bind(R.id.ivMyHead)
    ImageView ivMyHead;
    @Bind(R.id.tvMyName)
    TextView tvMyName;
    /**
     * Captured once at creation; every launch in onClick uses it as the context.
     */
    private Activity mActivity;
    /**
     * Starts as the empty string and stays empty while the stored user has no avatar, in which
     * case "" is what the edit screen receives.
     */
    private String mA_url="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this,view);
        mActivity=getActivity();
        initView();
        doBusiness();
        return view;
    }

    private void initView() {
        setUserInfo();
    }

    /**
     * Success is code 0, as DiscoverFragment checks. The avatar is replaced only when the stored
     * user already has one.
     */
    private void getInfo() {
        String  url=URLConfig.URL_GET_INFO;
        Map<String,String> map=new HashMap<>();
        map.put("u_sign", UserDataUtil.getUser().getU_sign());
        // A reply that arrives after onDestroyView has unbound ivMyHead changes nothing.
        HttpUtil.doPost(url, map, new JsonCallBack() {
            public void onSuccess(String result) {
                InfoEntity response= JsonMananger.jsonToBean(result,InfoEntity.class);
                // Checking ivMyHead here guards against a reply that lands after the views are
                // unbound.
                if(response!=null&&ivMyHead!=null){
                    if(response.getCode()==0){
                        // The test is on the stored user's avatar, not the reply's: with an empty
                        // stored URL the server avatar is ignored and mA_url stays "".
                        if(!TextUtils.isEmpty(UserDataUtil.getUser().getAvatar_url())){
                            mA_url=response.getData().getAvatar_url();
                            ImageUtil.loadSmallCircleImage(mA_url,ivMyHead);
                        }
                    }
                }
            }

            public void onFailed(Exception e) {
            }
        });



    }

    private void setUserInfo() {
        // The views must already be bound, which holds both from onCreateView and from onResume.
        tvMyName.setText(UserDataUtil.getUser().getUsername());
        if(!TextUtils.isEmpty(UserDataUtil.getUser().getAvatar_url())){
            mA_url=UserDataUtil.getUser().getAvatar_url();
            ImageUtil.loadSmallCircleImage(mA_url,ivMyHead);
        }

    }

    private void doBusiness() {
        getInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        setUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.ivEditInfo,R.id.llytMySport,R.id.llytMyDynamic,R.id.MyCreate,R.id.llytMyJion,R.id.llytMyChallege
            ,R.id.llytMyGather,R.id.llyMyAccout,R.id.llytMySetting,R.id.llytMessage})

    public void onClick(View view) {
       // Only the ten ids registered in the view binder reach this switch; any other id falls
       // through without action.
       switch (view.getId()){
           case R.id.llytMyDynamic:
               // 跳到动态页面
               MyDynamicActivity.launch(mActivity);
               break;
           case R.id.MyCreate:
               // 跳到我创建的页面
               MyCreateActivity.launch(mActivity);

               break;
           case R.id.llytMyJion:
               // 跳到我加入的页面
               MyJoinActivity.launch(mActivity);
               break;
           case R.id.llytMyChallege:
           // 跳到我的挑战页面
               MyChallengeActivity.launch(mActivity);
           break;
           case R.id.llytMyGather:
               // 跳到我的群聚页面
               MyGathersActivity.launch(mActivity);
               break;
           case R.id.llyMyAccout:
               // 跳到我的账户页面
               MyAccountActivity.launch(mActivity);
               break;
           case R.id.llytMySetting:
               // 跳转到我的设置页面
               MySettingActivity.launch(mActivity);
               break;
           case R.id.llytMySport:
               // 跳到我的运动
               SelectSpotsActivity.launch(mActivity,"2");
           break;
           case R.id.ivEditInfo:
               // 跳转到我的资料
               MyInformationActivity.launch(mActivity, mA_url);

               break;
           case R.id.llytMessage:
               // 跳转到新朋友消息页面
               NeeFriendsMsgActivity.launch(mActivity);
               break;
       }
    }
}
