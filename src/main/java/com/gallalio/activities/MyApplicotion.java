/*
 * Application subclass that sets up process-wide services at startup. onCreate first stores itself
 * in a static field for getContext, then configures the Universal Image Loader singleton, turns
 * off debug mode in VLogUtil, and builds an OkHttp client with 30-second timeouts and an in-memory
 * cookie jar for VOkHttpUtils. getDisplayOptions is static, so the same display defaults can be
 * reused outside the loader configuration.
 */
package com.gallalio.activities;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.xy.network.okhttp.VOkHttpUtils;
import com.xy.network.okhttp.cookie.CookieJarImpl;
import com.xy.network.okhttp.cookie.store.MemoryCookieStore;

import com.xy.util.VLogUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplicotion extends Application {
    /**
     * Set in onCreate; getContext returns null before then.
     */
    private static MyApplicotion application;
    /**
     * 连接时间
     */
    private static final long CONNECTTIME = 30000;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls so getContext already works while they run.
        application = this;
        initImageLoader();
        initLog();
        initOKhttp();
    }

    public static Context getContext(){
        return application;
    }

    private void initImageLoader() {
        // Three loader threads with LIFO order, so the newest requests load first. The memory
        // cache is 2*1024*1024 = 2097152 bytes and the disc cache is 50*1024*1024 bytes; files go
        // under /myApp/imgCache on external storage. Downloads time out after 5 s to connect and
        // 30 s to read.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this)
                .memoryCacheExtraOptions(480, 800)
                .discCacheExtraOptions(480, 800, null)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().memoryCache(
                        new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024).discCacheSize(50 * 1024 * 1024)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheFileCount(100) // 缓存的文件数量
                .diskCache(
                        new UnlimitedDiskCache(new File(Environment.getExternalStorageDirectory()
                                + "/myApp/imgCache")))
                .defaultDisplayImageOptions(getDisplayOptions())
                .imageDownloader(
                        new BaseImageDownloader(this, 5 * 1000, 30 * 1000)) // connectTimeout
                // (5
                // s),
                // readTimeout
                // (30
                // s)
                // 超时时间
                .writeDebugLogs()
                .build();
        // The loader singleton must be initialized before any image is displayed through it.
        ImageLoader.getInstance().init(config);
    }

   public static DisplayImageOptions getDisplayOptions() {
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory at
        // the cost of alpha.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                // 设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在SDCard中
                .cacheOnDisc(true)
                // 是否考虑图片的EXIF参数
                .considerExifParams(true)
                // 设置图片的缩放方式
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                // 设置Bitmap.Config
                .bitmapConfig(Bitmap.Config.RGB_565)
                // 设置图片在下载前是否重置，复位
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(20)).displayer(new FadeInBitmapDisplayer(100))
                .build();
        return options;
    }

    private void initLog() {
        VLogUtil.setDebug(false);
    }

    /**
     * 初始化HTTPS和cookieJar
     */
    private void initOKhttp() {
        // Cookies live only in memory, so they are lost when the process ends.
        CookieJarImpl cookieJar = new CookieJarImpl(new MemoryCookieStore());
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECTTIME, TimeUnit.MILLISECONDS)
                .readTimeout(CONNECTTIME, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)
                .build();
        VOkHttpUtils.initClient(okHttpClient, getApplicationContext());
    }
}
