/*
 * Runs a report or feedback form that sends a description and up to nine photos about a target.
 * launch passes id, toId and type as extras, and initView reads them, titles the screen by type,
 * and sets up the photo grid and a remaining-characters label. Photos arrive through
 * onActivityResult into mData, which the grid adapter shows. On confirm, check either posts the
 * report at once or first uploads every photo with one request each, collecting the returned paths
 * in pics until all are back, then joins them into mPicPath for setReport.
 */
package com.norrinor.sports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.norrinor.sports.util.CompressImage;
import com.norrinor.sports.util.UploadImageUtil;
import com.norrinor.sports.view.MyGridView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportActivity extends AppCompatActivity {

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
     * Shown while the final report request is in flight, and cancelled in both of its callbacks.
     */
    protected LoadingDialog mLoadingDialog = new LoadingDialog();

    private Activity mActivity;
    /**
     * Stays empty when no photos are attached, so setReport then sends an empty photo value.
     */
    private String mPicPath = "";
    /**
     * Server paths gathered from upload responses; cleared at the start of each uploadPhoto run.
     */
    private List<String> pics = new ArrayList<>();
    /**
     * Used only for the hint label; the number shown is this value minus the current text length.
     */
    private int CHARLENGTH = 225;
    /**
     * Local paths of the picked photos, capped at nine by onActivityResult and shared with the
     * grid adapter.
     */
    private List<String> mData = new ArrayList<>();
    private MyGridViewUploadAdapter mMyGridViewUploadAdapter;

    private String mPicStr;
    private String mDes;
    private String mId;
    private String mToId;
    private String mType;

    public static void launch(Context from, String id, String toId,String type) {
        Intent intent = new Intent(from, ReportActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("toId", toId);
        intent.putExtra("type", type);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        mActivity = this;
        initView();
        doBusiness();
    }

    private void initView() {
        mId = getIntent().getStringExtra("id");
        mToId = getIntent().getStringExtra("toId");
        mType = getIntent().getStringExtra("type");
        // Type "4" selects the feedback title; any other value, including a missing extra, gets
        // the report title.
        if (TextUtils.equals(mType, "4")) {
            tvTitle.setText("用户反馈");
        } else {
            tvTitle.setText("举报");
        }

        tvRight.setText("确定");
        Log.i("zss", mId + "mId");
        Log.i("zss", mToId + "mToId");
        Log.i("zss", mType + "mType");

        // The adapter gets the same mData list and the grid, and onActivityResult calls updateImgs
        // each time it changes that list.
        mMyGridViewUploadAdapter = new MyGridViewUploadAdapter(mActivity, mData, mgvAddphoto);
        mgvAddphoto.setAdapter(mMyGridViewUploadAdapter);
        mgvAddphoto.setVisibility(View.VISIBLE);
        etDes.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 25 characters typed gives 225 - 25 = 200 shown as remaining.
                int number = CHARLENGTH - s.length();
                tvShowLength.setText("您还可以输入" + number + "字");
            }
        });
    }

    private void doBusiness() {
        mgvAddphoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Adapter adapter = parent.getAdapter();
                if (adapter instanceof MyGridViewUploadAdapter) {
                    // Only a tap on the last cell opens the photo dialog; taps on any other cell
                    // do nothing here.
                    if (((MyGridViewUploadAdapter) adapter).getCount() - 1 == position) {
                        new UploadPhotoDialog().show(mActivity, "上传照片");
                    }
                }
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
                check();
                break;
        }

    }

    /**
     * An empty description stops with a toast. With any photos attached, the upload path runs
     * first and calls setReport itself; otherwise the report goes out directly.
     */
    private void check() {
        mDes = etDes.getText().toString().trim();
        if (TextUtils.isEmpty(mDes)) {
            ToastUtil.showShort(mActivity, "请输入荣誉介绍");
            return;
        } else if (mData.size() > 0) {
            uploadPhoto();
        } else {
            setReport();
        }
    }


    private void uploadPhoto() {
        // Clearing first keeps a second confirm from adding new paths onto a previous run's list,
        // which would upset the count comparison below.
        pics.clear();
        for (int i = 0; i < mData.size(); i++) {
            Bitmap bm = UploadImageUtil.BitmapCompress(mData.get(i),
                    1);
            // Each file name carries the current millisecond time so that successive saves get
            // different names.
            String tempPath = StorageUtil.IMAGE_DIR + File.separator + "report" + System.currentTimeMillis()
                    + ".jpg";
            ToolPhoto.saveBitmap(tempPath, bm, true);

            Log.i("zss", "bm" + bm);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The bitmap is compressed again and written as PNG into memory, and those bytes, not
            // the saved file, are what gets uploaded.
            CompressImage.compressImage(bm).compress(Bitmap.CompressFormat.PNG, 60, baos);//压缩位数
            byte[] bitmapBytes = baos.toByteArray();

            // Flag 0 is Base64.DEFAULT, which inserts line breaks into the encoded text.
            String img = new String(Base64.encodeToString(bitmapBytes, 0));

            final String path = URLConfig.URL_UPLOAD_REPORT_IMG;

            String url = path;
            Map<String, String> params = new HashMap<>();
            params.put("u_sign", UserDataUtil.getUser().getU_sign());
            params.put("file", img);
            // One request per photo is fired without waiting for the previous one, so responses
            // can come back in any order.
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    ImageEntity entity = JsonMananger.jsonToBean(result, ImageEntity.class);
                    if (entity != null) {
                        if (entity.getCode() == 0) {
                            pics.add(entity.getData());
                            Log.i("zss", "pic" + entity.getData());

                            // The last successful response to arrive triggers the report; e.g.
                            // with three photos, setReport runs only when the third path has been
                            // added.
                            if (pics.size() == mData.size()) {
                                StringBuffer s = new StringBuffer();
                                // Joins the paths with commas and no trailing comma, in arrival
                                // order; e.g. a, b and c become "a,b,c".
                                for (int b = 0; b < pics.size(); b++) {
                                    if (b == 0) {
                                        s.append(pics.get(b));
                                    } else {
                                        s.append(new String("," + pics.get(b)));
                                    }
                                    Log.i("zss", "s" + s.toString());
                                }
                                mPicPath = s.toString();

                                setReport();

                            }

                        }
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    // A failed upload only shows a toast; pics then never reaches mData's size, so
                    // this run does not call setReport.
                    ToastUtil.showShort(mActivity, "举报失败");
                }
            });
        }

    }

    /**
     * Sends the ids, type, description and joined photo paths along with the user's sign from
     * UserDataUtil; on code 0 it closes the screen, otherwise it shows the server's info text.
     */
    private void setReport() {
        mLoadingDialog.show(mActivity, "正在保存");
        String url = URLConfig.URL_ADD_REPORT;
        Map<String, String> params = new HashMap<>();

        params.put("u_sign", UserDataUtil.getUser().getU_sign());
        params.put("reportid", mId);
        params.put("reportedid", mToId);
        params.put("type", mType);
        params.put("detail", mDes);
        params.put("photo", mPicPath);

        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                mLoadingDialog.cancel();
                BaseResponse response = JsonMananger.jsonToBean(result, BaseResponse.class);
                if (response != null) {
                    if (response.getCode() == 0) {
                        finish();
                        ToastUtil.showShort(mActivity, "举报成功");

                    } else {
                        ToastUtil.showShort(mActivity, response.getInfo());
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                mLoadingDialog.cancel();
                ToastUtil.showShort(mActivity, "举报失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 选择照片返回
        if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case UploadPhotoDialog.REQUEST_ALBUM:

                    // The album case acts only on RESULT_OK; a cancelled pick leaves mData
                    // unchanged.
                    if (resultCode != RESULT_CANCELED && resultCode == RESULT_OK) {
                        List<String> images = data.getStringArrayListExtra("select_result");
                        // All or nothing: with 7 photos held and 3 picked, 10 exceeds 9 and none
                        // of the three are added.
                        if (mData.size() + images.size() <= 9) {
                            for (int i = 0; i < images.size(); i++) {
                                mData.add(images.get(i));
                            }
                            mMyGridViewUploadAdapter.updateImgs(mData);

                        } else {
                            ToastUtil.showShort(mActivity, "当前图片数大于9张");
                        }
                    }
                    break;
                case UploadPhotoDialog.REQUEST_CAMERA:

                    // On cancel, the image entry the dialog created for the camera is deleted
                    // before returning.
                    if (resultCode == RESULT_CANCELED) {
                        UploadPhotoDialog.deleteImageUri(this, UploadPhotoDialog.imageUriFromCamera);
                        super.onActivityResult(requestCode, resultCode, data);
                        return;
                    }
                    // The photo's file path is read from the MediaStore DATA column of the URI
                    // that the dialog created for the camera.
                    Uri selectedImage = UploadPhotoDialog.imageUriFromCamera;
                    Cursor cursor = getContentResolver()
                            .query(selectedImage, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        mPicStr = cursor.getString(columnIndex);
                        // A camera shot adds one photo, so it fits only while fewer than nine are
                        // held.
                        if (mData.size() + 1 <= 9) {
                            mData.add(mPicStr);
                            mMyGridViewUploadAdapter.updateImgs(mData);
                        } else {
                            ToastUtil.showShort(mActivity, "当前图片数大于9张");
                        }
                    }
                    cursor.close();
                    break;
                default:
            }
        }

    }
}
