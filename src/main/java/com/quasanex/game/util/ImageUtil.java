/*
 * Wraps Glide image loading for views. Each loader builds a request from a URL, a File or a raw
 * url string, applies shared options from buildWebpRequestOptions so animated WebP frames are
 * fit-centered, and adds placeholder, error, crop or corner settings. Most URLs are first resolved
 * through NetworkApi.getImageUrl. The result goes to an ImageView, or to a custom target that sets
 * a view background. Each Glide call sits in a try/catch that logs under the tag ImageUtil, so an
 * exception thrown while starting a load is not passed to the caller. The @BindingAdapter methods
 * let data-binding layouts reach these loaders through android: attributes, and the class keeps no
 * state between calls.
 */
package com.quasanex.game.util;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quasanex.game.R;
import com.quasanex.game.http.NetworkApi;

import java.io.File;

/**
 * 加载图片工具类
 */
public class ImageUtil {
    /**
     * Builds a solid rounded rectangle. radius is used directly as pixels, and bgColor is a color
     * resource id resolved through the context's resources, not an ARGB value.
     */
    public static Drawable createRoundedDrawable(Context context, int radius, int bgColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(context.getResources().getColor(bgColor));
        return drawable;
    }

    /**
     * Returns a fresh RequestOptions on each call because callers chain error, placeholder and
     * transform onto it, and a shared instance would carry one caller's settings into the next.
     * optionalTransform wraps FitCenter in WebpDrawableTransformation so animated WebP results are
     * scaled frame by frame. Because it is optional, a load whose resource type has no matching
     * transformation still proceeds.
     */
    public static RequestOptions buildWebpRequestOptions() {
        return new RequestOptions().optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(
                new FitCenter()));
    }

    /**
     * Standard network load: the url is resolved by NetworkApi.getImageUrl, and iv_default shows
     * while loading and replaces the image on failure.
     */
    public static void loadImage(ImageView imageView, String url) {
        try {
            Glide.with(imageView.getContext())
                    .load(NetworkApi.getImageUrl(url))
                    .apply(buildWebpRequestOptions()
                            .error(R.mipmap.iv_default)
                            .placeholder(R.mipmap.iv_default)
                    )
                    .into(imageView);
        } catch (Exception e) {
            android.util.Log.e("ImageUtil", url, e);
        }
    }

    /**
     * Loads a network image with selected corners rounded by CornerTransformation; dp is converted
     * to pixels before it is passed to setConfig.
     */
    public static void loadCornerImage(ImageView imageView, String url, int dp, int type) {
        try {
            CornerTransformation.CornerType cornerType;
            // type 1 selects TOP. Any other value, including 2, 0 or a negative, falls through to
            // RIGHT, so type 3 also gives RIGHT.
            switch (type) {
                case 1:
                    cornerType = CornerTransformation.CornerType.TOP;
                    break;
                case 2:
                default:
                    cornerType = CornerTransformation.CornerType.RIGHT;
                    break;
            }
            int radius = DimensionUtil.dpToPx(imageView.getContext(), dp);
            CornerTransformation transformation = new CornerTransformation(imageView.getContext());
            transformation.setConfig(radius, 0, cornerType);

            // Disk caching is off for this request, so repeated calls do not reuse a stored disk
            // copy of the transformed image.
            Glide.with(imageView.getContext())
                    .load(NetworkApi.getImageUrl(url))
                    .apply(buildWebpRequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .error(R.mipmap.iv_default)
                            .placeholder(R.mipmap.iv_default)
                            .transform(new Transformation[]{transformation})
                    )
                    .into(imageView);
        } catch (Exception e) {
            android.util.Log.e("ImageUtil", url, e);
        }
    }

    /**
     * Same request as loadImage but with no placeholder, so nothing is drawn while the load runs,
     * and iv_default appears only after a failure.
     */
    public static void loadImageWithErrorOnly(ImageView imageView, String url) {
        try {
            Glide.with(imageView.getContext())
                    .load(NetworkApi.getImageUrl(url))
                    .apply(buildWebpRequestOptions()
                            .error(R.mipmap.iv_default)
                    )
                    .into(imageView);
        } catch (Exception e) {
            android.util.Log.e("ImageUtil", url, e);
        }
    }

    /**
     * Uses the url as given, with no NetworkApi.getImageUrl step, and binds to the supplied
     * context rather than the view's; defaultId serves as both placeholder and error drawable.
     */
    public static void loadImageWithPlaceholder(Context context, ImageView imageView, String url, int defaultId) {
        try {
            Glide.with(context)
                    .load(url)
                    .apply(buildWebpRequestOptions()
                            .error(defaultId)
                            .placeholder(defaultId)
                    )
                    .into(imageView);
        } catch (Exception e) {
            android.util.Log.e("ImageUtil", url, e);
        }
    }

    /**
     * Restarts requests paused by pauseRequests on the same fragment.
     */
    public static void resumeRequests(Fragment fragment) {
        try {
            Glide.with(fragment).resumeRequests();
        } catch (Exception e) {
            android.util.Log.e("ImageUtil", e.getMessage(), e);
        }
    }

    /**
     * Pauses the Glide requests tied to this fragment's lifecycle-bound request manager; they stay
     * pending until resumeRequests is called with the same fragment.
     */
    public static void pauseRequests(Fragment fragment) {
        try {
            Glide.with(fragment).pauseRequests();
        } catch (Exception e) {
            android.util.Log.e("ImageUtil", e.getMessage(), e);
        }
    }

    /**
     * Decodes the raw url, not passed through NetworkApi.getImageUrl, as a fit-centered Bitmap and
     * sets it as the view's background rather than an image.
     */
    public static void loadBackground(Context context, String url, View view) {
        try {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(new RequestOptions()
                            .fitCenter()
                            .placeholder(R.mipmap.iv_default))
                    .into(new CustomViewTarget<View, Bitmap>(view) {
                        @Override
                        public void onResourceReady(Bitmap resource,
                                      @Nullable Transition<? super Bitmap> transition) {
                            // Each delivery wraps the bitmap in a new BitmapDrawable and replaces
                            // the whole background.
                            Drawable drawable = new BitmapDrawable(resource);
                            view.setBackground(drawable);
                        }

                        // Clear and failure are no-ops, so the view keeps its last background when
                        // the load is cleared or fails.
                        @Override
                        protected void onResourceCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        }
                    });
        } catch (Exception e) {
            android.util.Log.e("ImageUtil", url, e);
        }
    }

    /**
     * Builds the same request as loadImage; Glide does not depend on the order in which
     * placeholder and error are set.
     */
    public static void loadImageWithSwappedPlaceholders(ImageView imageView, String url) {
        try {
            Glide.with(imageView.getContext())
                    .load(NetworkApi.getImageUrl(url))
                    .apply(buildWebpRequestOptions()
                            .placeholder(R.mipmap.iv_default)
                            .error(R.mipmap.iv_default)
                    )
                    .into(imageView);
        } catch (Exception e) {
            android.util.Log.e("ImageUtil", url, e);
        }
    }

    /**
     * Center-crops the network image to fill the view, with defaultId as placeholder and error; no
     * circular mask is applied here.
     */
    public static void loadCircleImage(ImageView imageView, String url, int defaultId) {
        try {
            Glide.with(imageView.getContext())
                    .load(NetworkApi.getImageUrl(url))
                    .apply(buildWebpRequestOptions()
                            .error(defaultId)
                            .placeholder(defaultId)
                            .centerCrop()
                    )
                    .into(imageView);
        } catch (Exception e) {
            android.util.Log.e("ImageUtil", url, e);
        }
    }

    /**
     * Like loadCircleImage but with no placeholder, so errorId appears only after a failure.
     */
    public static void loadCircleImageWithError(ImageView imageView, String url,
                                                int errorId) {
        try {
            Glide.with(imageView.getContext())
                    .load(NetworkApi.getImageUrl(url))
                    .apply(buildWebpRequestOptions()
                            .error(errorId)
                            .centerCrop()
                    )
                    .into(imageView);
        } catch (Exception e) {
            android.util.Log.e("ImageUtil", url, e);
        }
    }

    /**
     * Loads a local File instead of a URL, center-cropped, with iv_default for loading and
     * failure; the catch logs the exception message because there is no url.
     */
    public static void loadFileImage(ImageView imageView, File file) {
        try {
            Glide.with(imageView.getContext())
                    .load(file)
                    .apply(buildWebpRequestOptions()
                            .error(R.mipmap.iv_default)
                            .placeholder(R.mipmap.iv_default)
                            .centerCrop()
                    )
                    .into(imageView);
        } catch (Exception e) {
            android.util.Log.e("ImageUtil", e.getMessage(), e);
        }
    }


    /**
     * Binding for android:glideRound: a center-crop network load where iv_default shows only on
     * failure.
     */
    @BindingAdapter({"android:glideRound"})
    public static void loadRoundImage(ImageView imageView, String url) {
        loadCircleImageWithError(imageView, url, R.mipmap.iv_default);
    }

    @BindingAdapter({"android:glide"})
    public static void loadGlideImage(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    /**
     * All three attributes must be set on the view, since Data Binding requires every listed
     * attribute by default. cornerRadius is in dp, and cornerType follows the mapping in
     * loadCornerImage.
     */
    @BindingAdapter(value = {"android:glideWithCorner", "android:cornerRadius",
            "android:cornerType"})
    public static void loadBoundCornerImage(ImageView imageView,
                                            String url,
                                            int cornerRadius,
                                            int cornerType) {
        loadCornerImage(imageView, url, cornerRadius, cornerType);
    }

    @BindingAdapter({"android:glide_no_default"})
    public static void loadImageNoDefault(ImageView imageView, String url) {
        loadImageWithErrorOnly(imageView, url);
    }

    /**
     * Decodes the network image as a Bitmap into a BitmapImageViewTarget with disk caching off. As
     * a Bitmap load it skips the WebP options, so an animated source is shown as a single still
     * image.
     */
    @BindingAdapter({"android:glideLoadToTarget"})
    public static void loadImageToTarget(ImageView imageView, String url) {
        try {
            Glide.with(imageView.getContext())
                    .asBitmap()
                    .load(NetworkApi.getImageUrl(url))
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .error(R.mipmap.iv_default)
                            .placeholder(R.mipmap.iv_default))
                    .into(new BitmapImageViewTarget(imageView));
        } catch (Exception e) {
            android.util.Log.e("ImageUtil", url, e);
        }
    }

    /**
     * Background counterpart of loadCornerImage, with the same type-to-corner mapping and dp
     * conversion. The url is used raw, and rounding is done inside the target by
     * createRoundedBitmap instead of as a Glide transformation.
     */
    public static void loadCornerBackground(View view, String url, int dp, int type) {
        try {
            CornerTransformation.CornerType cornerType;
            switch (type) {
                case 1:
                    cornerType = CornerTransformation.CornerType.TOP;
                    break;
                case 2:
                default:
                    cornerType = CornerTransformation.CornerType.RIGHT;
                    break;
            }
            int radius = DimensionUtil.dpToPx(view.getContext(), dp);
            CornerTransformation transformation = new CornerTransformation(view.getContext());
            transformation.setConfig(radius, 0, cornerType);

            Glide.with(view.getContext())
                    .asBitmap()
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.iv_default))
                    .into(new CustomViewTarget<View, Bitmap>(view) {
                        @Override
                        public void onResourceReady(Bitmap resource,
                                      @Nullable Transition<? super Bitmap> transition) {
                            // The view's measured size at delivery sets the output size.
                            // CustomViewTarget waits for the view to report a size before starting
                            // the load.
                            Bitmap bitmap = transformation.createRoundedBitmap(resource,
                                    view.getMeasuredWidth(), view.getMeasuredHeight());
                            Drawable drawable = new BitmapDrawable(bitmap);
                            view.setBackground(drawable);
                        }

                        @Override
                        protected void onResourceCleared(@Nullable Drawable placeholder) {
                        }

                        // No-op, so a failed load leaves the current background in place.
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        }
                    });
        } catch (Exception e) {
            android.util.Log.e("ImageUtil", url, e);
        }
    }
}
