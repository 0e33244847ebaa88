/*
 * Plain holder for the logged-in user's profile fields and a login flag, with no validation or
 * derived values. Field names use snake case, so Gson maps JSON keys of the same spelling onto
 * them directly.
 */
package com.norrinor.library.config;

/**
 * 登录用户信息（本地保存）
 */
public class UserInfoEntity {

    private String user_id;
    private String username;
    private String u_sign;
    private String mobile;
    private String avatar_url;
    /**
     * Kept as one string; any splitting into ids is left to callers.
     */
    private String sport_label_ids;
    private String sex;
    /**
     * False until setLogin(true) is called.
     */
    private boolean login;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getU_sign() {
        return u_sign;
    }

    public void setU_sign(String u_sign) {
        this.u_sign = u_sign;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getSport_label_ids() {
        return sport_label_ids;
    }

    public void setSport_label_ids(String sport_label_ids) {
        this.sport_label_ids = sport_label_ids;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
