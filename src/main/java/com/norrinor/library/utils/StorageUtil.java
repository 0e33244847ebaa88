/*
 * Image directory on external storage, fixed at class load; the trailing slash lets file names be
 * appended directly.
 */
package com.norrinor.library.utils;

import android.os.Environment;

public class StorageUtil {

    /**
     * 图片保存目录
     */
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/sports/image/";
}
