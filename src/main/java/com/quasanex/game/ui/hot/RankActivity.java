/*
 * Hosts the leaderboard as three tabs. The base tab activity pairs getTabTitles with
 * prepareFragments by position, so title i ("全部", "折扣榜", "BT榜") goes with HotListTypeFragment type
 * i (0, 1, 2).
 */
package com.quasanex.game.ui.hot;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.quasanex.game.base.BaseCommonTabVpActivity;

import java.util.List;

public class RankActivity extends BaseCommonTabVpActivity {

    private String[] titles = {"全部", "折扣榜", "BT榜", };

    @Override
    public @NonNull
    String[] getTabTitles() {
        return titles;
    }

    @Override
    public List<Fragment> prepareFragments(List<Fragment> fragments) {
        // Fragments are appended to the list the base class passes in, in title order; adding or
        // moving one needs the same change in titles.
        fragments.add(HotListTypeFragment.newInstance(0));
        fragments.add(HotListTypeFragment.newInstance(1));
        fragments.add(HotListTypeFragment.newInstance(2));
        return fragments;
    }

    @Override
    public String getAcCt() {
        return "top";
    }

    @Override
    public String getPagetype() {
        return "phb";
    }

    @Override
    public @NonNull
    String getActivityTitle() {
        return "排行榜";
    }

}
