// Stand-in for the Hyphenate chat SDK's EMGroupManager (the SDK is not served); the in-memory IM
// stand-in delivers nothing from other devices. It knows only the groups created in this process.
// An invitation (createGroup's members) or a join application (to a known group's owner) made by one
// account is handed to the group-change listeners when its addressee is the signed-in user: at once,
// or at the addressee's next login here. Groups it does not know (made on other devices) can be
// applied to and left without error; nothing can reach their owners from here. The owner accepts an
// application (the applicant joins) or declines it.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite,
        EMGroupStylePrivateMemberCanInvite,
        EMGroupStylePublicJoinNeedApproval,
        EMGroupStylePublicOpenJoin
    }

    private final EMClient client;
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Notice> pending = new ArrayList<>();
    private long lastGroupId = 1000000000L;

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /** The SDK reads its local database here; the stand-in's groups are already in memory. */
    public void loadAllGroups() {
    }

    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason,
                               EMGroupOptions option) throws HyphenateException {
        String owner = requireLogin();
        List<Notice> notices = new ArrayList<>();
        EMGroup group;
        synchronized (this) {
            lastGroupId++;
            group = new EMGroup(String.valueOf(lastGroupId), groupName, desc, owner);
            groups.put(group.getGroupId(), group);
            if (allMembers != null) {
                for (String member : allMembers) {
                    if (!TextUtils.isEmpty(member) && !group.members.contains(member)) {
                        group.members.add(member);
                        notices.add(new Notice(false, member, group, owner, reason));
                    }
                }
            }
        }
        for (Notice notice : notices) {
            post(notice);
        }
        return group;
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        String user = requireLogin();
        if (TextUtils.isEmpty(groupId)) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "group id is empty");
        }
        synchronized (this) {
            EMGroup group = groups.get(groupId);
            if (group == null) {
                return;
            }
            if (TextUtils.equals(group.getOwner(), user)) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "the owner cannot leave the group");
            }
            if (!group.members.remove(user)) {
                throw new HyphenateException(EMError.GROUP_NOT_JOINED, "not a member of group " + groupId);
            }
        }
    }

    public void applyJoinToGroup(String groupId, String reason) throws HyphenateException {
        String user = requireLogin();
        if (TextUtils.isEmpty(groupId)) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "group id is empty");
        }
        Notice notice;
        synchronized (this) {
            EMGroup group = groups.get(groupId);
            if (group == null) {
                return;
            }
            if (group.members.contains(user)) {
                throw new HyphenateException(EMError.GROUP_ALREADY_JOINED, "already a member of group " + groupId);
            }
            notice = new Notice(true, group.getOwner(), group, user, reason);
        }
        post(notice);
    }

    public void acceptApplication(String username, String groupId) throws HyphenateException {
        EMGroup group = ownGroup(groupId);
        synchronized (this) {
            if (group != null && !group.members.contains(username)) {
                group.members.add(username);
            }
        }
    }

    public void declineApplication(String username, String groupId, String reason) throws HyphenateException {
        ownGroup(groupId);
    }

    /** The known group, which the signed-in user must own; null for a group made on another device. */
    private EMGroup ownGroup(String groupId) throws HyphenateException {
        String user = requireLogin();
        EMGroup group = getGroup(groupId);
        if (group != null && !TextUtils.equals(group.getOwner(), user)) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "only the owner handles applications");
        }
        return group;
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Hands the notices kept for a user who has just logged in to the listeners. */
    void deliverPending(String user) {
        List<Notice> due = new ArrayList<>();
        synchronized (this) {
            Iterator<Notice> it = pending.iterator();
            while (it.hasNext()) {
                Notice notice = it.next();
                if (TextUtils.equals(notice.to, user)) {
                    due.add(notice);
                    it.remove();
                }
            }
        }
        for (Notice notice : due) {
            fire(notice);
        }
    }

    private void post(Notice notice) {
        if (TextUtils.equals(notice.to, client.getCurrentUser())) {
            fire(notice);
        } else {
            synchronized (this) {
                pending.add(notice);
            }
        }
    }

    private void fire(Notice notice) {
        for (EMGroupChangeListener listener : listeners) {
            if (notice.application) {
                listener.onApplicationReceived(notice.groupId, notice.groupName, notice.from, notice.reason);
            } else {
                listener.onInvitationReceived(notice.groupId, notice.groupName, notice.from, notice.reason);
            }
        }
    }

    private String requireLogin() throws HyphenateException {
        String user = client.getCurrentUser();
        if (user == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return user;
    }

    private static class Notice {
        final boolean application;
        final String to;
        final String groupId;
        final String groupName;
        final String from;
        final String reason;

        Notice(boolean application, String to, EMGroup group, String from, String reason) {
            this.application = application;
            this.to = to;
            this.groupId = group.getGroupId();
            this.groupName = group.getGroupName();
            this.from = from;
            this.reason = reason;
        }
    }
}
