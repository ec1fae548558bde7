/*
 * Holds the data for a tabbed pager module: a selected tab index, tab titles and a list of
 * fragments, each stored and returned unchanged through plain setters and getters.
 */
package com.quasanex.game.mine.beanbinder;

import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.home.bean.BaseModuleBean;

import java.util.List;

public class TabVpBeanBinder extends BaseModuleBean {

    private int currentTab;
    /**
     * Its length sets the pager's page count, and the fragments list is indexed by the same
     * positions.
     */
    private String[] tabTitles;
    private List<BaseFragment> fragments;

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    public String[] getTabTitles() {
        return tabTitles;
    }

    public void setTabTitles(String[] tabTitles) {
        this.tabTitles = tabTitles;
    }

    public List<BaseFragment> getFragments() {
        return fragments;
    }

    public void setFragments(List<BaseFragment> fragments) {
        this.fragments = fragments;
    }
}
