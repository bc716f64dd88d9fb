/*
 * Static readers for the device's manufacturer and model from Build, and for the app's label as
 * the package manager shows it.
 */
package com.xy.util;

import android.content.Context;
import android.os.Build;

public class VDeviceUtil {

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }
}
