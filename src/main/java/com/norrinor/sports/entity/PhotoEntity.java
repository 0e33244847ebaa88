package com.norrinor.sports.entity;

/**
 * Reply with an int code and the URL of one photo in photo_url. Both stay 0 and null until set.
 */
public class PhotoEntity {
    private int code;
    private String photo_url;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }
}
