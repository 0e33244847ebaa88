/*
 * Shows the club sport labels so the user can pick one. onCreate builds the list, then doBusiness
 * posts the user's sign to the sport-label URL and fills the adapter from the response. Tapping a
 * row posts a SelectLabelEvent on the default EventBus with that label's name and id, then closes
 * the screen. Any subscriber registered for that event receives the choice. The back icon closes
 * the screen without posting anything.
 */
package com.norrinor.sports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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
import com.norrinor.library.utils.HttpUtil;
import com.norrinor.library.utils.ToastUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.adapter.ClubLabelAdapter;
import com.norrinor.sports.entity.SportEntity;
import com.norrinor.sports.event.SelectLabelEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubSelLabelActivity extends AppCompatActivity {
    @Bind(R.id.ivLeft)
    ImageView ivLeft;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.lvSport)
    ListView lvSport;
    private Activity mActivity;
    private List<SportEntity.DataBean> mData;
    private ClubLabelAdapter mAdapter;
    /**
     * The logged-in user's u_sign, read once in initView and sent with the label request.
     */
    private String mToken;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ClubSelLabelActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_sel_label);
        ButterKnife.bind(this);
        mActivity = this;
        // Order matters: initView sets mToken and the adapter that getSportLabel's callback uses.
        initView();
        doBusiness();
    }

    private void initView() {
        tvTitle.setText("俱乐部类型");
        // GONE removes the right-hand label from the layout entirely.
        tvRight.setVisibility(View.GONE);
        mToken = UserDataUtil.getUser().getU_sign();
        mData = new ArrayList<>();
        mAdapter = new ClubLabelAdapter(this, mData);
        lvSport.setAdapter(mAdapter);
        lvSport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label is read from the adapter's list at the tapped position, and the event
                // is posted before finish.
                EventBus.getDefault()
                        .post(new SelectLabelEvent(mAdapter.getList().get(position).getLabel_name(), mAdapter.getList().get(position).getId()));
                finish();
            }
        });
    }

    private void doBusiness() {
        getSportLabel();
    }

    /**
     * 获取全部标签
     */
    private void getSportLabel() {
        String url = URLConfig.URL_SPORT_LABEL;
        Map<String, String> params = new HashMap<>();
        params.put("u_sign", mToken);
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                SportEntity entity = JsonMananger.jsonToBean(result, SportEntity.class);
                // A null entity or null data leaves the list empty with no message.
                if (entity != null && entity.getData() != null) {
                    // mData is reassigned to the response's list and passed to addAll. The adapter
                    // was built with the earlier empty list.
                    mData = entity.getData();
                    mAdapter.addAll(mData);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(Exception e) {
                // On failure only a toast appears, and the list stays empty.
                ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");
            }
        });
    }

    @OnClick(R.id.ivLeft)
    public void onClick() {
        // Leaving this way posts no SelectLabelEvent.
        finish();
    }
}
