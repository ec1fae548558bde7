/*
 * Renders a list item holding a tab strip over a swipeable pager of fragments, and reports scroll
 * targets to a NestedScrollViewModel shared at activity scope. Creating a holder inflates the
 * layout and publishes its nestedTabView as the current child scroll container. Binding builds an
 * adapter from the item's titles and fragments, selects the stored tab and then starts
 * nestedTabView with the host fragment. Later page changes publish the newly shown fragment's
 * RecyclerView. The binding and page index are single fields, so they follow whichever holder was
 * last created or bound.
 */
package com.quasanex.game.mine.viewbinder;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.databinding.ItemRvTabViewpageViewBinding;
import com.quasanex.game.mine.beanbinder.TabVpBeanBinder;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.view.SViewPager;
import com.quasanex.game.view.widget.nestedscrollview.BaseChildScrollContainer;
import com.quasanex.game.view.widget.nestedscrollview.NestedScrollViewModel;
import com.flyco.tablayout.SlidingTabLayout;

import java.lang.ref.WeakReference;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 模块-带tab的vp
 */
public class BottomTabVpViewBinder extends ItemViewBinder<TabVpBeanBinder, BaseViewHolder<ItemRvTabViewpageViewBinding>> {

    private static final String TAG = "BottomTabVpViewBinder";
    /**
     * Written only by onPageSelected, where it picks the fragment to publish and is logged.
     */
    private int currentIndex = 0;
    private ItemRvTabViewpageViewBinding binding;
    private NestedScrollViewModel viewModel;
    private BaseChildScrollContainer scrollContainer;
    /**
     * Held weakly so the binder does not keep the host fragment alive; once the fragment is
     * collected, start receives null.
     */
    private WeakReference<Fragment> fragmentRef;

    /**
     * Calls fragment.getActivity(), so the fragment must already be attached, and every binder
     * built in the same activity gets the same view model instance.
     */
    public BottomTabVpViewBinder(Fragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
        viewModel  = ViewModelProviders.of(fragment.getActivity()).get(NestedScrollViewModel.class);
        LogUtil.logDebug(TAG, "construct NestedScrollViewModel address = " + viewModel.hashCode());
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemRvTabViewpageViewBinding> onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        LogUtil.logDebug(TAG, "onCreateViewHolder setViewPageAdapter ");
        // Kept in a field, so each new holder replaces it. onBindViewHolder points it at the bound
        // holder before setupViewPager starts nestedTabView.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_rv_tab_viewpage_view, parent, false);
        // The container is published when the holder is created, not when it is bound, so the view
        // model points at the most recently inflated container.
        scrollContainer = binding.nestedTabView;
        publishScrollContainer(scrollContainer);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemRvTabViewpageViewBinding> viewHolder, @NonNull final TabVpBeanBinder item) {
        if (item == null) {
            return;
        }
        // Points the shared field at this holder, so that the start call at the end of
        // setupViewPager acts on the holder being bound.
        binding = viewHolder.getBinding();
        setupViewPager(item, viewHolder.getBinding().tabLayout, viewHolder.getBinding().viewPager);
    }

    public void setupViewPager(final TabVpBeanBinder item, SlidingTabLayout tabLayout, SViewPager viewPager) {
        // If either list is missing, no adapter is set and nestedTabView is not started.
        if (item.getTabTitles() == null || item.getFragments() == null) {
            return;
        }
        LogUtil.logDebug(TAG, "onBindViewHolder setViewPageAdapter ");
        // The adapter uses the top activity's fragment manager; if that activity is not a
        // FragmentActivity, the pager gets no adapter but nestedTabView is still started.
        if (AppManager.getTopActivity() instanceof FragmentActivity) {
                FragmentActivity context = (FragmentActivity) AppManager.getTopActivity();
                // Keeps every page alive: with three titles the limit is 3, so no fragment is
                // destroyed while swiping between them.
                viewPager.setOffscreenPageLimit(item.getTabTitles().length);
                viewPager.setAdapter(new FragmentPagerAdapter(context.getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        // Indexed by pager position, so the fragments list needs at least as many
                        // entries as there are titles or this throws.
                        return item.getFragments().get(position);
                    }

                    @Override
                    public int getCount() {
                        return item.getTabTitles().length;
                    }

                @Override
                public CharSequence getPageTitle(int position) {
                    return item.getTabTitles()[position];
                }
            });
                tabLayout.setViewPager(viewPager);
                viewPager.setCanScroll(true);

                LogUtil.logDebug(TAG, "onBindViewHolder setViewPageAdapter setCurrentTab = " + item.getCurrentTab());
                // Sets the strip and the pager to the same stored index, so both agree before any
                // swipe.
                tabLayout.setCurrentTab(item.getCurrentTab());
                viewPager.setCurrentItem(item.getCurrentTab());
                // The listener is set after setCurrentItem, so the initial tab is not published
                // through it.
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Page i maps directly to fragments.get(i); for example, selecting the
                        // second tab publishes the RecyclerView of fragment 1.
                        currentIndex = i;
                        publishSelectedRecyclerView(item.getFragments().get(currentIndex));
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
            }
        binding.nestedTabView.start(fragmentRef.get());

    }

    /**
     * 向上通知viewModel当前的子滚动容器
     */
    private void publishScrollContainer(BaseChildScrollContainer container) {
        if (viewModel != null) {
            LogUtil.logDebug(TAG, "notifyCurrentTabVpParentContainer setValue = " + container);
            // LiveData.setValue must be called on the main thread, where holder creation runs.
            viewModel.getChildScrollContainerMld().setValue(container);
        }
    }
    /**
     * 向上通知viewModel。viewModel通知，当前选择的recyclerView
     */
    private void publishSelectedRecyclerView(BaseFragment currentFragment) {
        if (currentFragment == null) {
            return;
        }
        Log.d(TAG, "notifyCurrentRvSelected  mCurrentIndex = " + this.currentIndex + ", rv = " + currentFragment.getRecyclerView());
        // A fragment whose RecyclerView is still null is skipped, and the view model keeps the
        // previously published view.
        if (currentFragment.getRecyclerView() != null) {
            if (viewModel != null) {
                viewModel.getSelectedChildVpRvMld().setValue(currentFragment.getRecyclerView());
            }
        }
    }

}
