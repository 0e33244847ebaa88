/*
 * Shows the avatar, username and sex, and opens an editor for each. Avatar changes run from the
 * photo dialog to onActivityResult, which gets a bitmap, then to uploadAvatar, which posts it as a
 * Base64 JPEG. From there they go to saveAvatar, which posts the returned URL and then updates the
 * local user and the IM profile. Name and sex changes arrive as SelectSexEvent on the EventBus,
 * which is registered in onCreate and unregistered in onDestroy. onResume rereads the stored user.
 */
package com.norrinor.sports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinor.library.config.URLConfig;
import com.norrinor.library.config.UserDataUtil;
import com.norrinor.library.config.UserInfoEntity;
import com.norrinor.library.dialog.LoadingDialog;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.utils.HttpUtil;
import com.norrinor.library.utils.ImageUtil;
import com.norrinor.library.utils.ToastUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.dialog.AddPhotoDialog;
import com.norrinor.sports.dialog.SelecSexDialog;
import com.norrinor.sports.ease.DemoHelper;
import com.norrinor.sports.entity.BaseResponse;
import com.norrinor.sports.entity.ImageEntity;
import com.norrinor.sports.event.SelectSexEvent;
import com.norrinor.sports.util.CompressImage;
import com.norrinor.sports.util.UploadImageUtil;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的资料：头像（AddPhotoDialog 选图后上传并保存）、用户名（MyAlterNameActivity）、性别（SelecSexDialog）
 */
public class MyInformationActivity extends AppCompatActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.ivHead)
    ImageView ivHead;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvSex)
    TextView tvSex;

    // AddPhotoDialog 的相册与相机都用这个请求码
    private static final int REQUEST_PHOTO = 256;

    /**
     * Kept so the anonymous HTTP callbacks and the dialogs get the activity as their context.
     */
    private Activity mActivity;
    protected LoadingDialog mLoadingDialog = new LoadingDialog();

    /**
     * avatarUrl may be null or empty; initView then falls back to the URL in the stored user.
     */
    public static void launch(Context context, String avatarUrl) {
        Intent intent = new Intent(context, MyInformationActivity.class);
        intent.putExtra("url", avatarUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information);
        ButterKnife.bind(this);
        mActivity = this;
        // Registers before any dialog can post a SelectSexEvent, so onEventMainThread receives it
        // on the main thread; onDestroy must unregister to match.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("个人资料");
        String url = getIntent().getStringExtra("url");
        // A missing or empty extra falls back to the stored avatar; if that is also empty, ivHead
        // keeps the image set in the layout.
        if (TextUtils.isEmpty(url)) {
            url = UserDataUtil.getUser().getAvatar_url();
        }
        if (!TextUtils.isEmpty(url)) {
            ImageUtil.loadSmallCircleImage(url, ivHead);
        }
        setUserInfo();
    }

    /**
     * 用户名、性别取本地保存的用户
     */
    private void setUserInfo() {
        UserInfoEntity user = UserDataUtil.getUser();
        tvName.setText(user.getUsername());
        tvSex.setText(user.getSex());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first one right after onCreate, and replaces
        // any label text that an event set earlier with the stored values.
        setUserInfo();
    }

    /**
     * type 1 为用户名（MyAlterNameActivity），其它为性别
     */
    public void onEventMainThread(SelectSexEvent event) {
        // Only the label changes here and the stored user is left untouched, so a later onResume
        // may overwrite this text with the stored value.
        if (event.getType() == 1) {
            tvName.setText(event.getValue());
        } else {
            tvSex.setText(event.getValue());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, and cancelled picks, are ignored.
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            // A null bitmap stops here with a toast, and nothing is uploaded.
            Bitmap bm = UploadImageUtil.getPhoto(mActivity, data);
            if (bm != null) {
                uploadAvatar(bm);
            } else {
                ToastUtil.showShort(mActivity, "获取图片失败");
            }
        }
    }

    /**
     * 上传头像（base64），成功后保存到用户信息
     */
    private void uploadAvatar(Bitmap bm) {
        // The dialog stays open across both requests. It is cancelled here only on failure;
        // otherwise saveAvatar's callbacks cancel it.
        mLoadingDialog.show(mActivity, "正在上传");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap goes through CompressImage first and is then written as JPEG at quality 80
        // into memory. The bytes become the Base64 string sent in the file field.
        CompressImage.compressImage(bm).compress(Bitmap.CompressFormat.JPEG, 80, baos);
        String img = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        Map<String, String> params = new HashMap<>();
        params.put("u_sign", UserDataUtil.getUser().getU_sign());
        params.put("file", img);
        HttpUtil.doPost(URLConfig.URL_UPLOAD_PHOTO, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                ImageEntity entity = JsonMananger.jsonToBean(result, ImageEntity.class);
                // Only code 0 counts as success. getData is then taken as the uploaded image URL
                // and passed on while the dialog is still showing.
                if (entity != null && entity.getCode() == 0) {
                    saveAvatar(entity.getData());
                } else {
                    mLoadingDialog.cancel();
                    ToastUtil.showShort(mActivity, "头像上传失败");
                }
            }

            @Override
            public void onFailed(Exception e) {
                mLoadingDialog.cancel();
                ToastUtil.showShort(mActivity, "头像上传失败");
            }
        });
    }

    /**
     * avatarUrl is final because the anonymous callback reads it after the save request returns.
     */
    private void saveAvatar(final String avatarUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("u_sign", UserDataUtil.getUser().getU_sign());
        params.put("avatar_url", avatarUrl);
        HttpUtil.doPost(URLConfig.URL_SAVA_INFO, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                mLoadingDialog.cancel();
                BaseResponse response = JsonMananger.jsonToBean(result, BaseResponse.class);
                // A null parse result closes the dialog with no message, and a nonzero code shows
                // the server's info text.
                if (response != null) {
                    if (response.getCode() == 0) {
                        // The local user is updated only after the server confirms the save. Then
                        // the new image is shown, and the IM profile gets the URL with
                        // URLConfig.REQUEST_PHOTO in front of it.
                        UserInfoEntity user = UserDataUtil.getUser();
                        user.setAvatar_url(avatarUrl);
                        UserDataUtil.updateUserInfo(user);
                        ImageUtil.loadSmallCircleImage(avatarUrl, ivHead);
                        //同步IM信息
                        DemoHelper.getInstance().getUserProfileManager().uploadUserAvatar(URLConfig.REQUEST_PHOTO + avatarUrl);
                        ToastUtil.showShort(mActivity, "头像修改成功");
                    } else {
                        ToastUtil.showShort(mActivity, response.getInfo());
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                mLoadingDialog.cancel();
                ToastUtil.showShort(mActivity, "头像修改失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus no longer holds this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.ivLeft, R.id.llytHead, R.id.llytName, R.id.llytSex})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.llytHead:
                // The chosen picture comes back through onActivityResult, which starts the upload.
                new AddPhotoDialog().show(mActivity);
                break;
            case R.id.llytName:
                MyAlterNameActivity.launch(mActivity);
                break;
            case R.id.llytSex:
                new SelecSexDialog().show(mActivity);
                break;
        }
    }
}
