/*
 * Lets the user write a club's honor description, attach up to nine photos and save both to the
 * server. onCreate binds the views and fills the text from the launch extras, with a live count of
 * remaining characters. A tap on the grid's last cell opens the photo dialog, and its gallery or
 * camera result comes back through onActivityResult into mData. Saving runs check, which calls
 * uploadPhoto when photos exist; its callbacks call setHonor once every upload has returned a
 * path, and with no photos check calls setHonor directly. A successful save closes the screen and
 * posts a refresh event.
 */
package com.norrinor.sports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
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
import com.norrinor.sports.entity.ImageEntity;
import com.norrinor.sports.event.IsRefreshEvent;
import com.norrinor.sports.util.CompressImage;
import com.norrinor.sports.util.UploadImageUtil;
import com.norrinor.sports.view.MyGridView;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Club honor message
 */
public class ClubHonorSetActivity extends AppCompatActivity{

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvRight)
    TextView tvRight;
    private Activity mActivity;
    @Bind(R.id.mgv_addphoto)
    MyGridView mgvAddphoto;
    @Bind(R.id.et_des)
    EditText etDes;
    @Bind(R.id.tvShowLength)
    TextView tvShowLength;
    /**
     * Shown during the uploads and the final save; the failure paths and setHonor's callback
     * cancel it.
     */
    protected LoadingDialog mLoadingDialog = new LoadingDialog();
    /**
     * Local file paths of the chosen photos, shared with the grid adapter and kept to nine or
     * fewer by onActivityResult.
     */
    private List<String> mData=new ArrayList<>();
    private MyGridViewUploadAdapter mMyGridViewUploadAdapter;
    /**
     * Comma-joined server paths of the uploaded photos; stays empty when no photo is chosen, so
     * setHonor then sends an empty string.
     */
    private String mPicPath="";
    /**
     * Holds the launch description at first, then the trimmed text read by check.
     */
    private String mHonor;
    /**
     * File path of the latest camera photo, read from the media store.
     */
    private String mPicStr;
    /**
     * One slot per photo in upload order; a null slot means that photo's upload has not replied
     * yet.
     */
    private List<String> pics=new ArrayList<>();
    private String mClubId;
    /**
     * Limit for the remaining-characters hint, which shows this value minus the current length,
     * e.g. 300 - 120 = 180.
     */
    private int CHARLENGTH=300;

    /**
     * Starts this screen for the club with the given id and passes its current description as the
     * des extra, which prefills the text.
     */
    public static void launch(Context context, String id,String des ){
        Intent intent = new Intent(context,ClubHonorSetActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("des", des);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initView touches them, and initView creates the adapter that
        // the listener from doBusiness reads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_honor_set);
        ButterKnife.bind(this);
        mActivity = this;
        initView();
        doBusiness();
    }

    private void initView() {
        tvTitle.setText("");
        tvRight.setText("保存");
        mClubId = getIntent().getStringExtra("id");
        // Only a non-empty description is copied in; the cursor goes to its end and the hint
        // counts from its length, e.g. 120 characters leaves 180.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("des"))){
            mHonor = getIntent().getStringExtra("des");
            etDes.setText(mHonor);
            tvShowLength.setText("您还可以输入"+(CHARLENGTH-mHonor.length())+"字");
            etDes.setSelection(mHonor.length());
        }
        // The adapter is given the mData list, and later updateImgs calls pass that list again to
        // show the chosen photos.
        mMyGridViewUploadAdapter = new MyGridViewUploadAdapter(
                mActivity, mData, mgvAddphoto);

        mgvAddphoto.setAdapter(mMyGridViewUploadAdapter);
        mgvAddphoto.setVisibility(View.VISIBLE);
        etDes.addTextChangedListener(new TextWatcher() {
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
                // Recomputed after every edit from the full text length, not from the size of the
                // change.
                int number = CHARLENGTH - s.length();
                tvShowLength.setText("您还可以输入"+number+"字");
            }
        });
    }

    private void doBusiness() {
        mgvAddphoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Adapter adapter = parent.getAdapter();
                if (adapter instanceof MyGridViewUploadAdapter) {
                    MyGridViewUploadAdapter madapter = (MyGridViewUploadAdapter) adapter;
                    // Only the last grid position opens the upload dialog; taps on other cells do
                    // nothing here.
                    int p = madapter.getCount() - 1;
                    if (p == position) {
                        UploadPhotoDialog photoDialog = new UploadPhotoDialog();
                        photoDialog.show(mActivity,"上传照片");


                    }
                }
            }
        });
    }

    /**
     * Testing parameters
     */
    private void check() {
        // The text is trimmed, so input of only spaces counts as empty and the save is refused
        // with a toast.
        mHonor = etDes.getText().toString().trim();

        if(TextUtils.isEmpty(mHonor)){
            ToastUtil.showShort(mActivity,"请输入荣誉介绍");
        }else {
            // With photos chosen the save waits for the uploads, and setHonor is then called from
            // the callback of the last upload to reply.
            if(mData.size()>0){
                uploadPhoto();
            }else{
                setHonor();
            }
        }

    }

    /**
     * Upload photo
     */
    private void uploadPhoto() {
        mLoadingDialog.show(mActivity, "正在保存");
        // Fills pics with one null per photo so each reply writes into its own index whatever
        // order replies arrive in, e.g. three photos start as [null, null, null].
        pics.clear();
        pics.addAll(Collections.<String>nCopies(mData.size(), null));
        for (int i=0;i<mData.size();i++){
            // Copied into a final local so the callback writes into this photo's slot.
            final int index = i;
            // Each photo is compressed, saved to a new file under the image directory, compressed
            // again and PNG-encoded, then sent as Base64 text in the file parameter.
            Bitmap bm = UploadImageUtil.BitmapCompress(mData.get(i), 1);
            String filePath = StorageUtil.IMAGE_DIR + File.separator +"honor"+ System.currentTimeMillis() + ".jpg";
            ToolPhoto.saveBitmap(filePath, bm, true);
            Log.i("zss","bm"+bm);
            // 字节缓冲变换输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap mBitmap= CompressImage.compressImage(bm);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 60, baos);
            byte[] datas = baos.toByteArray();
            final String img = new String(Base64.encodeToString(datas, Base64.DEFAULT));
            final String url =URLConfig.URL_UPLOAD_HONOR_PHOTO;
            final Map<String, String> params = new HashMap<>();
            params.put("u_sign", UserDataUtil.getUser().getU_sign());
            params.put("clubid",mClubId);
            params.put("file", img);
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    ImageEntity response = JsonMananger.jsonToBean(result, ImageEntity.class);
                    if (response != null) {
                        if (response.getCode() == 0) {
                            pics.set(index, response.getData());
                            Log.i("zss","pic"+response.getData());
                            // Only the reply that fills the last null slot joins the paths and
                            // saves, e.g. slots a, b and c become "a,b,c".
                            if(!pics.contains(null)){
                                StringBuffer stringBuffer=new StringBuffer();
                                for(int i=0;i<pics.size();i++){
                                    if(i==0){
                                        stringBuffer.append(pics.get(i));
                                    }else{
                                        stringBuffer.append(new String(","+pics.get(i)));
                                    }
                                    Log.i("zss","s"+stringBuffer.toString());
                                }
                                mPicPath=stringBuffer.toString();
                                setHonor();

                            }
                        } else {
                            // A non-zero code for any single photo cancels the dialog and shows a
                            // failure toast.
                            mLoadingDialog.cancel();
                            ToastUtil.showShort(mActivity,"保存失败");
                        }
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    mLoadingDialog.cancel();
                    ToastUtil.showShort(mActivity,"保存失败");
                }
            });
        }

    }

    /**
     * Upload data
     */
    private void setHonor() {
        // Shows the dialog; on the photo path it is already showing from uploadPhoto.
        mLoadingDialog.show(mActivity, "正在保存");
        String url = URLConfig.URL_SET_CLUB_HONORS;
        Map<String, String> params = new HashMap<>();
        params.put("u_sign", UserDataUtil.getUser().getU_sign());
        params.put("clubid",mClubId);
        params.put("introduce", mHonor);
        // The comma-joined server paths, or an empty string when no photo was uploaded.
        params.put("arrayimgpath",mPicPath);

        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                mLoadingDialog.cancel();
                BaseResponse response = JsonMananger.jsonToBean(result, BaseResponse.class);
                if (response != null) {
                    // On code 0 the screen finishes and an IsRefreshEvent is posted so subscribers
                    // can reload; any other code shows the server's info text.
                    if (response.getCode() == 0) {
                        finish();
                        EventBus.getDefault().post(new IsRefreshEvent(true));
                        ToastUtil.showShort(mActivity,"保存成功");
                    } else {
                        ToastUtil.showShort(mActivity,response.getInfo());
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                mLoadingDialog.cancel();
                ToastUtil.showShort(mActivity,"保存失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other code are ignored entirely.
        if(resultCode == RESULT_OK || resultCode == RESULT_CANCELED){
            switch(requestCode){
                // images picked from the gallery
                case UploadPhotoDialog.REQUEST_ALBUM:
                    // A cancelled gallery pick changes nothing.
                    if (resultCode != RESULT_CANCELED) {
                        if (resultCode == RESULT_OK) {
                            List<String> images = data.getStringArrayListExtra("select_result");
                            // All or none: if the new total would pass nine the whole selection is
                            // rejected, e.g. 7 held plus 3 picked gives 10, so none are added.
                            if(mData.size()+images.size() <= 9) {
                                for (int i = 0; i < images.size(); i++) {
                                    mData.add(images.get(i));
                                }
                                mMyGridViewUploadAdapter.updateImgs(mData);
                            }else{
                                ToastUtil.showShort(mActivity, "当前图片数大于9张");
                            }
                        }
                    }
                    break;
                // photo taken with the camera
                case UploadPhotoDialog.REQUEST_CAMERA:
                    // On cancel the entry at the camera uri prepared by the dialog is deleted.
                    if(resultCode==RESULT_CANCELED){
                        UploadPhotoDialog.deleteImageUri(this,UploadPhotoDialog.imageUriFromCamera);
                        super.onActivityResult(requestCode, resultCode, data);
                    }else {
                        // The camera result is read by querying the uri the dialog prepared; its
                        // DATA column gives the file path.
                        Cursor cursor = UploadPhotoDialog.imageUriFromCamera == null ? null : getContentResolver().query(
                                UploadPhotoDialog.imageUriFromCamera,
                                null, null, null, null);
                        if(cursor == null) {
                            ToastUtil.showShort(mActivity,"获取图片失败");
                            // Breaks before close, since there is no cursor to close.
                            break;
                        }
                        if(cursor.moveToFirst()) {
                            int columnIndex = cursor
                                    .getColumnIndex(MediaStore.Images.Media.DATA);
                            mPicStr = cursor
                                    .getString(columnIndex);
                            // Adds the photo only if the total stays at nine or fewer.
                            if(mData.size()+1 <= 9) {
                                mData.add(mPicStr);
                                mMyGridViewUploadAdapter.updateImgs(mData);
                            }else{
                                ToastUtil.showShort(mActivity,"当前图片数大于9张");
                            }
                        }
                        cursor.close();
                    }
                    break;
            }
        }

    }

    /**
     * The back icon closes the screen without saving; the right-hand text starts the save through
     * check.
     */
    @OnClick({R.id.ivLeft,R.id.tvRight})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvRight:
                check();
                break;
        }
    }

}
