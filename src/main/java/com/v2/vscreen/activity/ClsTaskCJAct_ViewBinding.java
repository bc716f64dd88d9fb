/*
 * Connects ClsTaskCJAct to its layout. It finds seven views by id and stores them in the
 * activity's public fields. Clicks on the search icon and both name fields go to the activity's
 * single onClick, which tells them apart by view id, and each click listener debounces repeated
 * taps. unbind clears the fields and the three listeners, and may be called only once.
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

public class ClsTaskCJAct_ViewBinding implements Unbinder {
  private ClsTaskCJAct target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners.
   */
  private View view2131296524;

  private View view2131296418;

  private View view2131296427;

  @UiThread
  public ClsTaskCJAct_ViewBinding(ClsTaskCJAct target) {
    // Without a given root, views are searched for in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClsTaskCJAct_ViewBinding(final ClsTaskCJAct target, View source) {
    this.target = target;

    View view;
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.iv_course = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'iv_course'", ImageView.class);
    // findRequiredView fails with this description when no view with the id is found, naming both
    // the field and the onClick method that need it.
    view = Utils.findRequiredView(source, R.id.img_search, "field 'img_search' and method 'onClick'");
    target.img_search = Utils.castView(view, R.id.img_search, "field 'img_search'", ImageView.class);
    view2131296524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_class_name, "field 'edt_class_name' and method 'onClick'");
    // Clicking this field reaches onClick, which opens the class picker.
    target.edt_class_name = Utils.castView(view, R.id.edt_class_name, "field 'edt_class_name'", EditText.class);
    view2131296418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_task_name, "field 'edt_task_name' and method 'onClick'");
    target.edt_task_name = Utils.castView(view, R.id.edt_task_name, "field 'edt_task_name'", EditText.class);
    view2131296427 = view;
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
    ClsTaskCJAct target = this.target;
    // A second unbind call fails here because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.tv_tip = null;
    target.iv_course = null;
    target.img_search = null;
    target.edt_class_name = null;
    target.edt_task_name = null;
    target.recyclerView = null;

    // Removing the listeners drops their references to the activity.
    view2131296524.setOnClickListener(null);
    view2131296524 = null;
    view2131296418.setOnClickListener(null);
    view2131296418 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
  }
}
