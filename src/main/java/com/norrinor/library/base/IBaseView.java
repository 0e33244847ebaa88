/*
 * Feedback a screen shows: a failure state and a loading dialog.
 */
package com.norrinor.library.base;

public interface IBaseView {

    /**
     * 显示失败
     */
    void showFailed();

    /**
     * 显示等待框
     */
    void showLoadingDialog();

    /**
     * 取消等待框
     */
    void cancelLoadingDialog();
}
