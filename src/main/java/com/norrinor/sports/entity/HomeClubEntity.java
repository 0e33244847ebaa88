/*
 * Data model for the reply that ClubMineFragment parses with JsonMananger.jsonToBean: a status
 * code plus two lists of club records. The fragment accepts the reply only when code is 0. It then
 * copies each record of myclub and joinclub into an Item, for the first and second group of its
 * expandable list. The two nested classes carry the same eight String fields, so both conversions
 * read them in the same order. Getters return the stored list itself and setters store the one
 * given; both lists stay null until set.
 */
package com.norrinor.sports.entity;

import java.util.List;

public class HomeClubEntity {
    /**
     * Status of the reply. ClubMineFragment treats 0 as success and leaves its view unchanged for
     * any other value.
     */
    private int code;
    /**
     * Clubs that fill the first group of ClubMineFragment's list, at child positions in this
     * list's order.
     */
    private List<MyclubBean> myclub;
    /**
     * Clubs that fill the second group. They are kept apart from myclub because group position 1
     * launches ClubDetailActivity with "2" instead of "1".
     */
    private List<JoinclubBean> joinclub;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<MyclubBean> getMyclub() {
        return myclub;
    }

    public void setMyclub(List<MyclubBean> myclub) {
        this.myclub = myclub;
    }

    public List<JoinclubBean> getJoinclub() {
        return joinclub;
    }

    public void setJoinclub(List<JoinclubBean> joinclub) {
        this.joinclub = joinclub;
    }

    /**
     * One club record. Every field is a String, count and created included, so numbers and times
     * arrive as text and are passed to Item unchanged.
     */
    public static class MyclubBean {
        private String id;
        /**
         * Copied into Item.iEaId, the second Item constructor argument.
         */
        private String easemob_id;
        private String club_name;
        private String club_logo_url;
        /**
         * Copied into Item.iDtail.
         */
        private String introduction;
        /**
         * Copied into Item.iSpId, the third Item constructor argument, although it is the sixth
         * field here.
         */
        private String sport_label_id;
        private String created;
        /**
         * Copied into Item.iCount as text, with no numeric parsing.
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

    /**
     * Has the same fields and mapping to Item as MyclubBean. Because it is a separate type,
     * records of one list cannot be put into the other without copying.
     */
    public static class JoinclubBean {
        private String id;
        private String easemob_id;
        private String club_name;
        private String club_logo_url;
        private String introduction;
        private String sport_label_id;
        private String created;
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
