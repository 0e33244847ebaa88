/*
 * Reply with an int code and a nested DataBean whose only field is an avatar URL. getData() stays
 * null when no data was set, so reading the URL needs a null check on the bean first.
 */
package com.norrinor.sports.entity;

public class InfoEntity {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String avatar_url;

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }
    }
}
