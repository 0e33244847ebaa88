/*
 * Holds a list of recommended clubs, each with an id, an easemob_id, a name, a logo URL, an
 * introduction, a sport label id, a created time and a count.
 */
package com.norrinor.sports.entity;

import java.io.Serializable;
import java.util.List;

public class ClubRecommendEntity {
    /**
     * Unlike the other replies here, code is a String, so a success check must compare text, and
     * it is null rather than 0 when unset.
     */
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable, so a row can be put into an Intent or Bundle as an extra; every field is a
     * String, which serializes as is.
     */
    public static class DataBean implements Serializable {
        private String id;
        /**
         * easemob_id is stored in its own field, apart from id.
         */
        private String easemob_id;
        private String club_name;
        private String club_logo_url;
        private String introduction;
        private String sport_label_id;
        private String created;
        /**
         * count is text, so a number such as 25 stays the string "25" until parsed.
         */
        private String count;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEasemob_id() {
            return easemob_id;
        }

        public void setEasemob_id(String easemob_id) {
            this.easemob_id = easemob_id;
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

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getSport_label_id() {
            return sport_label_id;
        }

        public void setSport_label_id(String sport_label_id) {
            this.sport_label_id = sport_label_id;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
