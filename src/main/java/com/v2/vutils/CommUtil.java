package com.v2.vutils;

import android.text.TextUtils;
import android.widget.TextView;

import java.util.Locale;

public class CommUtil {

    /**
     * Shows the text, or "暂无" when there is none, as the screens do for missing data.
     */
    public static void setTextData(TextView textView, String text) {
        textView.setText(TextUtils.isEmpty(text) ? "暂无" : text);
    }

    /**
     * The size in KB with two decimals and no unit, e.g. 1536 bytes gives "1.50", so that it
     * can be read back with Double.parseDouble.
     */
    public static String FormetFileSize(long size) {
        return String.format(Locale.US, "%.2f", size / 1024.0);
    }
}
