/*
 * Shows a full-screen pager of photos given as URLs or file paths, with a 1-based page counter.
 * Tapping a photo closes the screen; on API 21 and above it goes through `finishAfterTransition`.
 * That path marks the current image as the shared element and returns the start index, current
 * index and current URL as the result.
 */
package com.quasanex.game.ui.game;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.databinding.ActivityPhotoBrowserBinding;
import com.quasanex.game.util.ImageUtil;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 */
public class PhotoBrowserActivity extends BaseActivity<ActivityPhotoBrowserBinding>  implements ViewPager.OnPageChangeListener {
    /**
     * Index the browser opened at, kept unchanged so the caller can compare it with where the user
     * ended.
     */
    private int startIndex;
    private int currentIndex;
    private ArrayList<String> photoUrls;
    private boolean fromFile;
    private ViewPager viewPager;
    private TextView pageCounter;

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browser);

        if (getIntent() != null) {
            photoUrls = getIntent().getStringArrayListExtra("photoUrlsJson");
            fromFile = getIntent().getBooleanExtra("isFile",false);
            // Defaults to 0 when the extra is absent, and `startIndex` copies it before any paging
            // changes it.
            currentIndex = getIntent().getIntExtra("currentIndex", 0);
            startIndex = currentIndex;
        }

        initViews();
    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    private void initViews() {
        viewPager = binding.vp;
        pageCounter = binding.tvPageCount;
        ShowPictureAdapter showPictureAdapter = new ShowPictureAdapter(context, photoUrls);
        viewPager.setAdapter(showPictureAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(currentIndex, false);
        // Counter is 1-based; index 2 of 5 photos shows "3/5".
        pageCounter.setText((currentIndex + 1) + "/" + photoUrls.size());
        setTitleText("");
    }

    //viewpager中的所有图片适配器
    private class ShowPictureAdapter extends PagerAdapter {
        private List<String> photos;
        private Context context;

        public ShowPictureAdapter(Context context, List<String> photos) {
            this.context = context;
            this.photos = photos;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return photos == null ? 0 : photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its inflated view, so identity comparison suffices.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
        public Object instantiateItem(ViewGroup container, int position) {
            String photoUrl = photos.get(position);
            View photoItemView = LayoutInflater.from(context).inflate(R.layout.adapter_photo_show, null);
            // Tagging with the position lets `finishAfterTransition` find this page through
            // `findViewWithTag`.
            photoItemView.setTag(position);
            PhotoView imageView = (PhotoView) photoItemView.findViewById(R.id.iv_showpicture);

            imageView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    // API 21 and above has activity transitions, so the shared-element exit runs
                    // there; older versions just finish.
                    if (Build.VERSION.SDK_INT >= 21) {
                        finishAfterTransition();
                    } else {
                        finish();
                    }
                }
            });

            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Only the page matching the current index when created gets the shared transition
            // name.
            if (Build.VERSION.SDK_INT >= 21 && currentIndex == position) {
                ViewCompat.setTransitionName(imageView, "shareView");
            }

            // `fromFile` picks the local-file loader; otherwise the string is loaded as a URL.
            if(fromFile) {
                ImageUtil.loadFileImage(imageView, new File(photoUrl));
            }else {
                ImageUtil.loadImageWithSwappedPlaceholders(imageView, photoUrl);
            }

            container.addView(photoItemView);
            return photoItemView;
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Kept current so the exit transition and result use the page on screen.
        currentIndex = position;
        pageCounter.setText((position + 1) + "/" + photoUrls.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void finishAfterTransition() {
        // Any exception while tagging or building the result is caught and printed, leaving no
        // result set, but the transition still finishes below.
        try {
            //设置ImageView参与共享动画
            ViewCompat.setTransitionName(viewPager.findViewWithTag(currentIndex).findViewById(R.id.iv_showpicture), "shareView");
            Intent intent = new Intent();
            // The caller reads the start index, current index and current URL under these keys.
            intent.putExtra("extra_start_item_position", startIndex);//开始下标
            intent.putExtra("extra_current_item_position", currentIndex);//当前下标

            intent.putExtra("tag_name", photoUrls.get(currentIndex));
            setResult(RESULT_OK, intent);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.finishAfterTransition();
    }
}
