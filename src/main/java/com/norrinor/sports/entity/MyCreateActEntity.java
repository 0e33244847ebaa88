package com.norrinor.sports.entity;

import java.util.List;

/**
 * List reply whose items reuse every field of DascoverActEntity.DataBean unchanged. The empty
 * subclass only gives this reply its own item type.
 */
public class MyCreateActEntity {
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

    public static class DataBean extends DascoverActEntity.DataBean {
    }
}
