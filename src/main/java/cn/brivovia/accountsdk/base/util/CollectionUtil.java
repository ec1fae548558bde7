/*
 * Null-safe emptiness checks for collections and arrays, where null counts as empty, plus a
 * first-element getter built on them.
 */
package cn.brivovia.accountsdk.base.util;

import java.util.Collection;
import java.util.List;

public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Null for a null or empty list.
     */
    public static <T> T getFirst(List<T> list) {
        return isEmpty(list) ? null : list.get(0);
    }
}
