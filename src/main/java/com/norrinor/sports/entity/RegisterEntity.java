package com.norrinor.sports.entity;

/**
 * Register reply with an int code, an info message and the new account's user_id. The id is kept
 * as a String, so code that needs a number must parse it, as the register test does with
 * Integer.parseInt.
 */
public class RegisterEntity {
    private int code;
    private String info;
    private String user_id;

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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
