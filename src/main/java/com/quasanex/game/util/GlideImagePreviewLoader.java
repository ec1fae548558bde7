/*
 * Loads preview images the way the parent loads banner images, but without centerCrop, so the
 * ImageView's own scale type decides how the image fits. createImageView is inherited unchanged.
 */
package com.quasanex.game.util;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.quasanex.game.R;

/**
 * 图片预览加载器
 */
public class GlideImagePreviewLoader extends GlideImageLoader {
    @Override
    public void displayImage(Context context, Object uri, ImageView imageView) {
        // Same guards as the parent: no load for a dead activity or a null uri, and errors are
        // only logged.
        if(!ActivityUtils.isActivityAlive(context)){
            return;
        }
        if (uri == null) {
            return;
        }
        try {
            // The placeholder and error image are still the default image, and the cross-fade
            // lasts 1000 ms.
            Glide.with(context).load(uri).apply(ImageUtil.buildWebpRequestOptions().placeholder(R.mipmap.iv_default)
                    .error(R.mipmap.iv_default)).transition(DrawableTransitionOptions.withCrossFade(1000)).into(imageView);
        } catch (Exception e) {
            LogUtils.a(e.getMessage());
        }
    }
}
