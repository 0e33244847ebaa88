/*
 * Shows the invite messages held by DemoHelper and lets the club creator agree to or refuse join
 * applications. onCreate gives the list an empty MsgAdapter and registers one in-row handler for
 * the agree button and one for the refuse button, and onResume refills the adapter from DemoHelper
 * each time the screen returns. A tap sends the decision to the server first. Only when the
 * reply's code is 0 does it call the Hyphenate group manager on a new thread, mark the message's
 * status and post an IsRefreshEvent.
 */
package com.norrinor.sports.ease;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.norrinor.library.adapter.BaseListAdapter;
import com.norrinor.library.adapter.ViewHolder;
import com.norrinor.library.config.URLConfig;
import com.norrinor.library.config.UserDataUtil;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.utils.HttpUtil;
import com.norrinor.library.utils.ToastUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.entity.BaseRespon;
import com.norrinor.sports.event.IsRefreshEvent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 新朋友消息：收到的俱乐部群邀请和入群申请，俱乐部创建者在这里同意或拒绝申请
 */
public class NeeFriendsMsgActivity extends AppCompatActivity {
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.lvMessage)
    ListView lvMessage;
    @Bind(R.id.tvTips)
    TextView tvTips;

    /**
     * Kept so the anonymous callbacks can reach the activity as the context for toasts.
     */
    private Activity mActivity;
    /**
     * Must exist before mOnInViewClick runs, since the handlers are registered on it; its rows are
     * replaced on every onResume.
     */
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
        mOnInViewClick(R.id.tvAgree, true);
        mOnInViewClick(R.id.tvRefuse, false);
    }

    /**
     * Registers a handler for taps on the row child with id key. values is cast to
     * DemoHelper.InviteMessage, so the adapter must pass the row's item there. agree is fixed per
     * button.
     */
    private void mOnInViewClick(Integer key, final boolean agree) {
        mAdapter.setOnInViewClickListener(key, new BaseListAdapter.onInternalClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                handleApplication((DemoHelper.InviteMessage) values, agree);
            }
        });
    }

    /**
     * 入群申请：服务器同意或拒绝后，再同意或拒绝群组申请
     */
    private void handleApplication(final DemoHelper.InviteMessage msg, final boolean agree) {
        // Posts u_sign, the group id as easemob_id, the applicant as user_id and agree as "1" or
        // "0"; a refusal sends agree=0.
        String url = URLConfig.URL_MENBER_BYSELEF;
        Map<String, String> params = new HashMap<>();
        params.put("u_sign", UserDataUtil.getUser().getU_sign());
        params.put("easemob_id", msg.getGroupId());
        params.put("user_id", msg.getFrom());
        params.put("agree", agree ? "1" : "0");
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseRespon response = JsonMananger.jsonToBean(result, BaseRespon.class);
                // A reply that does not parse gives null, and then nothing happens: no toast and
                // no status change.
                if (response != null) {
                    if (response.getCode() == 0) {
                        // The group call runs on a new thread and any HyphenateException is only
                        // logged. The status, list and event below are updated right after the
                        // thread starts, without waiting for its result.
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    if (agree) {
                                        EMClient.getInstance().groupManager().acceptApplication(msg.getFrom(), msg.getGroupId());
                                    } else {
                                        EMClient.getInstance().groupManager().declineApplication(msg.getFrom(), msg.getGroupId(), "");
                                    }
                                } catch (HyphenateException e) {
                                    Log.i("zss", "处理申请错误：" + e.getMessage() + "错误码：" + e.getErrorCode());
                                }
                            }
                        }).start();
                        // Setting a status hides the row's buttons, because bindView shows them
                        // only while the status is null.
                        msg.setStatus(agree ? "已同意" : "已拒绝");
                        mAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new IsRefreshEvent(true));
                    } else {
                        // A non-zero code shows the server's msg as a short toast and leaves the
                        // row unchanged.
                        ToastUtil.showShort(mActivity, response.getMsg());
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before adding makes the list mirror DemoHelper on each resume instead of piling
        // up duplicates; tvTips is shown only when that list is empty.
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

    /**
     * Renders one invite message per row, reusing convertView when one is handed back.
     */
    private static class MsgAdapter extends BaseListAdapter<DemoHelper.InviteMessage> {
        /**
         * Formats row times as month-day and 24-hour hour:minute; one instance serves every row of
         * this adapter.
         */
        private final SimpleDateFormat mFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

        MsgAdapter(Activity context, List<DemoHelper.InviteMessage> list) {
            super(context, list);
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated with a null parent, so the inflater does not apply the row root's
                // layout params.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_nee_friends_msg, null);
            }
            TextView tvName = (TextView) ViewHolder.get(convertView, R.id.tvName);
            TextView tvTime = (TextView) ViewHolder.get(convertView, R.id.tvTime);
            TextView tvContent = (TextView) ViewHolder.get(convertView, R.id.tvContent);
            TextView tvReason = (TextView) ViewHolder.get(convertView, R.id.tvReason);
            TextView tvStatus = (TextView) ViewHolder.get(convertView, R.id.tvStatus);
            TextView tvAgree = (TextView) ViewHolder.get(convertView, R.id.tvAgree);
            TextView tvRefuse = (TextView) ViewHolder.get(convertView, R.id.tvRefuse);
            DemoHelper.InviteMessage msg = list.get(position);
            // Falls back to the group id when the name is null or empty.
            String group = TextUtils.isEmpty(msg.getGroupName()) ? msg.getGroupId() : msg.getGroupName();
            tvName.setText(msg.getFrom());
            tvTime.setText(mFormat.format(new Date(msg.getTime())));
            // Any type other than INVITATION is worded as an application.
            if (msg.getType() == DemoHelper.InviteMessage.Type.INVITATION) {
                tvContent.setText("邀请你加入俱乐部：" + group);
            } else {
                tvContent.setText("申请加入俱乐部：" + group);
            }
            tvReason.setText("理由：" + (TextUtils.isEmpty(msg.getReason()) ? "无" : msg.getReason()));
            // 未处理的入群申请才有同意、拒绝
            boolean open = msg.getType() == DemoHelper.InviteMessage.Type.APPLICATION && msg.getStatus() == null;
            // Example: an APPLICATION whose status was set after agreeing gives open false, so
            // both buttons are gone and only the status text remains.
            tvAgree.setVisibility(open ? View.VISIBLE : View.GONE);
            tvRefuse.setVisibility(open ? View.VISIBLE : View.GONE);
            tvStatus.setText(msg.getStatus() == null ? "" : msg.getStatus());
            return convertView;
        }
    }
}
