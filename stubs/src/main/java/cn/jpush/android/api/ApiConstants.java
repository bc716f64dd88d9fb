// Stand-in for JPush's API constants: the kind of result a tag/alias broadcast carries (its command, 10).
package cn.jpush.android.api;

public final class ApiConstants {

    public static final int tagAliasResult = 10;
}
