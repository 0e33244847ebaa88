/*
 * Holds a code and a list of posts. Each post has an id, an author name and avatar, a description,
 * a created time and a nested list of photo URLs, each wrapped in a PhotosBean.
 */
package com.norrinor.sports.entity;

import java.util.List;

public class ClubCameraEntity {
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
     * One post. Every field is a String, created included, so any time handling must parse it.
     */
    public static class DataBean {
        private String id;
        private String username;
        private String avatar_url;
        private String circle_desc;
        private String created;
        /**
         * Null until set, and an empty list is a different state from null, so callers should
         * check for both before showing photos.
         */
        private List<PhotosBean> photos;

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

        public String getCircle_desc() {
            return circle_desc;
        }

        public void setCircle_desc(String circle_desc) {
            this.circle_desc = circle_desc;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        public void setPhotos(List<PhotosBean> photos) {
            this.photos = photos;
        }

        /**
         * Wraps each photo URL in an object, so reading one takes
         * getPhotos().get(i).getPhoto_url().
         */
        public static class PhotosBean {
            private String photo_url;

            public String getPhoto_url() {
                return photo_url;
            }

            public void setPhoto_url(String photo_url) {
                this.photo_url = photo_url;
            }
        }
    }
}
