/*
 * Camera, album and JPEG-saving helpers. The two Intent helpers start picker or camera activities
 * whose results return to onActivityResult under the given request code, and saveBitmap writes a
 * bitmap to a file.
 */
package com.norrinor.library.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ToolPhoto {

    /**
     * 将位图保存为jpg文件
     *
     * @param mkdirs 目录不存在时是否创建
     * @return 是否保存成功
     */
    public static boolean saveBitmap(String path, Bitmap bitmap, boolean mkdirs) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (mkdirs && dir != null && !dir.exists()) {
            // If the directory still does not exist, opening the stream throws and the method
            // returns false.
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; compress's result is returned after finally
            // closes the stream.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            ToolLog.e("saveBitmap", e.getMessage(), e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 打开相册选择图片
     */
    public static void openAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 调用相机拍照，照片保存到dir/fileName
     *
     * @return 照片文件的Uri
     */
    public static Uri takePhoto(Activity activity, String dir, String fileName, int requestCode) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        Uri uri = Uri.fromFile(new File(folder, fileName));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full photo to this file, so the caller reads it
        // through the returned Uri when the result arrives.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
        return uri;
    }
}
