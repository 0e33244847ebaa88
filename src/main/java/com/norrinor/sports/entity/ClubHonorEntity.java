/*
 * Holds a code and one DataBean with an honors text and a list of photo URLs; here data is an
 * object, not a list.
 */
package com.norrinor.sports.entity;

import java.util.List;

public class ClubHonorEntity {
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
        private String honors_introduce;
        /**
         * Despite the singular name, photo_url is a list of URL strings, null until set.
         */
        private List<String> photo_url;

        public String getHonors_introduce() {
            return honors_introduce;
        }

        public void setHonors_introduce(String honors_introduce) {
            this.honors_introduce = honors_introduce;
        }

        public List<String> getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(List<String> photo_url) {
            this.photo_url = photo_url;
        }
    }
}
