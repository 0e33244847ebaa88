/*
 * Shows a club's creator and members fetched from the server and opens a member dialog for anyone
 * other than the current user. launch puts the club Item in the extras; initView reads its id,
 * adds the creator header above the list and then requests the members. The reply fills the header
 * and replaces the adapter's rows. The header occupies list position 0, so member rows are offset
 * by one.
 */
package com.norrinor.sports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.norrinor.library.utils.ToastUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.adapter.ClubMenberAdapter;
import com.norrinor.sports.dialog.ClubMemberDialog;
import com.norrinor.sports.entity.ClubMemberEntity;
import com.norrinor.sports.entity.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 俱乐部成员
 */
public class ClubMemerActivity extends AppCompatActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvRight)
    TextView tvRight;
    private Activity mActivity;
    @Bind(R.id.ivRight)
    ImageView ivRight;
    @Bind(R.id.lvResult)
    ListView lvResult;
    /**
     * Replaced by the server's member list on each successful reply.
     */
    private List<ClubMemberEntity.MemberDataBean> mData;
    private ClubMenberAdapter mAdapter;
    private Item item;
    private String mClubId;
    private ImageView ivCreHead;
    private TextView tvCreName;
    private TextView tvNumber;
    /**
     * The creator's user id from the last reply; empty until then, so header taps do nothing
     * before the data loads.
     */
    private String mCreator;

    /**
     * The item is passed as a Serializable in the extras; initView needs it and uses its id as the
     * club id.
     */
    public static void launch(Context context, String type, Item item) {
        Intent intent = new Intent(context,ClubMemerActivity.class);
        intent.putExtra("type", type);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item",item);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_memer);
        ButterKnife.bind(this);
        mActivity = this;
        initView();
    }

    private void initView() {
        item = (Item) getIntent().getSerializableExtra("item");
        mClubId = item.getiId();
        tvTitle.setText("俱乐部成员");
        // The right text and icon are hidden, leaving the back icon as the only title-bar action.
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(View.INVISIBLE);
        // Inflated header holding the creator's avatar, name and the member count; as a list
        // header it takes position 0.
        View view = View.inflate(mActivity, R.layout.item_club_member_header, null);
        lvResult.addHeaderView(view);
        ivCreHead = (ImageView) view.findViewById(R.id.ivCreHead);
        tvCreName = (TextView) view.findViewById(R.id.tvCreName);
        tvNumber = (TextView) view.findViewById(R.id.tvNumber);
        LinearLayout llytCraetor = (LinearLayout) view.findViewById(R.id.llytCraetor);
        llytCraetor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(mCreator)){
                    // Tapping your own entry shows a toast instead of opening the dialog.
                    if(TextUtils.equals(UserDataUtil.getUser().getUser_id(),mCreator)){
                        ToastUtil.showShort(mActivity,"您不能和自己聊天");
                    }else {
                        ClubMemberDialog clubMemberDialog = new ClubMemberDialog();
                        // Opens the member dialog with the current user id, the creator id and "0"
                        // as its last argument.
                        clubMemberDialog.show(mActivity, UserDataUtil.getUser().getUser_id(), mCreator, "0");
                    }
                }
            }
        });
        mData = new ArrayList<>();
        mAdapter=new ClubMenberAdapter(mActivity,mData);
        lvResult.setAdapter(mAdapter);
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so the row at position p maps to adapter list index p
                // - 1, e.g. the first member is at position 1 and index 0.
                if(position>0){
                    if(TextUtils.equals(UserDataUtil.getUser().getUser_id(),mAdapter.getList().get(position-1).getId())){
                        ToastUtil.showShort(mActivity,"您不能和自己聊天");
                    }else {
                        ClubMemberDialog clubMemberDialog = new ClubMemberDialog();
                        clubMemberDialog.show(mActivity, UserDataUtil.getUser().getUser_id(), mAdapter.getList().get(position-1).getId(), "0");
                    }
                }
            }
        });
        // Called after the adapter is set, so the reply has a list to fill.
        getHistory();
    }

    private void getHistory(){
        String url= URLConfig.URL_GET_CLUB_MEMBER;
        Map<String, String> map=new HashMap<>();
        map.put("u_sign", UserDataUtil.getUser().getU_sign());
        map.put("clubid",mClubId);
        HttpUtil.doPost(url, map, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                ClubMemberEntity response = JsonMananger.jsonToBean(result, ClubMemberEntity.class);
                if (response != null) {
                    // Rows are cleared as soon as a reply parses, before its code is checked, so a
                    // reply with a non-zero code leaves the list empty.
                    mAdapter.removeAll();
                    if (response.getCode() == 0) {
                        // Stores the creator id for header taps and fills the header; the count
                        // comes from the new list, e.g. 12 members shows 12.
                        mCreator = response.getCreator_data().getId();
                        if(!TextUtils.isEmpty(response.getCreator_data().getAvatar_url())){
                            ImageUtil.loadSmallCircleImage(response.getCreator_data().getAvatar_url(),ivCreHead);
                        }
                        tvCreName.setText(response.getCreator_data().getUsername());
                        mData = response. getMember_data();
                        tvNumber.setText("成员("+mData.size()+")");
                        mAdapter.addAll(mData);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                // Only a failed request shows a toast; a reply that does not parse is ignored.
                ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * Only the back icon is handled; tvRight is bound here but hidden, and its id matches no case.
     */
    @OnClick({R.id.ivLeft,R.id.tvRight})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ivLeft:
                finish();
                break;

        }
    }
}
