/*
 * Loads banner images for the banner library: each image goes through Glide with a corner
 * transform and memory caching skipped, then is also set directly as a URI on the same view.
 */
package com.melvavo.wwesports.view;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.util.AppUtils;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        RoundedCornersTransform transform=new RoundedCornersTransform(context, AppUtils.dip2px(context,0));
        transform.setExceptCorner(false, false, true, true);
        Glide.with(context).load(path).skipMemoryCache(true).transform(transform).into(imageView);
        // The path is cast to String here, so callers must pass string paths; any other type
        // throws ClassCastException.
        imageView.setImageURI(Uri.parse((String) path));

    }

}
