/*
 * Loads banner images with Glide. createImageView inflates each banner ImageView, and displayImage
 * fills it with a center-cropped image. It shows a default image while loading or on error, and
 * cross-fades in over one second.
 */
package com.quasanex.game.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.quasanex.game.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object uri, ImageView imageView) {
        // Glide.with rejects a destroyed activity, so a dead context skips the load. A null uri is
        // likewise a no-op.
        if(!ActivityUtils.isActivityAlive(context)){
            return;
        }
        if (uri == null) {
            return;
        }
        try {
            Glide.with(context).load(uri).apply(ImageUtil.buildWebpRequestOptions().centerCrop().placeholder(R.mipmap.iv_default)
                    .error(R.mipmap.iv_default)).transition(DrawableTransitionOptions.withCrossFade(1000)).into(imageView);
        } catch (Exception e) {
            // Errors during load setup are logged, not rethrown, so a bad image leaves the banner
            // running.
            LogUtils.a(e.getMessage());
        }
    }

    @Override
    public ImageView createImageView(Context context) {
        // Inflating with a null parent drops the layout root's parameters, leaving the banner to
        // attach and size the view.
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout
                .view_banner_image, null);
        return imageView;
    }
}
