/*
 * Wires a ClsDFrg4 instance to an inflated view tree. The constructor looks up each required view
 * by id and stores it in the target's public field. For the four clickable views it also keeps a
 * private reference and installs a debouncing listener that forwards to target.onClick. unbind
 * reverses this once, nulling the target's fields and detaching the listeners. The constructor is
 * marked to run on the UI thread, and unbind may be called only once per binding.
 */
package com.v2.vscreen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yxt.stu.R;

/**
 * Binds the ClsDFrg4 layout's views into the fragment's fields and routes clicks on four of them
 * to its onClick.
 */
public class ClsDFrg4_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null target marks a binding that has already been released.
   */
  private ClsDFrg4 target;

  /**
   * Private copies of the four clickable views, kept so unbind can still detach their listeners
   * after it has nulled the matching target fields.
   */
  private View viewImgYq;

  private View viewImgJd;

  private View viewTvJsbk;

  private View viewTvScbk;

  @UiThread
  public ClsDFrg4_ViewBinding(final ClsDFrg4 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // missing from source or the view is not an ImageView, so a layout change fails here rather
    // than later with a null field.
    target.img_01 = Utils.findRequiredViewAsType(source, R.id.img_01, "field 'img_01'", ImageView.class);
    target.img_02 = Utils.findRequiredViewAsType(source, R.id.img_02, "field 'img_02'", ImageView.class);
    // Clickable views take two steps, find then cast, so the same View object is both stored in
    // the field and given the listener.
    view = Utils.findRequiredView(source, R.id.img_yq, "field 'img_yq' and method 'onClick'");
    target.img_yq = Utils.castView(view, R.id.img_yq, "field 'img_yq'", ImageView.class);
    viewImgYq = view;
    // DebouncingOnClickListener drops clicks on any debounced view that arrive before the
    // re-enable step posted by the previous click has run, so a fast double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_jd, "field 'img_jd' and method 'onClick'");
    target.img_jd = Utils.castView(view, R.id.img_jd, "field 'img_jd'", ImageView.class);
    viewImgJd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These twelve TextViews are only displayed, not clicked, so they get no listener and no
    // private copy.
    target.tv_school_name = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tv_school_name'", TextView.class);
    target.tv_school_zy = Utils.findRequiredViewAsType(source, R.id.tv_school_zy, "field 'tv_school_zy'", TextView.class);
    target.tv_school_nj = Utils.findRequiredViewAsType(source, R.id.tv_school_nj, "field 'tv_school_nj'", TextView.class);
    target.tv_school_bj = Utils.findRequiredViewAsType(source, R.id.tv_school_bj, "field 'tv_school_bj'", TextView.class);
    target.tv_school_kc = Utils.findRequiredViewAsType(source, R.id.tv_school_kc, "field 'tv_school_kc'", TextView.class);
    target.tv_school_n1 = Utils.findRequiredViewAsType(source, R.id.tv_school_n1, "field 'tv_school_n1'", TextView.class);
    target.tv_school_n2 = Utils.findRequiredViewAsType(source, R.id.tv_school_n2, "field 'tv_school_n2'", TextView.class);
    target.tv_school_n3 = Utils.findRequiredViewAsType(source, R.id.tv_school_n3, "field 'tv_school_n3'", TextView.class);
    target.tv_xxyq = Utils.findRequiredViewAsType(source, R.id.tv_xxyq, "field 'tv_xxyq'", TextView.class);
    target.tv_xxjd = Utils.findRequiredViewAsType(source, R.id.tv_xxjd, "field 'tv_xxjd'", TextView.class);
    target.tv_tnum = Utils.findRequiredViewAsType(source, R.id.tv_tnum, "field 'tv_tnum'", TextView.class);
    target.tv_tname = Utils.findRequiredViewAsType(source, R.id.tv_tname, "field 'tv_tname'", TextView.class);
    // Same find, cast and listen sequence as img_yq; all four listeners call the same
    // target.onClick, passing the clicked view.
    view = Utils.findRequiredView(source, R.id.tv_jsbk, "field 'tv_jsbk' and method 'onClick'");
    target.tv_jsbk = Utils.castView(view, R.id.tv_jsbk, "field 'tv_jsbk'", TextView.class);
    viewTvJsbk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scbk, "field 'tv_scbk' and method 'onClick'");
    target.tv_scbk = Utils.castView(view, R.id.tv_scbk, "field 'tv_scbk'", TextView.class);
    viewTvScbk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClsDFrg4 target = this.target;
    // A second unbind throws here instead of running on, since the target reference is gone after
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the view tree be released while the fragment object lives on;
    // fragment code that touches these fields after unbind sees null.
    target.img_01 = null;
    target.img_02 = null;
    target.img_yq = null;
    target.img_jd = null;
    target.tv_school_name = null;
    target.tv_school_zy = null;
    target.tv_school_nj = null;
    target.tv_school_bj = null;
    target.tv_school_kc = null;
    target.tv_school_n1 = null;
    target.tv_school_n2 = null;
    target.tv_school_n3 = null;
    target.tv_xxyq = null;
    target.tv_xxjd = null;
    target.tv_tnum = null;
    target.tv_tname = null;
    target.tv_jsbk = null;
    target.tv_scbk = null;

    // Removing each listener drops the anonymous inner class that captured target, so the view no
    // longer keeps the fragment reachable.
    viewImgYq.setOnClickListener(null);
    viewImgYq = null;
    viewImgJd.setOnClickListener(null);
    viewImgJd = null;
    viewTvJsbk.setOnClickListener(null);
    viewTvJsbk = null;
    viewTvScbk.setOnClickListener(null);
    viewTvScbk = null;
  }
}
