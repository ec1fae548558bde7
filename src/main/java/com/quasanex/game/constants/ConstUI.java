/*
 * Holds the four bottom-tab titles and their normal and selected icon resource ids, which line up
 * by index. Two accessors read string arrays from resources through ResUtil.
 */
package com.quasanex.game.constants;

import com.quasanex.game.R;
import com.quasanex.game.util.ResUtil;

/**
 * ui方面常量
 */

public final class ConstUI {
    //底部Tab显示文本，首页，分类，福利，我的
    public static final String[] tabTitles = {"首页", "分类", "福利", "我的"};
    //底部Tab显示图标
    public static int[] tabIcons = {R.mipmap.n_home_tabbar_home_icon_normal
            , R.mipmap.n_home_tabbar_classify_icon_normal
            , R.mipmap.n_home_tabbar_gift_icon_normal
            , R.mipmap.ng_home_tabbar_me_normal
    };
    /**
     * Must keep the same order and length as tabTitles and tabIcons, because one index selects a
     * tab's title and both of its icons.
     */
    public static int[] tabSelectedIcons = {R.mipmap.n_home_tabbar_home_sel
            , R.mipmap.n_home_tabbar_classify_icon_sel
            , R.mipmap.n_home_tabbar_gift_sel
            , R.mipmap.ng_home_tabbar_me_sel
    };

    /**
     * Reads the array on each call and does not cache it.
     */
    public static String[] getGameDetailTabTitles() {
        return ResUtil.getStringArrays(R.array.gamedetail_tab_title);
    }

    public static String[] getMineTabNames() {
        return ResUtil.getStringArrays(R.array.mine_tab_names);
    }
}
