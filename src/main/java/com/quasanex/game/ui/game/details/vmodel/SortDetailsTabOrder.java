/*
 * Sorts a list in place by each item's order number, smallest first, which sets the top-to-bottom
 * order of the detail sections.
 */
package com.quasanex.game.ui.game.details.vmodel;

import com.quasanex.game.base.viewbinder.BaseItemBeanBinder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class SortDetailsTabOrder<T> {

    /**
     * Compares two items only when both are BaseItemBeanBinder. Any other pair counts as equal, so
     * its order is left to the stable sort.
     */
    Comparator<T> orderComparator = new Comparator<T>() {
        @Override
        public int compare(T itemTab1, T itemTab2) {
            if (itemTab1 instanceof BaseItemBeanBinder
                    && itemTab2 instanceof BaseItemBeanBinder) {
                BaseItemBeanBinder item1 = (BaseItemBeanBinder) itemTab1;
                BaseItemBeanBinder item2 = (BaseItemBeanBinder) itemTab2;
                if (item1.getOrderNum() > item2.getOrderNum()) {
                    return 1;
                } else if (item1.getOrderNum()  < item2.getOrderNum()) {
                    return -1;
                } else {
                    return 0;
                }
            }
            return 0;
        }
    };

    @SuppressWarnings("unchecked")
    public void sort(List<T> objs) {

        // Collections.sort is stable, so items with equal order numbers keep their relative order.
        // When the caller passes a subList view, the new order is written back to the backing
        // list.
        Collections.sort(objs, orderComparator);
    }
}
