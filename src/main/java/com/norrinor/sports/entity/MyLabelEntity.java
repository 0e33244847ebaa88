package com.norrinor.sports.entity;

import java.util.List;

/**
 * Reply listing sport labels under sport_list rather than data. Each label has a name, a logo URL,
 * an int choice value and a boolean selected flag.
 */
public class MyLabelEntity {
    private int code;
    private List<SportListBean> sport_list;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<SportListBean> getSport_list() {
        return sport_list;
    }

    public void setSport_list(List<SportListBean> sport_list) {
        this.sport_list = sport_list;
    }

    public static class SportListBean {
        private String label_name;
        private String logo_url;
        /**
         * is_choice is stored as the int it is set to. Nothing here maps it to the boolean
         * isSelect, so the two can disagree until a caller copies one into the other.
         */
        private int is_choice;
        /**
         * isSelect starts false on every new bean and changes only through setIsSelect. This lets
         * a list screen keep its tick state on the same object it draws.
         */
        private boolean isSelect;

        public String getLabel_name() {
            return label_name;
        }

        public void setLabel_name(String label_name) {
            this.label_name = label_name;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
        }

        public int getIs_choice() {
            return is_choice;
        }

        public void setIs_choice(int is_choice) {
            this.is_choice = is_choice;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }
}
