/*
 * Holds one check that treats a null list the same as an empty one.
 */
package com.torterel.location.ui.utils;

import java.util.List;

public final class ListUtils {

    public static <T> boolean isNullOrEmpty(List<T> list) {
        return (list == null) || list.isEmpty();
    }
}
