package com.norrinor.sports.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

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
        if (!file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
