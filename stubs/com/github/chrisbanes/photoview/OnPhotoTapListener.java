// Stand-in for PhotoView's OnPhotoTapListener: told where on the photo a single tap landed.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    /** x and y are fractions (0 to 1) of the shown photo's width and height. */
    void onPhotoTap(ImageView view, float x, float y);
}
