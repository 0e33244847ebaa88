/*
 * Fragment counterpart of the activity hooks. BaseFragment calls createFragment, bindLayout,
 * initView and getData from onCreateView, and restoreFragment from onSaveInstanceState.
 */
package com.norrinor.library.base;

import android.os.Bundle;

public interface IBaseFragment extends IBaseView {

    /**
     * 恢复fragment
     */
    void restoreFragment(Bundle savedInstanceState);
    /**
     * 创建fragment
     */
    void createFragment(Bundle savedInstanceState);

    /**
     * 绑定布局
     */
    int bindLayout();

    /**
     * 初始化view
     */
    void initView();

    /**
     * 请求数据
     */
    void getData();
}
