package com.norrinor.sports.ease;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinor.library.adapter.BaseListAdapter;
import com.norrinor.library.adapter.ViewHolder;
import com.norrinor.sports.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 新朋友消息：收到的俱乐部群邀请和入群申请
 */
public class NeeFriendsMsgActivity extends AppCompatActivity {
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.lvMessage)
    ListView lvMessage;
    @Bind(R.id.tvTips)
    TextView tvTips;

    private Activity mActivity;
    private MsgAdapter mAdapter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, NeeFriendsMsgActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nee_friends_msg);
        ButterKnife.bind(this);
        mActivity = this;
        tvTitle.setText("新朋友");
        mAdapter = new MsgAdapter(mActivity, new ArrayList<DemoHelper.InviteMessage>());
        lvMessage.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<DemoHelper.InviteMessage> messages = DemoHelper.getInstance().getInviteMessages();
        mAdapter.removeAll();
        mAdapter.addAll(messages);
        mAdapter.notifyDataSetChanged();
        tvTips.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.ivLeft)
    public void onClick(View view) {
        finish();
    }

    private static class MsgAdapter extends BaseListAdapter<DemoHelper.InviteMessage> {
        private final SimpleDateFormat mFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

        MsgAdapter(Activity context, List<DemoHelper.InviteMessage> list) {
            super(context, list);
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_nee_friends_msg, null);
            }
            TextView tvName = (TextView) ViewHolder.get(convertView, R.id.tvName);
            TextView tvTime = (TextView) ViewHolder.get(convertView, R.id.tvTime);
            TextView tvContent = (TextView) ViewHolder.get(convertView, R.id.tvContent);
            TextView tvReason = (TextView) ViewHolder.get(convertView, R.id.tvReason);
            DemoHelper.InviteMessage msg = list.get(position);
            String group = TextUtils.isEmpty(msg.getGroupName()) ? msg.getGroupId() : msg.getGroupName();
            tvName.setText(msg.getFrom());
            tvTime.setText(mFormat.format(new Date(msg.getTime())));
            if (msg.getType() == DemoHelper.InviteMessage.Type.INVITATION) {
                tvContent.setText("邀请你加入俱乐部：" + group);
            } else {
                tvContent.setText("申请加入俱乐部：" + group);
            }
            tvReason.setText("理由：" + (TextUtils.isEmpty(msg.getReason()) ? "无" : msg.getReason()));
            return convertView;
        }
    }
}
