/*
 * Lets the user search activities by keyword. launch passes a type string, and initView sets the
 * title for type "1" and wires a list whose taps open ActivityDetailActivity with the tapped
 * entry's id. The search button reads the trimmed keyword and posts it, with the user's sign, to
 * the find-activity URL. The callback then replaces the adapter's contents with the returned list
 * or shows the server's message. mData is the list handed to the adapter once, and later results
 * go through the adapter's removeAll and addAll rather than by reassigning it.
 */
package com.norrinor.sports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.norrinor.sports.adapter.SearchActAdapter;
import com.norrinor.sports.entity.SearchActEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubSearchActivity extends AppCompatActivity {
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.etKeyword)
    EditText etKeyword;
    @Bind(R.id.lvResult)
    ListView lvResult;

    private Activity mActivity;
    /**
     * Any value other than "1" keeps the layout's default title and makes the search button only
     * hide the keyboard.
     */
    private String mType;//1：活动
    /**
     * Refreshed on every search from etKeyword; input that is only spaces trims to empty.
     */
    private String mKeyword;
    private List<SearchActEntity.DataBean> mData;
    private SearchActAdapter mAdapter;

    /**
     * The type is stored under the "type" extra, which initView reads back.
     */
    public static void launch(Context context, String type) {
        Intent intent = new Intent(context, ClubSearchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_search);
        ButterKnife.bind(this);
        // Must be set before initView, which hands it to the adapter and the item listener.
        mActivity = this;
        initView();
    }

    private void initView() {
        mType = getIntent().getStringExtra("type");
        if(TextUtils.equals(mType, "1")){
            tvTitle.setText("搜索活动");
        }
        // INVISIBLE hides the right-hand label but keeps its space in the title bar.
        tvRight.setVisibility(View.INVISIBLE);

        mData = new ArrayList<>();
        mAdapter = new SearchActAdapter(mActivity, mData);
        lvResult.setAdapter(mAdapter);
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's current list, so it matches the rows loaded by
                // the last search.
                ActivityDetailActivity.launch(mActivity, mAdapter.getList().get(position).getId());
            }
        });
    }

    /**
     * 获取搜索内容
     */
    private void getAct() {
        mKeyword = etKeyword.getText().toString().trim();
        // Example: "  " trims to "" and shows the toast instead of sending a request.
        if (TextUtils.isEmpty(mKeyword)) {
            ToastUtil.showShort(mActivity, "请输入关键字搜索");
        } else {
            String url = URLConfig.URL_FIND_ACTIVITY;
            Map<String, String> params = new HashMap<>();
            // Needs a logged-in user from UserDataUtil; its u_sign is sent with every search.
            params.put("u_sign", UserDataUtil.getUser().getU_sign());
            params.put("keyword", mKeyword);
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    SearchActEntity response = JsonMananger.jsonToBean(result, SearchActEntity.class);
                    if (response != null) {
                        // Old rows are cleared for any parsed response, so a non-zero code leaves
                        // the list empty and shows the server's info. A null parse result leaves
                        // the previous rows untouched.
                        mAdapter.removeAll();
                        if (response.getCode() == 0) {
                            List<SearchActEntity.DataBean> data = response.getData();
                            // The new rows are appended after the clear, and notifyDataSetChanged
                            // redraws the list.
                            mAdapter.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showShort(mActivity, response.getInfo());
                        }
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    // A network failure only shows a toast, and the previous results stay on
                    // screen.
                    ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");
                }
            });
        }
    }

    /**
     * Both ids reach this method through the view binder's listeners.
     */
    @OnClick({R.id.ivLeft, R.id.tvSearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvSearch:
                // For any type other than "1" no request is sent, but the keyboard below is still
                // hidden.
                if(TextUtils.equals(mType, "1")){
                    getAct();
                }

                // 隐藏键盘
                if (getWindow().peekDecorView() != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                break;
        }
    }
}
