package com.norrinor.sports.entity;

import java.util.List;

/**
 * Reply with an int code and a list of sport labels under data. Each label is a DataBean holding
 * an id, a name, two image URLs and a boolean selection flag.
 */
public class SportEntity {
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
     * One label. The label list the tests fetch carries id and label_name keys like these fields.
     * The id is a String, so chosen labels are saved as text such as "1".
     */
    public static class DataBean {
        private String id;
        private String label_name;
        /**
         * Only the logo URL with the _ios suffix is held; this bean has no other logo field.
         */
        private String logo_url_ios;
        private String background_url;
        /**
         * isSelect starts false for every bean and changes only through setIsSelect. It is kept
         * per object, so two beans with the same id hold separate flags.
         */
        private boolean isSelect;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLabel_name() {
            return label_name;
        }

        public void setLabel_name(String label_name) {
            this.label_name = label_name;
        }

        public String getLogo_url_ios() {
            return logo_url_ios;
        }

        public void setLogo_url_ios(String logo_url_ios) {
            this.logo_url_ios = logo_url_ios;
        }

        public String getBackground_url() {
            return background_url;
        }

        public void setBackground_url(String background_url) {
            this.background_url = background_url;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }
}
