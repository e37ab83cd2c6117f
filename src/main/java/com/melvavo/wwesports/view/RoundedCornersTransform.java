/*
 * Inherits CornerTransform unchanged, but equality and cache keys include this subclass's own
 * class name.
 */
package com.melvavo.wwesports.view;

import android.content.Context;

/**
 * 轮播图用的圆角变换，与CornerTransform相同：指定半径，setExceptCorner为true的角保持直角
 */
public class RoundedCornersTransform extends CornerTransform {

    public RoundedCornersTransform(Context context, float radius) {
        super(context, radius);
    }
}
