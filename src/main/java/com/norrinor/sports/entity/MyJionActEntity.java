package com.norrinor.sports.entity;

import java.util.List;

/**
 * Reply with an int code and a list of activity rows under data. Each row holds text fields only,
 * and the list stays null until set.
 */
public class MyJionActEntity {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One row: id, title, cover picture URL, a join time and a four-part location. Every field is
     * a String and stays null when never set, so views that show a row must cope with null text
     * and a null cover URL.
     */
    public static class DataBean {
        private String id;
        private String title;
        private String activity_cover_url;
        /**
         * The join time is kept as raw text and is not parsed here. Anything that wants a date has
         * to convert it itself.
         */
        private String jointime;
        /**
         * Province, city, country and address are the same four location fields the tests send
         * when creating an activity. They are kept apart so a screen can join them in whatever
         * form it needs.
         */
        private String province;
        private String city;
        private String country;
        private String address;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getActivity_cover_url() {
            return activity_cover_url;
        }

        public void setActivity_cover_url(String activity_cover_url) {
            this.activity_cover_url = activity_cover_url;
        }

        public String getJointime() {
            return jointime;
        }

        public void setJointime(String jointime) {
            this.jointime = jointime;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
