// Stand-in for the reader access hook of the Gson copy inside JPush: turns a name just peeked into a value.
package com.google.gson.jpush.internal;

public abstract class u {

    public abstract void a(com.google.gson.jpush.b.a reader);
}
