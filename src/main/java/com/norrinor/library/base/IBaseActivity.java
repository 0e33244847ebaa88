/*
 * Lifecycle hooks an activity supplies: state restore, creation, a layout resource id, view setup
 * and data loading, on top of IBaseView's feedback methods.
 */
package com.norrinor.library.base;

import android.os.Bundle;

public interface IBaseActivity extends IBaseView {

    /**
     * 恢复activity数据
     */
    void restoreActivity(Bundle savedInstanceState);

    /**
     * 创建activity
     */
    void createActivity(Bundle savedInstanceState);

    /**
     * 绑定layout
     */
    int bindLayout();

    /**
     * 初始化数据
     */
    void initView();

    /**
     * 获取数据
     */
    void getData();
}
