/*
 * Collection checks that treat null as an empty collection, so callers can skip their own null
 * test; getCount gives 0 for null.
 */
package com.torbeno.android.agm.lib.base.utils;

import java.util.Collection;

public class UtilList {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    public static int getCount(Collection<?> list) {
        return list == null ? 0 : list.size();
    }
}
