/*
 * Image view that can load its picture from a URL. setImageUri starts a DownloadImageTask, which
 * opens and decodes the stream on a background thread. Then, on the UI thread, the task sets the
 * bitmap on the view and reports success to the listener.
 */
package cn.brivovia.accountsdk.app.uikit.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.brivovia.accountsdk.app.callback.IImageLoader;
import cn.brivovia.accountsdk.base.util.StreamUtil;

import java.io.InputStream;
import java.net.URL;

public class ImageViewWrapper extends AppCompatImageView {

    public ImageViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUri(String url, IImageLoader.ImageLoadingListener listener) {
        new DownloadImageTask(this, url, listener).execute();
    }

    private static class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        AppCompatImageView imageView;
        String url;
        IImageLoader.ImageLoadingListener listener;

        public DownloadImageTask(AppCompatImageView imageView, String url, IImageLoader.ImageLoadingListener listener) {
            this.imageView = imageView;
            this.url = url;
            this.listener = listener;
        }

        /**
         * The URL is read from the field, not from args, because execute is called with no
         * arguments. On an exception, onLoadingFailed is called from the background thread and
         * null is returned. A stream that decodes to null also returns null, but with no callback.
         */
        protected Bitmap downloadBitmap(String... args) {
            Bitmap bitmap = null;
            InputStream in = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                // inJustDecodeBounds is cleared again before decoding, so this is a full decode at
                // sample size 1 in RGB_565, a format with no alpha channel.
                options.inJustDecodeBounds = true;
                options.inSampleSize = 1;
                options.inJustDecodeBounds = false;
                in = new URL(url).openStream();
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onLoadingFailed(url, imageView, "down icon Exception");
                }
            } finally {
                // This runs on both success and failure, after the decode or the exception
                // handler.
                StreamUtil.closeQuietly(in);
            }
            return bitmap;
        }

        protected void deliverBitmap(Bitmap bitmap) {
            // A null result keeps the current image and fires no callback here; exception failures
            // were already reported in downloadBitmap.
            if (bitmap != null && imageView != null) {
                imageView.setImageBitmap(bitmap);
                if (listener != null) {
                    listener.onLoadingComplete(url, imageView, bitmap);
                }
            }
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            return downloadBitmap(strings);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            deliverBitmap(bitmap);
        }
    }
}
