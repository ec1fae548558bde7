// Stand-in for youth Banner 1.4's ImageLoader: the image loader base for banner pages that are ImageViews.
package com.youth.banner.loader;

import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
}
