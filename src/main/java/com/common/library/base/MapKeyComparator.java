/*
 * Orders strings by natural String order. A null argument throws NullPointerException.
 */
package com.common.library.base;

import java.util.Comparator;

/**
 * 使用 Map按key进行排序
 */
class MapKeyComparator implements Comparator<String> {

    @Override
    public int compare(String str1, String str2) {

        return str1.compareTo(str2);
    }
}
