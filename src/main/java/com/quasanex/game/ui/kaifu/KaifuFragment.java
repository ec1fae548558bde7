/*
 * Builds the server-opening tab screen. initViews sizes the tab header to sit under the status
 * bar, then gives the pager an adapter that creates one KaifuTypeFragment per title, using the
 * page position as that fragment's type. It then links the sliding tab strip to the pager.
 * loadData is empty because each child tab fetches its own list.
 */
package com.quasanex.game.ui.kaifu;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.databinding.FragmentKaifuBinding;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.view.SViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class KaifuFragment extends BaseFragment<FragmentKaifuBinding> {

    private LinearLayout tabContainer;
    private SlidingTabLayout tabLayout;
    private SViewPager viewPager;
    /**
     * Stays 0 below KitKat, so on those versions the header gets no extra top space.
     */
    private int statusBarHeight;

    private String[] titles = {"今日开服", "即将开服", "历史开服"};

    @Override
    protected String getAcCt() {
        return "Kaifu";
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_kaifu;
    }

    @Override
    protected void init() {
        initViews();
    }

    @Override
    protected void loadData() {

    }

    private void initViews() {
        tabContainer = bindingView.contentLayout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = DimensionUtil.getStatusBarHeight(context);
        }
        // Height is the 50dp tab row plus the status bar, and the top padding set below pushes the
        // tabs under it; for example, if dpToPx returns 150 and the status bar is 72, the
        // container is 222 tall with the tabs in the lower 150.
        tabContainer.getLayoutParams().height = DimensionUtil.dpToPx(getActivity(), 50) + statusBarHeight;
        tabContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        tabContainer.setPadding(0, statusBarHeight, 0, 0);

        tabLayout = bindingView.commonVpBinding.tabLayout;
        viewPager = bindingView.commonVpBinding.viewPager;
        viewPager.setCanScroll(true);
        // The limit equals the page count (3), so every tab stays alive once created and is not
        // rebuilt when the user switches back.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0, 1 and 2 becomes the type: today, upcoming and history, in the same
                // order as titles.
                return KaifuTypeFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // SlidingTabLayout reads the page count and titles from the pager's adapter, so this call
        // comes after setAdapter.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected String getPagetype() {
        return "kf";
    }

}
