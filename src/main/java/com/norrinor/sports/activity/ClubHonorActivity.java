/*
 * Shows a club's header (logo, name and introduction) together with its honors text and photo
 * grid, which are fetched from the server by club id. The "type" extra selects the header source:
 * "3" reads a ClubRecommendEntity.DataBean under "data", and any other value reads an Item under
 * "item". Type "1" also shows an edit button that opens ClubHonorSetActivity with the current
 * description. The activity registers with EventBus in initView and unregisters in onDestroy, and
 * in between an IsRefreshEvent carrying true refetches the honors. mData is shared by the grid
 * adapter and the handler that opens the photo viewer.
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
import com.norrinor.sports.adapter.ClubHonorPhotoAdapter;
import com.norrinor.sports.entity.ClubHonorEntity;
import com.norrinor.sports.entity.ClubHorPhotoEntity;
import com.norrinor.sports.entity.ClubRecommendEntity;
import com.norrinor.sports.entity.Item;
import com.norrinor.sports.event.IsRefreshEvent;
import com.norrinor.sports.view.MyGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClubHonorActivity extends AppCompatActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.img_icon)
    ImageView imgIcon;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tvDetail)
    TextView tvDetail;
    @Bind(R.id.tvDes)
    TextView tvDes;
    @Bind(R.id.mgv_addphoto)
    MyGridView mgvAddphoto;
    private Activity mActivity;
    private Item item;
    private ClubRecommendEntity.DataBean mDatabean;
    private String mClubId;
    private ArrayList<ClubHorPhotoEntity> mData = new ArrayList<>();
    private ClubHonorPhotoAdapter mAdapter;
    private String mDes = "";

    /**
     * Stores the Item under "item", which initView reads for every type except "3".
     */
    public static void launch(Context context, String type, Item item) {
        Intent intent = new Intent(context, ClubHonorActivity.class);
        intent.putExtra("type", type);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Stores the DataBean under "data", which initView reads only when type is "3", so this
     * overload must be paired with that type.
     */
    public static void launch(Context context, String type, ClubRecommendEntity.DataBean data) {
        Intent intent = new Intent(context, ClubHonorActivity.class);
        intent.putExtra("type", type);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_honor);
        mActivity = this;
        // Binding must happen before initView, which writes to the bound views.
        ButterKnife.bind(this);
        initView();
        doBusiness();
    }

    private void initView() {
        // Paired with the unregister in onDestroy, so refresh events reach this screen for as long
        // as it exists.
        EventBus.getDefault().register(this);
        tvTitle.setText("俱乐部荣誉");
        String type = getIntent().getStringExtra("type");
        // Only type "1" keeps the edit button; for every other type it is removed from the layout.
        if (TextUtils.equals(type, "1")) {
            tvRight.setText("编辑");
        } else {
            tvRight.setVisibility(View.GONE);
        }
        if (TextUtils.equals(type, "3")) {
            mDatabean = (ClubRecommendEntity.DataBean) getIntent().getSerializableExtra("data");
            mClubId = mDatabean.getId();
            if (!TextUtils.isEmpty(mDatabean.getClub_logo_url())) {
                ImageUtil.loadSmallCircleImage(mDatabean.getClub_logo_url(), imgIcon);
            }
            tvName.setText(mDatabean.getClub_name());
            tvDetail.setText(mDatabean.getIntroduction());

        } else {
            item = (Item) getIntent().getSerializableExtra("item");
            mClubId = item.getiId();
            if (!TextUtils.isEmpty(item.getiUrl())) {
                ImageUtil.loadSmallCircleImage(item.getiUrl(), imgIcon);
            }
            tvName.setText(item.getiName());
            tvDetail.setText(item.getiDtail());
        }
        //荣誉照片
        mAdapter = new ClubHonorPhotoAdapter(mActivity, mData, mgvAddphoto);
        mgvAddphoto.setAdapter(mAdapter);
        mgvAddphoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Builds the list of photo addresses from the ids, each of which holds one entry
                // of photo_url, and opens the viewer at the tapped index.
                ArrayList<String> urls = new ArrayList<String>();
                for (ClubHorPhotoEntity horPhotoEntity : mData) {
                    urls.add(horPhotoEntity.getId());
                }
                ShowPhotoActivity.launch(mActivity, urls, position);
            }
        });
    }

    private void doBusiness() {
        getHonor();
    }

    private void getHonor() {
        String url = URLConfig.URL_GET_CLUB_HONORS;
        Map<String, String> params = new HashMap<>();
        params.put("u_sign", UserDataUtil.getUser().getU_sign());
        params.put("clubid", mClubId);
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                ClubHonorEntity response = JsonMananger.jsonToBean(result, ClubHonorEntity.class);
                if (response != null) {
                    // mData is emptied on every parsed response, before the code is checked.
                    mData.clear();
                    if (response.getCode() == 0) {
                        mDes = response.getData().getHonors_introduce();
                        // The eight leading spaces indent the first line of the honors text.
                        tvDes.setText("        " + mDes);
                        if (response.getData().getPhoto_url() != null){
                            for (int i = 0; i < response.getData().getPhoto_url().size(); i++) {
                                ClubHorPhotoEntity photoEntity = new ClubHorPhotoEntity();
                                // Each photo_url string is kept in the entity's id field, which
                                // the grid click handler reads back as the address.
                                photoEntity.setId(response.getData().getPhoto_url().get(i));
                                mData.add(photoEntity);
                            }
                        }
                        // Hands the adapter the same mData list that the click handler reads, so
                        // both always see the same photos.
                        mAdapter.updateImgs(mData);
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * EventBus calls methods with this name on the main thread, so getHonor can update the views
     * from here.
     */
    public void onEventMainThread(IsRefreshEvent event) {
        if (event.isRefresh()) {
            getHonor();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//反注册EventBus
    }

    @OnClick({R.id.ivLeft, R.id.tvRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvRight:
                // mDes stays "" until the first successful load, so the editor opens empty if the
                // fetch has not finished or has failed.
                ClubHonorSetActivity.launch(mActivity, mClubId, mDes);
                break;
        }
    }
}
