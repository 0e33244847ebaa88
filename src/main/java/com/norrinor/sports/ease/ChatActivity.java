/*
 * Chat screen for one user or one group. onCreate reads the chat type and target id from the
 * Intent and rejects a missing target, a chat with oneself, or a missing conversation. If these
 * checks pass, it titles the page and fills the list. The list is rebuilt from the conversation's
 * messages after each successful send, and ChatAdapter draws each message aligned by sender.
 */
package com.norrinor.sports.ease;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.norrinor.library.adapter.BaseListAdapter;
import com.norrinor.library.adapter.ViewHolder;
import com.norrinor.library.utils.ToastUtil;
import com.norrinor.sports.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 聊天页面：单聊（俱乐部成员）和群聊（俱乐部群）
 * Intent参数：EaseConstant.EXTRA_CHAT_TYPE（1单聊，2群聊），EaseConstant.EXTRA_USER_ID（对方用户id或群id）
 */
public class ChatActivity extends AppCompatActivity {
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.lvMessage)
    ListView lvMessage;
    @Bind(R.id.etContent)
    EditText etContent;

    private Activity mActivity;
    private int mChatType;
    private String mToChatUsername;
    private EMConversation mConversation;
    private ChatAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        mActivity = this;

        // Without the extra, the target is treated as a single user.
        mChatType = getIntent().getIntExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        mToChatUsername = getIntent().getStringExtra(EaseConstant.EXTRA_USER_ID);
        if (TextUtils.isEmpty(mToChatUsername)) {
            ToastUtil.showShort(mActivity, "聊天对象不存在");
            // finish only schedules closing; the return stops onCreate before initView would touch
            // a null target or conversation.
            finish();
            return;
        }
        if (mChatType == EaseConstant.CHATTYPE_SINGLE
                && TextUtils.equals(mToChatUsername, EMClient.getInstance().getCurrentUser())) {
            ToastUtil.showShort(mActivity, "不能和自己聊天");
            finish();
            return;
        }
        mConversation = EMClient.getInstance().chatManager().getConversation(mToChatUsername,
                isGroup() ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        if (mConversation == null) {
            ToastUtil.showShort(mActivity, "未登录聊天服务器");
            finish();
            return;
        }
        initView();
    }

    private boolean isGroup() {
        return mChatType == EaseConstant.CHATTYPE_GROUP;
    }

    private void initView() {
        if (isGroup()) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(mToChatUsername);
            // Falls back to a fixed label when the group is not known locally or has no name.
            tvTitle.setText(group != null && !TextUtils.isEmpty(group.getGroupName()) ? group.getGroupName() : "俱乐部群聊");
        } else {
            tvTitle.setText(mToChatUsername);
        }
        mAdapter = new ChatAdapter(mActivity, new ArrayList<EMMessage>());
        lvMessage.setAdapter(mAdapter);
        refreshList();
    }

    private void refreshList() {
        // Rebuilds the whole list instead of appending, so it matches what the conversation
        // returns now. It then selects the last row, index 19 for 20 messages, and skips this when
        // the list is empty because index -1 is not a row.
        mAdapter.removeAll();
        mAdapter.addAll(mConversation.getAllMessages());
        mAdapter.notifyDataSetChanged();
        if (mAdapter.getCount() > 0) {
            lvMessage.setSelection(mAdapter.getCount() - 1);
        }
    }

    /**
     * 发送文字消息
     */
    private void sendText() {
        // The text is trimmed, so input made only of spaces counts as empty and is rejected.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort(mActivity, "发送内容不能为空");
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, mToChatUsername);
        // Group mode sets the GroupChat type on the message before sending; otherwise the type set
        // by createTxtSendMessage is kept.
        if (isGroup()) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // On FAIL the method returns before clearing the input, so the typed text stays for
        // another try.
        if (message.status() == EMMessage.Status.FAIL) {
            ToastUtil.showShort(mActivity, "发送失败");
            return;
        }
        etContent.setText("");
        refreshList();
    }

    @OnClick({R.id.ivLeft, R.id.btnSend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.btnSend:
                sendText();
                break;
        }
    }

    /**
     * 消息列表：自己发的靠右，别人发的靠左
     */
    private static class ChatAdapter extends BaseListAdapter<EMMessage> {
        /**
         * Each adapter owns its formatter, which is used only while binding rows; it prints a
         * two-digit month and day and then a 24-hour time, such as "03-07 14:05".
         */
        private final SimpleDateFormat mFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

        ChatAdapter(Activity context, List<EMMessage> list) {
            super(context, list);
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_message, null);
            }
            TextView tvName = (TextView) ViewHolder.get(convertView, R.id.tvName);
            TextView tvTime = (TextView) ViewHolder.get(convertView, R.id.tvTime);
            TextView tvContent = (TextView) ViewHolder.get(convertView, R.id.tvContent);
            EMMessage message = list.get(position);
            // A message counts as mine when its sender equals the logged-in chat user; the shown
            // name then comes from the profile manager's nick, falling back to "我" when empty.
            boolean mine = TextUtils.equals(message.getFrom(), EMClient.getInstance().getCurrentUser());
            if (mine) {
                String nick = DemoHelper.getInstance().getUserProfileManager().getCurrentUserInfo().getNick();
                tvName.setText(TextUtils.isEmpty(nick) ? "我" : nick);
                // Colours are set in both branches because a recycled row may have shown a message
                // from the other side.
                tvContent.setBackgroundColor(0xFF2196F3);
                tvContent.setTextColor(0xFFFFFFFF);
            } else {
                tvName.setText(message.getFrom());
                tvContent.setBackgroundColor(0xFFFFFFFF);
                tvContent.setTextColor(0xFF333333);
            }
            ((LinearLayout) convertView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            tvTime.setText(mFormat.format(new Date(message.getMsgTime())));
            tvContent.setText(((EMTextMessageBody) message.getBody()).getMessage());
            return convertView;
        }
    }
}
