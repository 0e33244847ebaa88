package com.norrinor.sports.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class CompressImage {

    /**
     * Lowers the JPEG quality in steps of 10 until the image fits in 100 KB (or quality 10 is
     * reached) and returns the bitmap decoded from those bytes.
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Integer division: sizes up to 103,423 bytes (101 × 1024 − 1) give 100 and end the loop.
        while (baos.toByteArray().length / 1024 > 100 && options > 10) {
            // Without reset the next compress appends to the old bytes, and the size never drops.
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }
}
