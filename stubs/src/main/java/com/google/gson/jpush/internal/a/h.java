// Stand-in for the tree reader of the Gson copy inside JPush (no tree to read here).
package com.google.gson.jpush.internal.a;

public class h extends com.google.gson.jpush.b.a {

    public void o() {
    }
}
