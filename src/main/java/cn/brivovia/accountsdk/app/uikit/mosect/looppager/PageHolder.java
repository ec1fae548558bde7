package cn.brivovia.accountsdk.app.uikit.mosect.looppager;

import android.view.View;

/**
 * One page's view in a LoopPager.
 */
public class PageHolder {

    public final View itemView;

    public PageHolder(View itemView) {
        this.itemView = itemView;
    }
}
