/*
 * Base activity hosting a sliding tab strip over a view pager whose pages are fragments supplied
 * by the subclass. onCreate sets the layout and title, then builds the pager adapter. The adapter
 * takes its page count and titles from getTabTitles and its pages from prepareFragments, and the
 * first selected tab is read from the launching intent.
 */
package com.quasanex.game.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.quasanex.game.R;
import com.quasanex.game.databinding.ActivityCommonWithVpBinding;
import com.quasanex.game.view.SViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *<p>[公共] 含tab的内容容器Activity </p>
 * */
public abstract class BaseCommonTabVpActivity extends BaseActivity<ActivityCommonWithVpBinding> {

    private SlidingTabLayout tabLayout;
    private SViewPager viewPager;
    private List<Fragment> fragments;

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_with_vp);
        setupTitle(getActivityTitle());
        fragments = new ArrayList<>();
        initTabViewPager();
    }

    private void initTabViewPager() {
        // Defaults to the first tab when the intent carries no select_tab_position extra.
        int index = getIntent().getIntExtra("select_tab_position", 0);
        tabLayout = binding.includeCommonVp.tabLayout;
        viewPager =binding.includeCommonVp.viewPager;

        viewPager.setCanScroll(isViewPagerScrollable());
        // Keeps every tab's page alive once created, since the limit equals the tab count.
        viewPager.setOffscreenPageLimit(getTabTitles().length);

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // prepareFragments receives the same list on every page lookup, so it may run many
                // times and must return at least as many fragments as there are titles.
                return prepareFragments(fragments).get(position);
            }

            @Override
            public int getCount() {
                return getTabTitles().length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getTabTitles()[position];
            }
        };

        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(index);
        viewPager.setCurrentItem(index);
    }

    /**
     * Moves the strip and the pager together so both show the same position.
     */
    protected void selectTab(int posiiton) {
        tabLayout.setCurrentTab(posiiton);
        viewPager.setCurrentItem(posiiton);
    }

    public abstract List<Fragment> prepareFragments(List<Fragment> fragments);



    protected boolean isViewPagerScrollable() {
        return true;
    }

    @NonNull
    public abstract String getActivityTitle();

    @NonNull
    public abstract String[] getTabTitles();



}
