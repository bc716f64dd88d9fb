/*
 * Holds small helpers: reading the app version name, sizing a ListView to show all its rows, and
 * loading an image URL into an ImageView with Glide.
 */
package com.pririlor.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bumptech.glide.Glide;

public class Utils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to an empty string when the package cannot be found.
            return "";
        }
    }

    /**
     * Sets the list's height to the sum of its rows, so it shows them all inside a ScrollView.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh, without a recycled view, and measured unbounded in both
            // directions.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 5 rows of 40 px with 2 px dividers give 200 + 2 * 4 =
        // 208 px, and an empty adapter gives 0.
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    public static void setImgView4Url(Context context, ImageView imageView, String url) {
        // Glide ties the request to the context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }
}
