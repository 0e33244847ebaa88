/*
 * Screen for adding one dated history entry to a club: the user writes a description, may pick a
 * date no later than today, and saves the entry to the server. After the views are bound, initView
 * reads the club id from the launch intent and fills in today's date. tvTips holds the chosen date
 * text and is read back as the datetime parameter on save. When the server returns code 0, the
 * screen closes and posts an IsRefreshEvent so that subscribed screens reload.
 */
package com.norrinor.sports.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.norrinor.sports.entity.BaseResponse;
import com.norrinor.sports.event.IsRefreshEvent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ClubHistorySetActivity extends AppCompatActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.et_des)
    EditText etDes;
    @Bind(R.id.tvShowLength)
    TextView tvShowLength;
    /**
     * Used only to work out the remaining-count label; nothing here limits the input length.
     */
    private int CHARLENGTH = 225;//默认
    private Activity mActivity;
    private SimpleDateFormat sf;
    @Bind(R.id.tvTips)
    TextView tvTips;
    private String mClubId;
    private String mHistory;
    private String mTime;

    /**
     * Passes the club id under the "id" extra, which initView reads back into mClubId.
     */
    public static void launch(Context context, String clubId) {
        Intent intent = new Intent(context, ClubHistorySetActivity.class);
        intent.putExtra("id", clubId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_history_set);
        // Must run before initView, because initView uses the bound fields.
        ButterKnife.bind(this);
        mActivity = this;
        initView();
        doBusiness();
    }

    private void initView() {
        tvTitle.setText("添加历史信息");
        tvRight.setText("保存");
        mClubId = getIntent().getStringExtra("id");
        sf = new SimpleDateFormat("yyyy-MM-dd");
        // Pre-fills today's date as year-month-day, so a save without opening the picker uses
        // today.
        tvTips.setText(sf.format(new Date()));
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
                // Remaining count is the limit minus the current length: with 10 characters typed
                // the label shows 225 - 10 = 215.
                int number = CHARLENGTH - s.length();
                tvShowLength.setText("您还可以输入" + number + "字");
            }
        });
    }

    private void doBusiness() {

    }

    /**
     * Checks the trimmed description and date text, then posts them together with the user sign
     * and club id; it returns early with a toast if either is empty.
     */
    private void setHistory() {
        mHistory = etDes.getText().toString().trim();
        mTime = tvTips.getText().toString().trim();
        // Trimming comes first, so a description made only of spaces counts as empty.
        if (TextUtils.isEmpty(mHistory)) {
            ToastUtil.showShort(this, "请输入要添加的历史信息");
            return;
        }
        if (TextUtils.isEmpty(mTime)) {
            ToastUtil.showShort(this, "请选择时间");
            return;
        }

        String url = URLConfig.URL_SET_HISTORY;
        Map<String, String> params = new HashMap<>();
        params.put("u_sign", UserDataUtil.getUser().getU_sign());
        params.put("clubid", mClubId);
        params.put("description", mHistory);
        params.put("datetime", mTime);
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseResponse response = JsonMananger.jsonToBean(result, BaseResponse.class);
                // If the response cannot be parsed, nothing is shown and the screen stays open.
                if (response != null) {
                    if (response.getCode() == 0) {
                        finish();
                        // Any IsRefreshEvent subscriber refetches its data, for example
                        // ClubHonorActivity.onEventMainThread.
                        EventBus.getDefault().post(new IsRefreshEvent(true));
                        ToastUtil.showShort(ClubHistorySetActivity.this, "保存成功");
                    } else {
                        ToastUtil.showShort(ClubHistorySetActivity.this, response.getInfo());
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtil.showShort(ClubHistorySetActivity.this, "保存失败");
            }
        });
    }

    /**
     * Opens a date picker preset to today and writes the picked date into tvTips unless it lies
     * after the moment the picker opened.
     */
    private void selectStartTime() {
        Calendar c = Calendar.getInstance();
        final Date currentDate = c.getTime();
        Dialog dialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        c.set(Calendar.YEAR,year);
                        c.set(Calendar.MONTH, monthOfYear);
                        c.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                        // c keeps the time of day it had when the picker opened, so picking today
                        // gives an instant equal to currentDate and passes; picking tomorrow is
                        // one day later and only shows the toast.
                        Date selectDate = c.getTime();
                        if (currentDate.before(selectDate)){
                            ToastUtil.showShort(mActivity, "不能超过当前日期");
                        }else {
                            tvTips.setText(sf.format(selectDate));
                        }
                    }
                }
                ,c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * ButterKnife routes all three clickable views here: back closes the screen, tvRight saves,
     * and the time row opens the date picker.
     */
    @OnClick({R.id.ivLeft, R.id.tvRight, R.id.llytSelTime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvRight:
                setHistory();
                break;
            case R.id.llytSelTime:
                selectStartTime();
                break;
        }
    }

}
