/*
 * Holds an activity's detail reply: a code, one ActivityDetailBean, a list of MemberListBean
 * entries, and three int values is_club_member, is_join and is_expired. It only stores what it is
 * given; no method checks or converts a value.
 */
package com.norrinor.sports.entity;

import java.util.List;

public class ActDeatailEntity {
    /**
     * Every int field reads 0 until set, so a missing value and a stored 0 look the same.
     */
    private int code;
    private ActivityDetailBean activity_detail;
    /**
     * Stays null until set; an empty list and an absent one are different states, so callers must
     * check before iterating.
     */
    private List<MemberListBean> member_list;
    private int is_club_member;
    private int is_join;
    private int is_expired;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored object itself, not a copy, so edits made through it change this entity.
     */
    public ActivityDetailBean getActivity_detail() {
        return activity_detail;
    }

    public void setActivity_detail(ActivityDetailBean activity_detail) {
        this.activity_detail = activity_detail;
    }

    /**
     * Returns the stored list itself; adding or removing through it changes this entity.
     */
    public List<MemberListBean> getMember_list() {
        return member_list;
    }

    public void setMember_list(List<MemberListBean> member_list) {
        this.member_list = member_list;
    }

    public int getIs_club_member() {
        return is_club_member;
    }

    public void setIs_club_member(int is_club_member) {
        this.is_club_member = is_club_member;
    }

    public int getIs_join() {
        return is_join;
    }

    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }

    public int getIs_expired() {
        return is_expired;
    }

    public void setIs_expired(int is_expired) {
        this.is_expired = is_expired;
    }

    /**
     * Text fields of one activity. Every value, times and price included, is a String, so any
     * sorting or arithmetic must parse it first.
     */
    public static class ActivityDetailBean {
        private String title;
        private String activity_cover_url;
        private String club_name;
        private String club_logo_url;
        /**
         * Location is kept as four separate strings, province, city, country and address, with no
         * joined form here.
         */
        private String province;
        private String city;
        private String country;
        private String address;
        /**
         * begintime, endtime and expiretime are kept exactly as given; their format is not checked
         * here.
         */
        private String begintime;
        private String endtime;
        private String expiretime;
        /**
         * pay_type and payment_type are two separate fields; neither setter ties one to the other.
         */
        private String pay_type;
        /**
         * price is a String, so a value like 12.50 stays text until a caller parses it.
         */
        private String price;
        private String payment_type;
        private String detail;
        private String created;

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

        public String getClub_name() {
            return club_name;
        }

        public void setClub_name(String club_name) {
            this.club_name = club_name;
        }

        public String getClub_logo_url() {
            return club_logo_url;
        }

        public void setClub_logo_url(String club_logo_url) {
            this.club_logo_url = club_logo_url;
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

        public String getBegintime() {
            return begintime;
        }

        public void setBegintime(String begintime) {
            this.begintime = begintime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getExpiretime() {
            return expiretime;
        }

        public void setExpiretime(String expiretime) {
            this.expiretime = expiretime;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPayment_type() {
            return payment_type;
        }

        public void setPayment_type(String payment_type) {
            this.payment_type = payment_type;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }
    }

    /**
     * One entry of member_list: only a username and an avatar URL, with no id.
     */
    public static class MemberListBean {
        private String username;
        private String avatar_url;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }
    }
}
