// Stand-in for youth Banner 1.4's ImageLoader: fills one banner page's ImageView from an image path.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
