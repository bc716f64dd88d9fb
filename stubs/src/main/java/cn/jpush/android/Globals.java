// Stand-in for JPush's global settings (set by whoever starts the push; nothing in the app does).
package cn.jpush.android;

public final class Globals {

    public static String category;
    public static String bindingKey;
    public static String tagAliasKey;
}
