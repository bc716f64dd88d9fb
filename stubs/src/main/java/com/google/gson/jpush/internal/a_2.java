// Stand-in for the null check of the Gson copy inside JPush, handed on to Gson's $Gson$Preconditions.
package com.google.gson.jpush.internal;

import com.google.gson.internal.$Gson$Preconditions;

public final class a_2 {

    public static <T> T a(T obj) {
        return $Gson$Preconditions.checkNotNull(obj);
    }
}
