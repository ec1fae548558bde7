/*
 * Image-loading hook that loads a URI either at a given width and height or straight into an
 * ImageView, and reports the bitmap or a failure reason through the listener.
 */
package cn.brivovia.accountsdk.app.callback;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public interface IImageLoader {
    void loadImage(final String uri, final int width, final int height,
                   final ImageLoadingListener listener);

    void loadImageInto(String uri, ImageView imageView, ImageLoadingListener listener);

    interface ImageLoadingListener {
        void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

        void onLoadingFailed(String imageUri, View view, String failReason);
    }
}
