/*
 * Wraps Universal Image Loader display calls on the shared ImageLoader instance. The two
 * placeholder helpers show drawId while loading, for an empty URI and on failure. They cache in
 * memory and on disc, and differ only in corner radius. showImage uses the loader's default
 * display options instead.
 */
package com.pririlor.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageloaderUtils {

	public static void showImgaeWithPh(String url, ImageView imageView, int drawId) {

		// A new options object is built on every call, and corners are rounded with a radius of 98
		// pixels.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(drawId).showImageForEmptyUri(drawId).showImageOnFail(drawId).cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(98)).build();
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	public static void showImgaeWithPh1(String url, ImageView imageView, int drawId) {

		// A radius of 0 leaves corners square, so this variant adds only the placeholder and
		// caching behaviour.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(drawId).showImageForEmptyUri(drawId).showImageOnFail(drawId).cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
	public static void showImage(String url, ImageView imageView){
		ImageLoader.getInstance().displayImage(url, imageView);
	}
}
