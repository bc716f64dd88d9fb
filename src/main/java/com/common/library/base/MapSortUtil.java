/*
 * Returns copies of a map sorted by key, or by the text form of each value. Null and empty maps
 * give null, not an empty map.
 */
package com.common.library.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

public class MapSortUtil {

    /**
     * 使用 Map按key进行排序
     */
    public static Map<String, Object> sortMapByKey(Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }

        // The TreeMap keeps keys sorted on every later insert, not only for the keys copied now.
        Map<String, Object> sortMap = new TreeMap<>(new MapKeyComparator());
        sortMap.putAll(map);

        return sortMap;
    }

    /**
     * 使用 Map按value进行排序
     */
    public static Map<String, Object> sortMapByValue(Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        // LinkedHashMap keeps insertion order, so the map's iteration order follows the sorted
        // entry list built below.
        Map<String, Object> sortedMap = new LinkedHashMap<String, Object>();

        List<Entry<String, Object>> entryList = new ArrayList<>(map.entrySet());
        Collections.sort(entryList, new MapValueComparator());
        for (Iterator<Entry<String, Object>> iter = entryList.iterator(); iter.hasNext(); ) {
            Entry<String, Object> tmpEntry = iter.next();
            sortedMap.put(tmpEntry.getKey(), tmpEntry.getValue());
        }
        return sortedMap;
    }
}
