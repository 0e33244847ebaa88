/*
 * Holds a code, the creator in creator_data and the members in member_data. The two bean classes
 * carry the same id, username and avatar_url fields but are separate types, so one cannot be
 * passed where the other is expected.
 */
package com.norrinor.sports.entity;

import java.util.List;

public class ClubMemberEntity {
    private int code;
    /**
     * A single object, null until set, kept apart from the member list.
     */
    private CreatorDataBean creator_data;
    /**
     * Stored and returned as given; whether the creator also appears here is not decided by this
     * class.
     */
    private List<MemberDataBean> member_data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public CreatorDataBean getCreator_data() {
        return creator_data;
    }

    public void setCreator_data(CreatorDataBean creator_data) {
        this.creator_data = creator_data;
    }

    public List<MemberDataBean> getMember_data() {
        return member_data;
    }

    public void setMember_data(List<MemberDataBean> member_data) {
        this.member_data = member_data;
    }

    public static class CreatorDataBean {
        private String id;
        private String username;
        private String avatar_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

    /**
     * Shares no supertype with CreatorDataBean, so code that handles both must treat them
     * separately or copy fields across.
     */
    public static class MemberDataBean {
        private String id;
        private String username;
        private String avatar_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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
