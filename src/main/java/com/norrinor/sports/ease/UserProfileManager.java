/*
 * Keeps the current user's nickname and avatar URL in memory and in a private SharedPreferences
 * file. The constructor loads both values, and each update writes its value to both places.
 * getCurrentUserInfo joins them with the username from DemoHelper.
 */
package com.norrinor.sports.ease;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 当前用户的昵称和头像，保存在内存和SharedPreferences中
 */
public class UserProfileManager {
    private static final String PREFS_NAME = "sports_ease_profile";
    private static final String KEY_NICK = "nick";
    private static final String KEY_AVATAR = "avatar";

    private final Context appContext;
    private String nick;
    private String avatar;

    /**
     * With a null context the values live only in memory and start null.
     */
    public UserProfileManager(Context context) {
        appContext = context;
        if (appContext != null) {
            nick = prefs().getString(KEY_NICK, null);
            avatar = prefs().getString(KEY_AVATAR, null);
        }
    }

    public synchronized void updateCurrentUserNickName(String nickname) {
        nick = nickname;
        if (appContext != null) {
            // apply writes in the background, so reads see the in-memory value right away.
            prefs().edit().putString(KEY_NICK, nickname).apply();
        }
    }

    public synchronized void uploadUserAvatar(String url) {
        avatar = url;
        if (appContext != null) {
            prefs().edit().putString(KEY_AVATAR, url).apply();
        }
    }

    /**
     * 当前用户：用户名、昵称、头像地址
     */
    public synchronized EaseUser getCurrentUserInfo() {
        // A new EaseUser is built on each call, so changing the result does not change the stored
        // values.
        EaseUser user = new EaseUser(DemoHelper.getInstance().getCurrentUsernName());
        user.setNick(nick);
        user.setAvatar(avatar);
        return user;
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
