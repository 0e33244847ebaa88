/*
 * Holds a code and a list of history entries, each a date string and a description string.
 */
package com.norrinor.sports.entity;

import java.util.List;

public class ClubHistoryEntity {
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
     * Both fields are Strings. historydate is not parsed, so the list keeps whatever order it was
     * set in.
     */
    public static class DataBean {
        private String historydate;
        private String historydesc;

        public String getHistorydate() {
            return historydate;
        }

        public void setHistorydate(String historydate) {
            this.historydate = historydate;
        }

        public String getHistorydesc() {
            return historydesc;
        }

        public void setHistorydesc(String historydesc) {
            this.historydesc = historydesc;
        }
    }
}
