/*
 * Binds the course grid, message line and five image tabs into a Frg3, and routes each tab's click
 * to the target's single onClick. It keeps each clickable view so unbind can remove the listeners
 * it set and null every bound field.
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

import com.common.library.view.vrecylerview.VRecyclerView;
import com.yxt.stu.R;

public class Frg3_ViewBinding implements Unbinder {
  private Frg3 target;

  /**
   * Kept only so unbind can remove the click listeners from these exact views.
   */
  private View imgTab1ClickView;
  private View imgTab2ClickView;
  private View imgTab3ClickView;
  private View imgTab4ClickView;
  private View imgTab5ClickView;

  @UiThread
  public Frg3_ViewBinding(final Frg3 target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is missing from the layout or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", VRecyclerView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    // The tab is looked up once as a plain View, then cast for the field and reused for the
    // listener.
    view = Utils.findRequiredView(source, R.id.img_tab1, "field 'img_tab1' and method 'onClick'");
    target.img_tab1 = Utils.castView(view, R.id.img_tab1, "field 'img_tab1'", ImageView.class);
    imgTab1ClickView = view;
    // DebouncingOnClickListener ignores further clicks until a posted reset runs, so a quick
    // double tap opens the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five listeners call the same onClick, which chooses the activity by the clicked
        // view's id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_tab2, "field 'img_tab2' and method 'onClick'");
    target.img_tab2 = Utils.castView(view, R.id.img_tab2, "field 'img_tab2'", ImageView.class);
    imgTab2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_tab3, "field 'img_tab3' and method 'onClick'");
    target.img_tab3 = Utils.castView(view, R.id.img_tab3, "field 'img_tab3'", ImageView.class);
    imgTab3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_tab4, "field 'img_tab4' and method 'onClick'");
    target.img_tab4 = Utils.castView(view, R.id.img_tab4, "field 'img_tab4'", ImageView.class);
    imgTab4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_tab5, "field 'img_tab5' and method 'onClick'");
    target.img_tab5 = Utils.castView(view, R.id.img_tab5, "field 'img_tab5'", ImageView.class);
    imgTab5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Frg3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a second unbind throws.
    this.target = null;

    target.recyclerView = null;
    target.tv_msg = null;
    target.img_tab1 = null;
    target.img_tab2 = null;
    target.img_tab3 = null;
    target.img_tab4 = null;
    target.img_tab5 = null;

    // Removing the listeners drops the anonymous listeners that hold a reference to the target.
    imgTab1ClickView.setOnClickListener(null);
    imgTab1ClickView = null;
    imgTab2ClickView.setOnClickListener(null);
    imgTab2ClickView = null;
    imgTab3ClickView.setOnClickListener(null);
    imgTab3ClickView = null;
    imgTab4ClickView.setOnClickListener(null);
    imgTab4ClickView = null;
    imgTab5ClickView.setOnClickListener(null);
    imgTab5ClickView = null;
  }
}
