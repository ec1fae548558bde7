/*
 * Fragment base that shows a ViewPager of child fragments, with page count, page fragments and
 * titles supplied by subclass methods. The pager is built once, with a generated id and a
 * FragmentStatePagerAdapter over the child fragment manager. Later view creations reuse it after
 * removing it from any old parent. Each page fragment gets this fragment's environment before the
 * adapter returns it.
 */
package cn.belrador.genericframework.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.belrador.genericframework.tools.ViewIdGenerator;

public abstract  class BaseViewPagerFragment extends BaseFragment{

    protected ViewPager viewPager;

    public ViewPager createPager(LayoutInflater inflater) {
        ViewPager pager = new ViewPager(inflater.getContext());
        // The state adapter adds page fragments into this view by its id, so the pager needs a
        // unique one.
        pager.setId(ViewIdGenerator.generateId());
        return pager;
    }

    public abstract BaseFragment getPageFragment(int position);

    public abstract CharSequence getPageTitle2(int position);

    public abstract int getPageCount();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (viewPager == null) {
            setupPager(inflater);
        } else {
            // A reused pager may still belong to the previous container; it must be removed before
            // being returned, or attaching it again throws.
            ViewGroup p = (ViewGroup) viewPager.getParent();
            if (p != null) {
                p.removeView(viewPager);
            }
        }

        return viewPager;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setClickable(true);/// 禁止点击穿透
    }

    private View setupPager(LayoutInflater inflater) {
        viewPager = createPager(inflater);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BaseFragment f = getPageFragment(position);
                // Passing on a non-null environment makes the page's onCreate skip adding itself
                // to the shared environment.
                f.setEnvironment(getEnvironment());
                return f;
            }

            @Override
            public int getCount() {
                return getPageCount();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getPageTitle2(position);
            }
        });
        return viewPager;
    }

}
