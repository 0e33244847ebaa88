// Stand-in for the Hyphenate chat SDK's EMClient (the SDK is not served, and its native libraries
// would not load under Robolectric). A plain in-memory stand-in: it delivers nothing from other
// devices. It keeps the accounts created in this process, the signed-in user (also written to
// SharedPreferences, so a restarted app is still signed in, as with the SDK's auto-login), the groups
// made here, conversations with the messages sent here, and group invitations/applications between
// accounts used in this process. login checks no password (LoginActivity sends a placeholder for a
// hidden value) and accepts any non-empty user name, because accounts made on other devices cannot
// be seen here.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashSet;
import java.util.Set;

public class EMClient {
    private static final String PREFS_NAME = "hyphenate_stand_in";
    private static final String KEY_CURRENT_USER = "current_user";

    private static EMClient instance;

    private final Set<String> accounts = new HashSet<>();
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMCallManager callManager = new EMCallManager(this);
    private Context appContext;
    private volatile String currentUser;

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    private EMClient() {
    }

    /** Takes the application context and the user that was signed in when the app last ran. */
    public synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        currentUser = prefs().getString(KEY_CURRENT_USER, null);
    }

    Context getContext() {
        return appContext;
    }

    public void createAccount(String username, String password) throws HyphenateException {
        if (TextUtils.isEmpty(username)) {
            throw new HyphenateException(EMError.INVALID_USER_NAME, "user name is empty");
        }
        synchronized (accounts) {
            if (!accounts.add(username)) {
                throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user already exists: " + username);
            }
        }
    }

    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username)) {
            callback.onError(EMError.INVALID_USER_NAME, "user name is empty");
            return;
        }
        synchronized (accounts) {
            accounts.add(username);
        }
        setCurrentUser(username);
        groupManager.deliverPending(username);
        callback.onSuccess();
    }

    public int logout(boolean unbindToken) {
        setCurrentUser(null);
        return EMError.EM_NO_ERROR;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    private synchronized void setCurrentUser(String username) {
        currentUser = username;
        if (appContext != null) {
            prefs().edit().putString(KEY_CURRENT_USER, username).apply();
        }
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
