package com.quasanex.game.binder;

/**
 * Home tab switching: the pages that a tab strip switches between implement SelectListener.
 */
public class HomeSwitchTabViewBinder {

    public interface SelectListener {
        /**
         * @param selectTabIndex the position of the tab just selected
         */
        void onTabSelected(int selectTabIndex);
    }
}
