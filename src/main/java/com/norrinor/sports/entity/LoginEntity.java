package com.norrinor.sports.entity;

import com.norrinor.library.config.UserInfoEntity;

/**
 * Login-style reply with an int code, an info message and the user record in data. The account
 * tests get code 0 for a right mobile and password, and read user_id and u_sign from data.
 */
public class LoginEntity {
    private int code;
    private String info;
    private UserInfoEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public UserInfoEntity getData() {
        return data;
    }

    public void setData(UserInfoEntity data) {
        this.data = data;
    }
}
