package com.norrinor.sports.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.norrinor.sports.dialog.AddPhotoDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class UploadImageUtil {

    /**
     * Decodes the local image at path, keeping one pixel in inSampleSize per side (1 = full size,
     * 6 = a sixth of width and height). Returns null when path is no local image file, e.g. a
     * server path such as "/Uploads/a.jpg".
     */
    public static Bitmap BitmapCompress(String path, int inSampleSize) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        // isFile makes server paths and directories return null rather than reach the decoder.
        if (!file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Values below 1 act as 1.
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * AddPhotoDialog 的结果：相册返回图片的 Uri；相机不返回数据，照片在 AddPhotoDialog.imageUriFromCamera
     */
    public static Bitmap getPhoto(Context context, Intent data) {
        if (data != null && data.getData() != null) {
            try {
                // Gallery result: the picked Uri is read through the content resolver.
                InputStream in = context.getContentResolver().openInputStream(data.getData());
                if (in == null) {
                    return null;
                }
                Bitmap bm = BitmapFactory.decodeStream(in);
                in.close();
                return bm;
            } catch (IOException e) {
                return null;
            }
        }
        // Camera result: data carries no Uri; the shot is at the Uri the dialog stored, and is
        // decoded at full size.
        Uri uri = AddPhotoDialog.imageUriFromCamera;
        // getPath only names a file for a file Uri; any other path fails isFile and gives null.
        return uri == null ? null : BitmapCompress(uri.getPath(), 1);
    }
}
