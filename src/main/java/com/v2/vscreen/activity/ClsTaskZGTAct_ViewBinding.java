/*
 * Connects ClsTaskZGTAct's annotated fields to views found under a root view, and routes taps on
 * the search icon and both edit fields to the activity's onClick. The constructor fills every
 * field at once; unbind later clears those fields and the click listeners, and may run only once
 * per binding.
 */
package com.v2.vscreen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.yxt.stu.R;

//Generated code from Butter Knife. Do not modify!
public class ClsTaskZGTAct_ViewBinding implements Unbinder {
  private ClsTaskZGTAct target;

  /**
   * Kept so unbind can remove the click listeners attached to these views.
   */
  private View viewImgSearch;
  private View viewEdtClassName;
  private View viewEdtTaskName;

  @UiThread
  public ClsTaskZGTAct_ViewBinding(ClsTaskZGTAct target) {
    // With no root given, views are looked up from the window's decor view, so the content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClsTaskZGTAct_ViewBinding(final ClsTaskZGTAct target, View source) {
    this.target = target;

    View view;
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.iv_course = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'iv_course'", ImageView.class);
    // findRequiredView throws when the id is missing instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.img_search, "field 'img_search' and method 'onClick'");
    target.img_search = Utils.castView(view, R.id.img_search, "field 'img_search'", ImageView.class);
    viewImgSearch = view;
    // DebouncingOnClickListener drops rapid repeat clicks, then passes the view to onClick, which
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_class_name, "field 'edt_class_name' and method 'onClick'");
    target.edt_class_name = Utils.castView(view, R.id.edt_class_name, "field 'edt_class_name'", EditText.class);
    viewEdtClassName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_task_name, "field 'edt_task_name' and method 'onClick'");
    target.edt_task_name = Utils.castView(view, R.id.edt_task_name, "field 'edt_task_name'", EditText.class);
    viewEdtTaskName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", VRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClsTaskZGTAct target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.tv_tip = null;
    target.iv_course = null;
    target.img_search = null;
    target.edt_class_name = null;
    target.edt_task_name = null;
    target.recyclerView = null;

    // Listeners are removed so these views no longer refer back to the activity.
    viewImgSearch.setOnClickListener(null);
    viewImgSearch = null;
    viewEdtClassName.setOnClickListener(null);
    viewEdtClassName = null;
    viewEdtTaskName.setOnClickListener(null);
    viewEdtTaskName = null;
  }
}
