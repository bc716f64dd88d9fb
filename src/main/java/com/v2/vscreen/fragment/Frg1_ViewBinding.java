/*
 * Binds Frg1's banner, grid and four tappable views from an inflated layout and sends taps on the
 * tappable ones to Frg1.onClick, whose @OnClick ids match those four views. unbind clears the
 * fragment fields and listeners and throws if called a second time.
 */
package com.v2.vscreen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.youth.banner.Banner;
import com.yxt.stu.R;

public class Frg1_ViewBinding implements Unbinder {
  private Frg1 target;

  /**
   * Own references to the four clickable views, so unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View viewImg001;

  private View viewImg002;

  private View viewImg003;

  private View viewImgYckMore;

  @UiThread
  public Frg1_ViewBinding(final Frg1 target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // findRequiredView throws IllegalStateException with the quoted description when the id is
    // absent, and castView throws when the view is not the expected class.
    view = Utils.findRequiredView(source, R.id.ll_img_001, "field 'img_001' and method 'onClick'");
    target.img_001 = Utils.castView(view, R.id.ll_img_001, "field 'img_001'", LinearLayout.class);
    viewImg001 = view;
    // The debouncing wrapper ignores taps that land before the previous tap's re-enable step has
    // run, so one quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_img_002, "field 'img_002' and method 'onClick'");
    target.img_002 = Utils.castView(view, R.id.ll_img_002, "field 'img_002'", LinearLayout.class);
    viewImg002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_img_003, "field 'img_003' and method 'onClick'");
    target.img_003 = Utils.castView(view, R.id.ll_img_003, "field 'img_003'", LinearLayout.class);
    viewImg003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_yck_more, "field 'img_yck_more' and method 'onClick'");
    target.img_yck_more = Utils.castView(view, R.id.img_yck_more, "field 'img_yck_more'", ImageView.class);
    viewImgYckMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", VRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Frg1 target = this.target;
    // Checking target first makes a repeated unbind fail with a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.img_001 = null;
    target.img_002 = null;
    target.img_003 = null;
    target.img_yck_more = null;
    target.recyclerView = null;

    // Detaching the anonymous listeners, which hold target, keeps the views from holding the
    // fragment.
    viewImg001.setOnClickListener(null);
    viewImg001 = null;
    viewImg002.setOnClickListener(null);
    viewImg002 = null;
    viewImg003.setOnClickListener(null);
    viewImg003 = null;
    viewImgYckMore.setOnClickListener(null);
    viewImgYckMore = null;
  }
}
