package com.quasanex.game.welfare.tabviewpage;

import com.quasanex.game.mine.beanbinder.TabVpBeanBinder;

/**
 * Tab pager module of the welfare, task, rank and home pages: the titles and fragments of
 * TabVpBeanBinder, bound by TabViewPageViewBinder.
 */
public class TabViewpageBeanBinder extends TabVpBeanBinder {
}
