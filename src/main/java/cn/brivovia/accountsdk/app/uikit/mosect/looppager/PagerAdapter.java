/*
 * Abstract page source: subclasses report the count, and create and bind PageHolders;
 * notifyDataSetChanged runs the one observer registered from this package, if any.
 */
package cn.brivovia.accountsdk.app.uikit.mosect.looppager;

import android.view.ViewGroup;

/**
 * Supplies a LoopPager's pages; notifyDataSetChanged rebinds them.
 */
public abstract class PagerAdapter {

    private Runnable observer;

    public abstract int getCount();

    protected abstract PageHolder createViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindViewHolder(int position, PageHolder holder);

    /**
     * A later call replaces the earlier observer.
     */
    void setObserver(Runnable observer) {
        this.observer = observer;
    }

    public void notifyDataSetChanged() {
        if (observer != null) {
            observer.run();
        }
    }
}
