/*
 * Shows a banner of install tips once a game download nears completion. The host calls setBaseData
 * and then initEvent, which registers a download callback. When the callback's conditions hold,
 * loadData observes the view model's image LiveData and shows this fragment once a non-empty list
 * arrives. The list is kept in a field and in the saved state, so onViewCreated can fill the
 * banner after recreation.
 */
package com.quasanex.game.view.dialog;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SPUtils;
import com.quasanex.game.R;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.databinding.DialogInstallApkTipsBinding;
import com.quasanex.game.down.GameDownView2;
import com.quasanex.game.down.TasksManager;
import com.quasanex.game.down.TasksManagerModel;
import com.quasanex.game.floating.FloatingButtonView;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.http.ListData;
import com.quasanex.game.ui.game.details.DetailsFunTags;
import com.quasanex.game.ui.game.details.vmodel.InstallApkTipsViewModel;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.GlideImagePreviewLoader;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.view.widget.ZoomOutPageTransformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

public class InstallApkTipsDialog extends DialogFragment
        implements CompoundButton.OnCheckedChangeListener{
    private static final String TAG = InstallApkTipsDialog.class
            .getSimpleName();
    private DialogInstallApkTipsBinding mBindingView;
    /**
     * Set on the first loadData call and never cleared, so isShowing stays true afterwards and the
     * download callback does not start another load.
     */
    private boolean mIsLoadedData;

    private InstallApkTipsViewModel mInstallApkTipsViewModel;
    private List<String> mImageList;
    private BaseModuleBean mBaseModuleBean;
    private GameBean mGameBean;
    /**
     * Kept so onDestroy can detach the observer that loadData attached with the activity as owner.
     */
    private LiveData<ListData<String>> mImagesLiveData;
    private Observer<ListData<String>> mImagesObserver;

    public static InstallApkTipsDialog newInstance() {
        return new InstallApkTipsDialog();
    }

    public void setBaseData(BaseModuleBean baseModuleBean, GameBean gameBean) {
        mBaseModuleBean = baseModuleBean;
        mGameBean = gameBean;
    }

    public void initEvent(final FragmentActivity context, GameDownView2 downGameView2,
                          final FloatingButtonView ivAdvFloating) {
        // Gets a view model scoped to the activity so the callback can query it before this
        // fragment is created; onCreate later replaces it with one scoped to the fragment.
        if(mInstallApkTipsViewModel == null) {
            mInstallApkTipsViewModel = ViewModelProviders.of(context)
                    .get(InstallApkTipsViewModel.class);
        }
        downGameView2.addCallback(new GameDownView2.Callback() {
            @Override
            public void onDownloadStatusChanged(int status, final TasksManagerModel tasksManagerModel) {
                // only these two download states may trigger the tips
                if(status == 104 ||
                        status == 102) {
                    if(tasksManagerModel == null) {
                        return;
                    }
                    int progress = TasksManager.getInstance().getProgress(tasksManagerModel);

                    boolean isShowTips = mInstallApkTipsViewModel.shouldShowInstallTips();
                    // A load starts only with a non-null floating button whose popup is closed,
                    // progress of at least 90, tips allowed by the view model and isShowing false;
                    // progress 89 does nothing, and a qualifying event after loadData is skipped
                    // because mIsLoadedData is set.
                    if(ivAdvFloating != null
                            && !ivAdvFloating.isPopupShowing()
                            && progress >= 90 && isShowTips && !isShowing()) {
                        LogUtil.logDebug(TAG, "加载图片数据...");
                        loadData(context);
                    }
                }
            }
        });
    }

    @Override
    public int getTheme() {
        return R.style.basedialog_anim_style;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when the field is empty, so a list already set by loadData on this
        // instance is not overwritten.
        if(savedInstanceState != null && mImageList == null) {
            mImageList = savedInstanceState.getStringArrayList("installApkTipsImages");
        }
        mInstallApkTipsViewModel = ViewModelProviders.of(this)
                .get(InstallApkTipsViewModel.class);
        DetailsFunTags.trackModuleClickWithExtra(getContext(), mBaseModuleBean,
                "Friendly prompt:Open");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBindingView = DataBindingUtil.inflate(inflater, R.layout.dialog_install_apk_tips, null, false);

        mBindingView.closeButton.setOnClickListener(new DismissClickListener(this));
        mBindingView.notTipsCheckBox.setOnCheckedChangeListener(this);
        mBindingView.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                LogUtil.logDebug(TAG, "点击了图片：" + i);
            }
        });
        return mBindingView.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so a restored list refills the banner; with a null or empty
        // list only the loading view is hidden.
        setImages(mImageList);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mImageList != null) {
            // Copied because putStringArrayList takes an ArrayList and the list from ListData may
            // be another List; nothing is saved when the list is null.
            outState.putStringArrayList("installApkTipsImages", new ArrayList<>(mImageList));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mImagesLiveData != null && mImagesObserver != null) {
            // The observer's owner is the activity, so without this removal it would keep
            // receiving data after this fragment is destroyed.
            mImagesLiveData.removeObserver(mImagesObserver);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        BannerViewPager viewPager = mBindingView.banner.findViewById(R.id.bannerViewPager);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)viewPager.getLayoutParams();
        params.leftMargin =  params.rightMargin = DimensionUtil.dp2px(getContext(), 68);
        params.bottomMargin = DimensionUtil.dp2px(getContext(), 30);
        viewPager.setLayoutParams(params);

        // keep the banner at a 296:284 aspect ratio
        int width = DimensionUtil.getScreenWidth(getContext()) - DimensionUtil.dp2px(getContext(), 64);
        // Integer arithmetic truncates: if width is 888px, height is 888*284/296 = 852px.
        int height = width*284/296;
        ViewGroup.LayoutParams layoutParams = mBindingView.banner.getLayoutParams();
        // New params take width and height only; existing params keep their width and get the
        // height plus the pager's bottom margin, e.g. 852 + 90 = 942 when 30dp is 90px.
        if(layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams.height = height+params.bottomMargin;
        }

        mBindingView.banner.setLayoutParams(layoutParams);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Stored inverted: checking the box saves false for spInstallApkShowTips. Every toggle, on
        // or off, refreshes the last-show timestamp.
        SPUtils.getInstance().put("spInstallApkShowTips", !checked);
        SPUtils.getInstance().put("spInstallApkTipsLastShowTime", System.currentTimeMillis());
        if(mGameBean != null) {
            DetailsFunTags.trackModuleClickWithSource(getContext(), mBaseModuleBean, mGameBean.getGamename(),
                    String.format("Friendly prompt:%s", checked? "Do not remind again" : "Remind"));
        }
    }

    private void loadData(final FragmentActivity context) {
        if(mInstallApkTipsViewModel != null) {
            // Set before the observer is attached, so another download event arriving before the
            // images does not start a second load.
            mIsLoadedData = true;
            mImagesLiveData = mInstallApkTipsViewModel.getInstallApkImages();
            mImagesObserver = new Observer<ListData<String>>() {
                @Override
                public void onChanged(@Nullable ListData<String> stringListData) {
                    if(stringListData != null) {
                        mImageList = stringListData.getList();
                        if(mImageList != null && mImageList.size() > 0) {
                            LogUtil.logDebug(TAG, "有图片数据，显示弹框。");
                            // Shows only for a non-empty list; a null or empty result leaves the
                            // fragment hidden while mIsLoadedData still blocks later loads.
                            show(context.getSupportFragmentManager(), "InstallApkTipsDialog");
                        }
                    }
                }
            };
            // Observed with the activity as owner, because this fragment has not been added yet
            // when loading starts.
            mImagesLiveData.observe(context, mImagesObserver);
        }
    }

    private void setImages(List<String> list) {
        mBindingView.loadingUi.setVisibility(View.GONE);
        if(list != null && list.size() > 0){
            mBindingView.banner.setImages(list)
                    .setImageLoader(new GlideImagePreviewLoader())
                    .setPageTransformer(false, new ZoomOutPageTransformer())
                    .start();
        }
    }

    public boolean isShowing() {
        // && binds tighter than ||, so this is true whenever data has been loaded, even if no
        // dialog window exists.
        return getDialog() != null && getDialog().isShowing() || mIsLoadedData;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Sends the close event after the base dismissal, with the same module bean as the open
        // event in onCreate.
        DetailsFunTags.trackModuleClickWithExtra(getContext(), mBaseModuleBean,
                "Friendly prompt:Close");
    }
}
