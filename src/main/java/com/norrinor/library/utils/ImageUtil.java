/*
 * Loads images into ImageViews with Picasso. load turns a path into a request: an empty path
 * becomes a null request, http, https, file and content strings load as URIs, existing local files
 * load as files, and anything else is treated as a server-relative path. The public methods differ
 * only in sizing and transformation, and each sets placeholder and error images.
 */
package com.norrinor.library.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.norrinor.library.config.URLConfig;
import com.norrinor.sports.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;

/**
 * 图片加载（Picasso）。服务器返回的相对路径加上URLConfig.REQUEST_PHOTO，完整网址和本地文件原样使用
 */
public class ImageUtil {

    /**
     * 小图：按控件大小裁剪
     */
    public static void loadSmallImage(String path, ImageView imageView, int defaultRes) {
        RequestCreator creator = load(path, imageView).placeholder(defaultRes).error(defaultRes);
        // fit and centerCrop are applied only when there is a path to load.
        if (!TextUtils.isEmpty(path)) {
            creator.fit().centerCrop();
        }
        creator.into(imageView);
    }

    /**
     * 大图：原图加载
     */
    public static void loadBigImage(String path, ImageView imageView, int defaultRes) {
        load(path, imageView).placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    /**
     * 圆形小图（头像、logo）
     */
    public static void loadSmallCircleImage(String path, ImageView imageView) {
        load(path, imageView)
                .placeholder(R.mipmap.icon_default_userhead)
                .error(R.mipmap.icon_default_userhead)
                .transform(new CircleTransform())
                .into(imageView);
    }

    private static RequestCreator load(String path, ImageView imageView) {
        Picasso picasso = Picasso.with(imageView.getContext());
        if (TextUtils.isEmpty(path)) {
            return picasso.load((String) null);
        }
        if (path.startsWith("http://") || path.startsWith("https://")
                || path.startsWith("file:") || path.startsWith("content:")) {
            return picasso.load(Uri.parse(path));
        }
        File file = new File(path);
        // isFile is false for directories and missing files, which then take the server branch.
        if (file.isFile()) {
            return picasso.load(file);
        }
        // The slash is added only when missing, e.g. img/a.jpg and /img/a.jpg both give
        // REQUEST_PHOTO + /img/a.jpg.
        return picasso.load(URLConfig.REQUEST_PHOTO + (path.startsWith("/") ? "" : "/") + path);
    }

    /**
     * 裁成圆形
     */
    private static class CircleTransform implements Transformation {

        @Override
        public Bitmap transform(Bitmap source) {
            // e.g. 200x100 gives size 100 at x 50, y 0: the centred square.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            // Picasso expects the source to be recycled when a new bitmap is returned; when
            // createBitmap hands back the source itself, it is recycled below as squared.
            if (squared != source) {
                source.recycle();
            }
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The CLAMP shader paints the square, and drawCircle keeps only the inscribed disc,
            // leaving the corners transparent in ARGB_8888.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            squared.recycle();
            return result;
        }

        @Override
        public String key() {
            // Part of Picasso's cache key; the transform has no parameters, so one fixed key fits
            // every use.
            return "circle";
        }
    }
}
