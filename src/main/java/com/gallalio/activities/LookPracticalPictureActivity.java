/*
 * Shows a single image full screen. initView puts the "url" extra into a one-item list, hands it
 * to InnerPicPagerAdapter and sets that adapter on the ViewPager. Each page inflates a
 * GestureImageView and loads the image through the shared ImageLoader with the options built in
 * initData. Tapping iv_cou_dt closes the screen.
 */
package com.gallalio.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.pririlor.utils.AppManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.polites.android.GestureImageView;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看视频实操情况，图片查看大图处
 */

public class LookPracticalPictureActivity extends Activity implements View.OnClickListener {
    private ViewPager mViewPager;

    private InnerPicPagerAdapter mPagerAdapter;
    private ImageView iv_cou_dt;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    /**
     * Index of the selected page, set by onPageSelected; with one page it stays 0.
     */
    private int postion;
    /**
     * Its single entry is the URL from the intent extra, and the adapter both counts and reads
     * this same list.
     */
    private List<String> strDrawablesNew = new ArrayList<>();
    Bitmap defaultbmp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // initData runs before initView because pages load images with the loader and options set
        // up there; setContentView follows requestWindowFeature, as Android requires.
        initData();
        setContentView(R.layout.activity_look_practical_picture);
        AppManager.getAppManager().addActivity(this);
        initView();
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.pager);
        iv_cou_dt = (ImageView) findViewById(R.id.iv_cou_dt);
        String url = getIntent().getStringExtra("url");
        strDrawablesNew.add(url);
        mPagerAdapter = new InnerPicPagerAdapter();
        mPagerAdapter.setData(strDrawablesNew);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            /**
             * This method will be invoked when the current page is scrolled, either as part
             * of a programmatically initiated smooth scroll or a user initiated touch scroll.
             * <p/>
             * position: Position index of the first page currently being displayed.
             * Page position+1 will be visible if positionOffset is nonzero.
             * positionOffset: Value from [0, 1) indicating the offset from the page at position.
             * positionOffsetPixels:Value in pixels indicating the offset from position.
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            /**
             * This method will be invoked when a new page becomes selected.
             * position: Position index of the new selected page.
             */
            @Override
            public void onPageSelected(int position) {
                postion = position;

            }

            /**
             * Called when the scroll state changes.
             * state:The new scroll state.
             * SCROLL_STATE_IDLE,  SCROLL_STATE_DRAGGING or SCROLL_STATE_SETTLING
             */
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        iv_cou_dt.setOnClickListener(this);
    }

    private void initData() {
        defaultbmp = BitmapFactory.decodeResource(getResources(), R.drawable.noren);
        // Initialises the shared ImageLoader with a default configuration before any displayImage
        // call.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // An empty URI or a failed load shows the noren drawable; images are cached on disc,
        // scaled exactly to the view, decoded as RGB_565 and faded in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.noren)
                .showImageOnFail(R.drawable.noren).resetViewBeforeLoading()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_cou_dt:
                finish();
                break;
        }
    }
    class InnerPicPagerAdapter extends PagerAdapter {

        private List<String> strDrawablesAdt;

        private LayoutInflater inflater;

        public InnerPicPagerAdapter() {
            inflater = getLayoutInflater();
        }

        public void setData(List<String> strDrawables2) {
            this.strDrawablesAdt = strDrawables2;

        }

        @Override
        public int getCount() {
            // Counts strDrawablesNew, the same list initView passes to setData, so the count
            // matches the list instantiateItem reads from.
            return strDrawablesNew.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.pic_frg_touch,
                    view, false);
            GestureImageView imageView = (GestureImageView) imageLayout
                    .findViewById(R.id.image);

            // The replace below turns every "_s.jpg" in the URL into ".jpg", so "p/a_s.jpg" loads
            // "p/a.jpg", and URLs without that suffix load unchanged.
            String   uri = strDrawablesAdt.get(position);

            // 缩略图地址换成原图地址
            uri = uri.replace("_s.jpg", ".jpg");

            // The inflated layout is both added to the pager and returned as the page key, which
            // isViewFromObject compares by identity and destroyItem removes.
            imageLoader.displayImage(uri, imageView, options,
                    new SimpleImageLoadingListener() {});
            ((ViewPager) view).addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
