/*
 * Screen for posting a club entry made of a text and up to nine photos. launch passes the club id,
 * and UploadPhotoDialog picks photos, which return through onActivityResult into mData and the
 * grid adapter. Tapping the right title text runs check. check requires a non-blank text, then
 * either calls setCircle at once or uploads each photo as its own request. Once every slot of pics
 * holds a URL, the URLs are joined into mPicPath and setCircle posts the text, club id and URLs.
 * On a zero reply code the screen finishes and broadcasts IsRefreshEvent.
 */
package com.norrinor.sports.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.norrinor.library.utils.StorageUtil;
import com.norrinor.library.utils.ToastUtil;
import com.norrinor.library.utils.ToolPhoto;
import com.norrinor.sports.R;
import com.norrinor.sports.adapter.MyGridViewUploadAdapter;
import com.norrinor.sports.dialog.UploadPhotoDialog;
import com.norrinor.sports.entity.BaseResponse;
import com.norrinor.sports.entity.PhotoEntity;
import com.norrinor.sports.event.IsRefreshEvent;
import com.norrinor.sports.util.CompressImage;
import com.norrinor.sports.util.UploadImageUtil;
import com.norrinor.sports.view.MyGridView;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubCameraSetActivity extends AppCompatActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.mgv_addphoto)
    MyGridView mgvAddphoto;
    @Bind(R.id.et_des)
    EditText etDes;
    @Bind(R.id.tvShowLength)
    TextView tvShowLength;

    /**
     * Shown by check and closed by the request callbacks, so each way out of a send has to cancel
     * it.
     */
    protected LoadingDialog mLoadingDialog = new LoadingDialog();

    private Activity mActivity;

    /**
     * Local image paths picked for upload, capped at 9 by onActivityResult. Each send gives pics
     * one slot per path, and a full set of slots tells when all uploads are done.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * Built over the same mData list; updateImgs is called after every change to that list.
     */
    private MyGridViewUploadAdapter mMyGridViewUploadAdapter;
    /**
     * Comma-joined photo URLs sent as "photos"; it stays empty when no photo was picked.
     */
    private String mPicPath = "";
    /**
     * Used only for the remaining-count label: with 20 characters typed it shows 205.
     */
    private int CHARLENGTH = 225;
    /**
     * Trimmed text, set by check and read later by setCircle from a network callback.
     */
    private String mHonor;
    /**
     * File path of the last camera photo, read from the media cursor.
     */
    private String mPicStr;
    /**
     * Club id from the launch extra "id", sent with each photo upload and with the post.
     */
    private String mClubId;
    /**
     * URLs returned by the server, each in the slot of its photo in mData. Every send fills it
     * anew, so a second send in the same screen does not add to the old URLs.
     */
    private List<String> pics = new ArrayList<>();


    /**
     * The extra key "id" must match the one initView reads.
     */
    public static void launch(Context context,String id){
        Intent intent = new Intent(context, ClubCameraSetActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_camera_set);
        // Must follow setContentView, because the views are looked up in the layout just set;
        // before this the fields are null.
        ButterKnife.bind(this);

        // Set before initView because the grid adapter is created with it.
        mActivity = this;
        initView();
        doBusiness();

    }

    private void initView() {
        tvTitle.setText("发布动态");
        tvRight.setText("发表");
        mClubId = getIntent().getStringExtra("id");
        mMyGridViewUploadAdapter = new MyGridViewUploadAdapter(mActivity, mData, mgvAddphoto);
        mgvAddphoto.setAdapter(mMyGridViewUploadAdapter);
        mgvAddphoto.setVisibility(View.VISIBLE);
        //edittext输入框，剩余字数显示
        etDes.addTextChangedListener(
                new TextWatcher() {
                    private CharSequence temp;
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        temp = s;
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Example: 225 minus a 30-character text gives "30" left as 195.
                        int number = CHARLENGTH - s.length();
                        tvShowLength.setText("您还可以输入" + number + "字");
                    }
                });

    }

    private void doBusiness() {
        mgvAddphoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Adapter adapter = parent.getAdapter();
                // Only the last grid position opens the dialog: with a count of 4, position 3 does
                // and positions 0–2 do nothing.
                if (adapter instanceof MyGridViewUploadAdapter && ((MyGridViewUploadAdapter) adapter).getCount() - 1 == position) {
                    // The photo the dialog picks comes back in onActivityResult under
                    // REQUEST_ALBUM or REQUEST_CAMERA.
                    new UploadPhotoDialog().show(mActivity, "上传照片");
                }
            }
        });
    }

    @OnClick({R.id.ivLeft, R.id.tvRight})
    public void onClick(View view) {
        // The binder routes both views here by id.
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvRight:
                check();
                break;
        }
    }

    private void check() {
        Log.i("zss","uploadPhoto()" +new Date());
        // The dialog opens before validation, so the blank-text branch below has to cancel it.
        mLoadingDialog.show(mActivity,"正在发表");
        mHonor = etDes.getText().toString().trim();
        // Because the text was trimmed, spaces alone count as blank.
        if (TextUtils.isEmpty(mHonor)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "请简单说几句");
            return;
        }

        // With photos, posting waits for all uploads; without photos, the post goes out at once
        // with mPicPath as it is.
        if (mData.size()>0) {
            uploadPhoto();
        }else {
            setCircle();
        }
    }

    // 逐张压缩图片，转成base64后上传，全部上传完成后发表动态
    private void uploadPhoto() {
        Log.i("zss","uploadPhoto()" + new Date());
        pics.clear();
        // Example: 3 photos start pics as [null, null, null], and each reply fills its own slot.
        pics.addAll(Collections.<String>nCopies(mData.size(), null));
        for (int i = 0; i < mData.size(); i++) {
            // Replies arrive asynchronously and maybe out of order, so each callback keeps its own
            // index.
            final int index = i;
            //压缩
            Bitmap bm = UploadImageUtil.BitmapCompress(mData.get(i), 1);
            //将位图对象保存为文件到指定目录
            String fileName = StorageUtil.IMAGE_DIR + File.separator + "circle" + System.currentTimeMillis() + ".jpg";
            // A copy of the compressed bitmap is saved under StorageUtil.IMAGE_DIR; the upload
            // sends the in-memory bitmap, not this file.
            ToolPhoto.saveBitmap(fileName, bm, true);
            //转换流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //将位图对象格式压缩
            CompressImage.compressImage(bm).compress(Bitmap.CompressFormat.PNG, 60, baos);
            //将位图对象的字节通过转换流转换为字符数组
            byte[] bytes = baos.toByteArray();
            //将位图对象的字符数组转换为字符串
            String img = new String(Base64.encodeToString(bytes, Base64.DEFAULT));

            String url = URLConfig.URL_CIRCLE_UPLOAD_PHOTO;
            Map<String, String> params = new HashMap<>();
            params.put("u_sign", UserDataUtil.getUser().getU_sign());
            params.put("clubid", mClubId);
            params.put("file", img);
            //执行网络请求
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    // A reply code of 0 means the photo was stored; any other code ends the send
                    // with a toast.
                    PhotoEntity photoEntity = JsonMananger.jsonToBean(result, PhotoEntity.class);
                    if (photoEntity != null) {
                        if (photoEntity.getCode() == 0) {
                            pics.set(index, photoEntity.getPhoto_url());
                            Log.i("zss","pic"+photoEntity.getPhoto_url());

                            // Only the response that completes the set builds the list and posts.
                            // If any upload fails or returns a non-zero code, a slot stays empty
                            // and setCircle is never called. For 3 images the result looks like
                            // "u1,u2,u3", in the order the photos were picked.
                            if (!pics.contains(null)){
                                StringBuffer s = new StringBuffer();
                                for (int j = 0; j < pics.size(); j++) {
                                    // The first URL gets no leading comma, so one photo gives just
                                    // "u1".
                                    if(j==0){
                                        s.append(pics.get(j));
                                    }else{
                                        s.append(new String("," + pics.get(j)));
                                    }
                                    Log.i("zss","s"+s.toString());
                                }
                                // Kept in a field because setCircle reads it rather than taking a
                                // parameter.
                                mPicPath = s.toString();
                                setCircle();
                            }
                        } else {
                            // Other uploads of this send may still be in flight, but with this
                            // slot empty they cannot trigger the post.
                            mLoadingDialog.cancel();
                            ToastUtil.showShort(mActivity, "发表失败");
                        }
                    }
                }

                // A failed upload closes the loading dialog; the post stays unsent.
                @Override
                public void onFailed(Exception ex) {
                    mLoadingDialog.cancel();
                    ToastUtil.showShort(mActivity, "发表失败");
                }
            });
        }
    }

    //发表动态
    private void setCircle() {
        // Sends the text, the club id and the joined photo URLs as one form post.
        String url = URLConfig.URL_ADD_SPORT_CIRCLE;
        Map<String, String> params = new HashMap<>();
        params.put("u_sign", UserDataUtil.getUser().getU_sign());
        params.put("club_id", mClubId);
        params.put("circle_desc", mHonor);
        params.put("photos", mPicPath);
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                // Closed before parsing, so it goes away whatever the reply holds.
                mLoadingDialog.cancel();
                BaseResponse baseResponse = JsonMananger.jsonToBean(result, BaseResponse.class);
                if (baseResponse != null) {
                    if (baseResponse.getCode()==0){
                        // After finish, the IsRefreshEvent(true) broadcast lets subscribers reload
                        // their lists.
                        finish();
                        EventBus.getDefault().post(new IsRefreshEvent(true));
                    }
                    // The server's info text is shown for zero and non-zero codes alike.
                    ToastUtil.showShort(mActivity, baseResponse.getInfo());
                }
            }

            @Override
            public void onFailed(Exception ex) {
                // A network failure shows no message; the screen stays open with its text and
                // photos so the user can send again.
                mLoadingDialog.cancel();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera capture deletes its placeholder image below.
        if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case UploadPhotoDialog.REQUEST_ALBUM:
                    // A cancelled album pick changes nothing.
                    if (resultCode == RESULT_CANCELED) {
                    } else if (resultCode == RESULT_OK) {
                        //返回成功，则马上将地址写入集合
                        List<String> listUri = data.getStringArrayListExtra("select_result");
                        // The whole selection is refused if it would pass nine: with 7 held,
                        // choosing 3 adds none.
                        if ((mData.size() + listUri.size() <= 9)) {
                            for (int i = 0; i < listUri.size(); i++) {
                                mData.add(listUri.get(i));
                            }
                            mMyGridViewUploadAdapter.updateImgs(mData);
                        } else {
                            ToastUtil.showShort(mActivity, "当前图片数大于9张");
                        }
                    }
                    break;
                case UploadPhotoDialog.REQUEST_CAMERA:
                    if (resultCode == RESULT_CANCELED) {
                        //清除图片缓存
                        UploadPhotoDialog.deleteImageUri(this, UploadPhotoDialog.imageUriFromCamera);
                        // Returns here, so the break is not reached; only this branch calls super.
                        super.onActivityResult(requestCode, resultCode, data);
                        return;
                    }
                    Uri imageFilePath_Uri = UploadPhotoDialog.imageUriFromCamera;
                    ContentResolver cr = this.getContentResolver();
                    Cursor cursor = imageFilePath_Uri == null ? null : cr.query(imageFilePath_Uri, null, null, null, null);
                    // The "_data" column holds the file path for the URI. Without a URI or a
                    // cursor the photo cannot be found.
                    if (cursor == null) {
                        ToastUtil.showShort(mActivity, "获取图片失败");
                        break;
                    }
                    // An empty cursor adds no photo and shows no message.
                    if (cursor.moveToFirst()) {
                        // Get the image file path
                        int columnIndex = cursor.getColumnIndex("_data");
                        mPicStr = cursor.getString(columnIndex);

                        // With 9 photos already held, the toast shows and this photo is not added.
                        if ((mData.size()  + 1 <= 9)) {
                            mData.add(mPicStr);
                            mMyGridViewUploadAdapter.updateImgs(mData);
                        } else {
                            ToastUtil.showShort(mActivity, "当前图片数大于9张");
                        }
                    }
                    // Reached whether or not the cursor had a row.
                    cursor.close();
                    break;
            }
        }
    }
}
