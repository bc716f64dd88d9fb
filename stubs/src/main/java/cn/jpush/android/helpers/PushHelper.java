// Stand-in for JPush's push helper (the vendor's service start can't be had).
package cn.jpush.android.helpers;

import android.content.Context;
import android.os.Bundle;

public final class PushHelper {

    public static void handle(Context context, boolean restart, int state, String source, Bundle options) {
    }
}
