// Stand-in for youth Banner 1.4's OnBannerListener: told which image of the banner was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {

    /** position is the index in the banner's image list. */
    void OnBannerClick(int position);
}
