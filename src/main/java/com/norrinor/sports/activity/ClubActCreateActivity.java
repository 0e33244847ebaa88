/*
 * Collects a club activity's cover, title, three day-granular times, place, fee fields and
 * details, checks them, then posts them to the server. Picked dates land in second-based fields
 * where 0 means "not yet chosen". check() validates in a fixed order and shows the loading dialog.
 * Then either uploadCover() sends the compressed cover and hands the returned URL to createAct(),
 * or createAct() runs at once with an empty URL. Each success and failure callback in this chain
 * closes that dialog, and only a successful create posts IsRefreshEvent and finishes the screen.
 */
package com.norrinor.sports.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.norrinor.library.utils.NetUtil;
import com.norrinor.library.utils.ToastUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.dialog.AddPhotoDialog;
import com.norrinor.sports.entity.BaseResponse;
import com.norrinor.sports.entity.ImageEntity;
import com.norrinor.sports.event.IsRefreshEvent;
import com.norrinor.sports.util.CompressImage;
import com.norrinor.sports.util.UploadImageUtil;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 发布俱乐部活动：封面、标题、时间（开始 / 结束 / 报名截止）、地点、费用、详情；成功后 ClubActActivity 经 IsRefreshEvent 刷新
 */
public class ClubActCreateActivity extends AppCompatActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.ivCover)
    ImageView ivCover;
    @Bind(R.id.etActTitle)
    EditText etActTitle;
    @Bind(R.id.tvBeginTime)
    TextView tvBeginTime;
    @Bind(R.id.tvEndTime)
    TextView tvEndTime;
    @Bind(R.id.tvExpireTime)
    TextView tvExpireTime;
    @Bind(R.id.etProvince)
    EditText etProvince;
    @Bind(R.id.etCity)
    EditText etCity;
    @Bind(R.id.etCountry)
    EditText etCountry;
    @Bind(R.id.etAddress)
    EditText etAddress;
    @Bind(R.id.etPayType)
    EditText etPayType;
    @Bind(R.id.etPrice)
    EditText etPrice;
    @Bind(R.id.etPaymentType)
    EditText etPaymentType;
    @Bind(R.id.etDetail)
    EditText etDetail;

    // AddPhotoDialog 的相册与相机都用这个请求码
    private static final int REQUEST_PHOTO = 256;
    /**
     * Selectors passed to selectTime(); any value other than BEGIN or END is treated as the
     * registration deadline.
     */
    private static final int BEGIN = 1;
    private static final int END = 2;
    private static final int EXPIRE = 3;

    private Activity mActivity;
    protected LoadingDialog mLoadingDialog = new LoadingDialog();
    /**
     * Formats the picked day only for the on-screen labels; the server gets the second-based
     * fields instead.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Club the activity belongs to, read from the "id" extra set by launch(); sent as club_id with
     * both the cover upload and the create request.
     */
    private String mClubId;
    /**
     * Cover picked through AddPhotoDialog; null means no cover, which makes check() skip the
     * upload and send an empty cover URL.
     */
    private Bitmap mCover;
    // 所选日期当天 0 点，单位秒
    private long mBeginTime;
    /**
     * mEndTime and mExpireTime use the same unit as mBeginTime, and 0 in any of the three means
     * that date was never picked, which check() relies on.
     */
    private long mEndTime;
    private long mExpireTime;

    /**
     * Callers must pass the club id, since it is the only extra this screen reads.
     */
    public static void launch(Context context, String clubId) {
        Intent intent = new Intent(context, ClubActCreateActivity.class);
        intent.putExtra("id", clubId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_act_create);
        ButterKnife.bind(this);
        mActivity = this;
        initView();
    }

    private void initView() {
        tvTitle.setText("发布活动");
        tvRight.setText("发布");
        mClubId = getIntent().getStringExtra("id");
    }

    /**
     * Opens a date picker preset to today and writes the picked day into the field chosen by
     * which. The Calendar is fresh on each call, so the picker does not reopen on a day chosen
     * earlier.
     */
    private void selectTime(final int which) {
        final Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based like Calendar's, so they pass straight through.
                // Hours, minutes, seconds and milliseconds are zeroed, so the stored value is the
                // start of that day in the device's time zone, divided down to seconds.
                c.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                c.set(Calendar.MILLISECOND, 0);
                long time = c.getTimeInMillis() / 1000;
                String date = sf.format(c.getTime());
                if (which == BEGIN) {
                    mBeginTime = time;
                    tvBeginTime.setText(date);
                } else if (which == END) {
                    mEndTime = time;
                    tvEndTime.setText(date);
                } else {
                    mExpireTime = time;
                    tvExpireTime.setText(date);
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast, so only one message
     * shows per tap. Times compare whole days: an end on the start day passes, and so does a
     * deadline on the start day, while a deadline one day later (a value 86400 greater) is
     * refused. Province, city, country and the fee fields are optional and may be sent empty.
     */
    private void check() {
        if (TextUtils.isEmpty(etActTitle.getText().toString().trim())) {
            ToastUtil.showShort(mActivity, "请输入活动标题");
        } else if (mBeginTime == 0) {
            ToastUtil.showShort(mActivity, "请选择开始时间");
        } else if (mEndTime == 0) {
            ToastUtil.showShort(mActivity, "请选择结束时间");
        } else if (mEndTime < mBeginTime) {
            ToastUtil.showShort(mActivity, "结束时间不能早于开始时间");
        } else if (mExpireTime == 0) {
            ToastUtil.showShort(mActivity, "请选择报名截止时间");
        } else if (mExpireTime > mBeginTime) {
            ToastUtil.showShort(mActivity, "报名截止时间不能晚于开始时间");
        } else if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
            ToastUtil.showShort(mActivity, "请输入活动地址");
        } else if (TextUtils.isEmpty(etDetail.getText().toString().trim())) {
            ToastUtil.showShort(mActivity, "请输入活动详情");
        } else if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");
        } else {
            // The dialog shown here is closed by whichever network callback ends the chain.
            mLoadingDialog.show(mActivity, "正在发布");
            if (mCover != null) {
                uploadCover();
            } else {
                createAct("");
            }
        }
    }

    /**
     * 上传封面（base64），成功后发布活动
     */
    private void uploadCover() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap goes through CompressImage first, then is JPEG-encoded at quality 80 into
        // memory.
        CompressImage.compressImage(mCover).compress(Bitmap.CompressFormat.JPEG, 80, baos);
        // Base64.DEFAULT output includes line breaks; the whole encoded image travels as the
        // "file" form field.
        String img = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        Map<String, String> params = new HashMap<>();
        params.put("u_sign", UserDataUtil.getUser().getU_sign());
        params.put("club_id", mClubId);
        params.put("file", img);
        HttpUtil.doPost(URLConfig.URL_CLUB_ACT_UPLOAD_PHOTO, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                ImageEntity entity = JsonMananger.jsonToBean(result, ImageEntity.class);
                // Code 0 counts as success, and the response data is passed on as the activity's
                // cover URL. A null parse or any other code ends the chain here with a toast.
                if (entity != null && entity.getCode() == 0) {
                    createAct(entity.getData());
                } else {
                    mLoadingDialog.cancel();
                    ToastUtil.showShort(mActivity, "封面上传失败");
                }
            }

            @Override
            public void onFailed(Exception e) {
                mLoadingDialog.cancel();
                ToastUtil.showShort(mActivity, "封面上传失败");
            }
        });
    }

    /**
     * Sends every text field trimmed, with begintime as start-of-day seconds and coverUrl possibly
     * empty.
     */
    private void createAct(String coverUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("u_sign", UserDataUtil.getUser().getU_sign());
        params.put("club_id", mClubId);
        params.put("title", etActTitle.getText().toString().trim());
        params.put("activity_cover_url", coverUrl);
        params.put("begintime", mBeginTime + "");
        // 结束与报名截止都算到所选日期当天结束
        params.put("endtime", (mEndTime + 86399) + "");
        params.put("expiretime", (mExpireTime + 86399) + "");
        params.put("province", etProvince.getText().toString().trim());
        params.put("city", etCity.getText().toString().trim());
        params.put("country", etCountry.getText().toString().trim());
        params.put("address", etAddress.getText().toString().trim());
        params.put("pay_type", etPayType.getText().toString().trim());
        params.put("price", etPrice.getText().toString().trim());
        params.put("payment_type", etPaymentType.getText().toString().trim());
        params.put("detail", etDetail.getText().toString().trim());
        HttpUtil.doPost(URLConfig.URL_CLUB_CREATE_ACTIVITY, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                // The dialog closes before parsing, so an unparsable reply leaves the screen open
                // with no message.
                mLoadingDialog.cancel();
                BaseResponse response = JsonMananger.jsonToBean(result, BaseResponse.class);
                if (response != null) {
                    // On code 0 the refresh event reaches every registered IsRefreshEvent
                    // subscriber, including ClubHistoryActivity if it is alive. Other codes show
                    // the server's info text and keep the form.
                    if (response.getCode() == 0) {
                        EventBus.getDefault().post(new IsRefreshEvent(true));
                        ToastUtil.showShort(mActivity, "发布成功");
                        finish();
                    } else {
                        ToastUtil.showShort(mActivity, response.getInfo());
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                mLoadingDialog.cancel();
                ToastUtil.showShort(mActivity, "发布失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album and camera results both arrive under this one code. Cancelled picks come back
        // without RESULT_OK and are ignored.
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            Bitmap bm = UploadImageUtil.getPhoto(mActivity, data);
            // A null bitmap leaves any earlier cover in place.
            if (bm != null) {
                mCover = bm;
                ivCover.setImageBitmap(bm);
            }
        }
    }

    /**
     * Tapping the cover opens AddPhotoDialog, whose result comes back through onActivityResult;
     * each time row opens its own picker.
     */
    @OnClick({R.id.ivLeft, R.id.tvRight, R.id.ivCover, R.id.llytBeginTime, R.id.llytEndTime, R.id.llytExpireTime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvRight:
                check();
                break;
            case R.id.ivCover:
                new AddPhotoDialog().show(mActivity);
                break;
            case R.id.llytBeginTime:
                selectTime(BEGIN);
                break;
            case R.id.llytEndTime:
                selectTime(END);
                break;
            case R.id.llytExpireTime:
                selectTime(EXPIRE);
                break;
        }
    }
}
