/*
 * Compares entries by the toString of their values, so 10 sorts before 9. A null value throws.
 */
package com.common.library.base;

import java.util.Comparator;
import java.util.Map;

/**
 * 使用 Map按value进行排序
 */
class MapValueComparator implements Comparator<Map.Entry<String, Object>> {

    @Override
    public int compare(Map.Entry<String, Object> entry1, Map.Entry<String, Object> entry2) {
        return entry1.getValue().toString().compareTo(entry2.getValue().toString());
    }
}
