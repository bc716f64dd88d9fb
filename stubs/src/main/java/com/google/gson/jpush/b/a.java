// Stand-in for the JSON reader of the Gson copy inside JPush: its peek state (i), line, column and path.
package com.google.gson.jpush.b;

public class a {

    int i;
    int line = 1;
    int column = 1;
    String path = "$";

    static int access$4000(a reader) {
        return reader.i;
    }

    static int access$4100(a reader) {
        return reader.line;
    }

    public int f() {
        return i;
    }

    public int u() {
        return column;
    }

    public String q() {
        return path;
    }
}
