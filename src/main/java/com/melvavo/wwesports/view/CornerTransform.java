/*
 * A Glide bitmap transformation that center-crops to the target size and then rounds the corners
 * with a single radius, leaving any corner flagged by setExceptCorner square. The radius and the
 * four flags form a string key used by equals, hashCode and the disk cache key, so Glide caches
 * each setting separately.
 */
package com.melvavo.wwesports.view;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide圆角：先居中裁剪，再把四个角切成圆角，可指定某些角保持直角
 */
public class CornerTransform extends BitmapTransformation {

    private static final String ID = "com.melvavo.wwesports.view.CornerTransform";

    /**
     * In pixels of the output bitmap, as passed to Glide's roundedCorners.
     */
    private float radius;
    // true 表示该角不做圆角
    private boolean exceptLeftTop, exceptRightTop, exceptLeftBottom, exceptRightBottom;

    public CornerTransform(Context context, float radius) {
        this.radius = radius;
    }

    /**
     * 除了哪些角不做圆角，true为直角
     */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        // Call this before the transform goes into a request: the flags feed the key, so changing
        // them later changes equality and caching.
        this.exceptLeftTop = leftTop;
        this.exceptRightTop = rightTop;
        this.exceptLeftBottom = leftBottom;
        this.exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Glide takes the corners as top-left, top-right, bottom-right, bottom-left, so the bottom
        // two flags come in the reverse of the setter's order.
        Bitmap result = TransformationUtils.roundedCorners(pool, cropped,
                exceptLeftTop ? 0 : radius,
                exceptRightTop ? 0 : radius,
                exceptRightBottom ? 0 : radius,
                exceptLeftBottom ? 0 : radius);
        // The intermediate crop is handed back to the pool; the original stays Glide's to release.
        if (cropped != toTransform && cropped != result) {
            pool.put(cropped);
        }
        return result;
    }

    private String getKey() {
        // Radius 12 with only the top-left square gives a key ending in 12.0truefalsefalsefalse.
        return getClass().getName() + ID + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom;
    }

    @Override
    public boolean equals(Object o) {
        // The exact class check keeps a subclass with the same settings from counting as equal.
        return o instanceof CornerTransform && o.getClass() == getClass() && ((CornerTransform) o).getKey().equals(getKey());
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getKey().getBytes(Charset.forName("UTF-8")));
    }
}
