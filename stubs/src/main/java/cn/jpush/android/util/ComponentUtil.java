// Stand-in for JPush's component helper: no other apps' push services are known; actions go out as broadcasts.
package cn.jpush.android.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class ComponentUtil {

    public static List<ComponentName> getServiceComponents(Context context) {
        return new ArrayList<>();
    }

    public static void sendAction(Context context, String action, Bundle extras) {
        context.sendBroadcast(new Intent(action).putExtras(extras));
    }
}
