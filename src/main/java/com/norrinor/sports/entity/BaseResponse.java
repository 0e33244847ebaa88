/*
 * Reply holder with an int code and a text info; it differs from BaseRespon only in naming its
 * text field info.
 */
package com.norrinor.sports.entity;

public class BaseResponse {
    private int code;
    private String info;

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
}
