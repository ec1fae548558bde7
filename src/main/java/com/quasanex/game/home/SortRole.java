/*
 * Sorts module beans by ascending orderNum, in place, for either arrays or lists.
 */
package com.quasanex.game.home;

import android.support.annotation.Keep;

import com.quasanex.game.home.bean.BaseModuleBean;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 排序规则
 *
 */
@Keep
public final class SortRole<T extends BaseModuleBean> {

    Comparator<T> comparatorFuncOrder = new Comparator<T>() {

        // Compares the values directly rather than subtracting them, so extreme order numbers
        // cannot overflow; elements must be non-null.
        private int compareByOrder(T bean, T otherBean){
            if(bean.getOrderNum() > otherBean.getOrderNum()){
                return 1;
            }else if(bean.getOrderNum() < otherBean.getOrderNum()){
                return -1;
            }else{
                return 0;
            }
        }

        @Override
        public int compare(T o1, T o2) {
            return compareByOrder(o1, o2);
        }


    };

    /**
     * Sorts in place and returns the same array; both sorts are stable, so beans with equal
     * orderNum keep their input order.
     */
    public T[] orderSort(T[] items){
        Arrays.sort(items, comparatorFuncOrder);
        return items;
    }
    public void orderSort(List<T> itemList){
        Collections.sort(itemList, comparatorFuncOrder);
    }

}
