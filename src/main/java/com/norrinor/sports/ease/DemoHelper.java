/*
 * Process-wide holder for chat state. getInstance returns one lazily created instance, and init
 * sets up the chat client, the profile manager, a group listener and an incoming-call receiver on
 * the application context. The group listener appends invitations and join requests to an
 * in-memory list that callers read as copies. The current user name is cached in a field and saved
 * in private preferences.
 */
package com.norrinor.sports.ease;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;
import com.norrinor.sports.ease.recevier.CallReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 环信帮助类：初始化聊天客户端，注册来电广播，记录收到的群邀请和入群申请
 */
public class DemoHelper {
    private static final String TAG = "DemoHelper";
    private static final String PREFS_NAME = "sports_ease";
    private static final String KEY_CURRENT_USER = "current_username";

    private static DemoHelper instance;

    private Context appContext;
    private UserProfileManager userProManager;
    private String username;
    private final CallReceiver callReceiver = new CallReceiver();
    // 群邀请和入群申请，监听可能在子线程回调
    private final List<InviteMessage> inviteMessages = new ArrayList<>();

    /**
     * Both callbacks wrap the event in an InviteMessage stamped with the current time and append
     * it under the list's lock; nothing is saved, so the list lasts only as long as the process.
     */
    private final EMGroupChangeListener groupChangeListener = new EMGroupChangeListener() {
        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
            EMLog.d(TAG, "收到群邀请：" + inviter + " 邀请加入 " + groupName);
            addInviteMessage(new InviteMessage(InviteMessage.Type.INVITATION, inviter, groupId, groupName, reason));
        }

        @Override
        public void onApplicationReceived(String groupId, String groupName, String applicant, String reason) {
            EMLog.d(TAG, "收到入群申请：" + applicant + " 申请加入 " + groupName);
            addInviteMessage(new InviteMessage(InviteMessage.Type.APPLICATION, applicant, groupId, groupName, reason));
        }
    };

    private DemoHelper() {
    }

    public synchronized static DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * 在Application的onCreate中调用
     */
    public void init(Context context) {
        // The application context is kept instead of the caller's so the singleton does not hold
        // an activity alive.
        appContext = context.getApplicationContext();
        EMClient.getInstance().init(appContext);
        userProManager = new UserProfileManager(appContext);
        // Forces the next getCurrentUsernName to reload from preferences.
        username = null;
        // 新的进程从空的消息列表开始
        clearInviteMessages();
        EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);

        IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
        // From the TIRAMISU API level, a runtime receiver must state whether other apps may send
        // to it. NOT_EXPORTED limits it to the app's own broadcasts and system broadcasts, and
        // older levels take no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(callReceiver, callFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(callReceiver, callFilter);
        }
    }

    /**
     * 是否登录过聊天服务器
     */
    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public void setCurrentUserName(String username) {
        this.username = username;
        // Before init, appContext is null, so the name is kept only in memory.
        if (appContext != null) {
            prefs().edit().putString(KEY_CURRENT_USER, username).apply();
        }
    }

    public String getCurrentUsernName() {
        // Lazy read: after a process restart the field is null, so the first call returns the
        // value last saved under "current_username", or null if none was saved.
        if (username == null && appContext != null) {
            username = prefs().getString(KEY_CURRENT_USER, null);
        }
        return username;
    }

    public UserProfileManager getUserProfileManager() {
        if (userProManager == null) {
            userProManager = new UserProfileManager(appContext);
        }
        return userProManager;
    }

    /**
     * 收到的群邀请和入群申请，先收到的在前
     */
    public List<InviteMessage> getInviteMessages() {
        synchronized (inviteMessages) {
            // Returns a copy taken under the lock, so callers can iterate while the listener keeps
            // appending from another thread, and their edits leave the stored list alone. The copy
            // holds the same InviteMessage objects, so setStatus on one is seen by later calls.
            return new ArrayList<>(inviteMessages);
        }
    }

    /**
     * 退出登录时清空，下一个账号看不到上一个账号的消息
     */
    public void clearInviteMessages() {
        synchronized (inviteMessages) {
            inviteMessages.clear();
        }
    }

    private void addInviteMessage(InviteMessage message) {
        synchronized (inviteMessages) {
            inviteMessages.add(message);
        }
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 一条群邀请或入群申请：谁、哪个群、理由
     */
    public static class InviteMessage {
        public enum Type {
            INVITATION, APPLICATION
        }

        private final Type type;
        private final String from;
        private final String groupId;
        private final String groupName;
        private final String reason;
        private final long time;
        // 处理结果（已同意/已拒绝），未处理为null
        private String status;

        public InviteMessage(Type type, String from, String groupId, String groupName, String reason) {
            this.type = type;
            this.from = from;
            this.groupId = groupId;
            this.groupName = groupName;
            this.reason = reason;
            this.time = System.currentTimeMillis();
        }

        public Type getType() {
            return type;
        }

        public String getFrom() {
            return from;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getReason() {
            return reason;
        }

        public long getTime() {
            return time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
