/*
 * Null and blank checks, plus getString helpers that map null and the literal text "null", in any
 * case, to an empty string.
 */
package com.pririlor.utils;

import java.util.List;

public class StringUtils {
	public static boolean isStrEmpty(String str) {
		// Whitespace-only text counts as empty; for example, "  " gives true.
		return str == null || str.trim().equals("");
	}

	public static boolean isListEmpty(List list) {
		return list == null || list.size() <= 0;
	}

	public static String getString(String str) {
		if (str != null && !"null".equalsIgnoreCase(str)) {
			return str;
		}
		return "";
	}

	/**
	 * Goes through toString, so any object whose text is "NULL" also becomes empty.
	 */
	public static String getString(Object object) {
		if (object != null && !"null".equalsIgnoreCase(object.toString())) {
			return object.toString();
		}
		return "";
	}
	
}
