/*
 * Static placeholder for gatherings. After ButterKnife binds the layout it sets a fixed title and
 * an empty-state tip, and the back button finishes the activity.
 */
package com.norrinor.sports.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinor.sports.R;

/**
 * 我的群聚：暂无数据，只显示提示
 */
public class MyGathersActivity extends AppCompatActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvTips)
    TextView tvTips;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyGathersActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gathers);
        // Binding must follow setContentView, and the two setText calls below need the fields it
        // fills; they would fail on null views if this line were moved after them.
        ButterKnife.bind(this);
        tvTitle.setText("我的群聚");
        tvTips.setText("暂无群聚");
    }

    @OnClick(R.id.ivLeft)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
        }
    }
}
