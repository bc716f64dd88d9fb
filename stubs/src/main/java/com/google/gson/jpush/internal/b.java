// Stand-in for the type helpers of the Gson copy inside JPush, handed on to Gson's $Gson$Types.
package com.google.gson.jpush.internal;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

public final class b {

    public static Type a(Type type) {
        return $Gson$Types.canonicalize(type);
    }

    public static Class<?> b(Type type) {
        return $Gson$Types.getRawType(type);
    }

    public static boolean a(Type a, Type b) {
        return $Gson$Types.equals(a, b);
    }

    public static String c(Type type) {
        return $Gson$Types.typeToString(type);
    }
}
