/*
 * Connects TaskCenterAct's annotated fields and its onClick handler to views in the layout, and
 * unbind undoes the connection. The constructor looks up each required view and stores it in the
 * activity. For the search icon and the class-name field it also attaches a debouncing listener
 * that forwards to onClick, and keeps those two views so their listeners can be removed later.
 */
package com.v2.vscreen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.yxt.stu.R;

public class TaskCenterAct_ViewBinding implements Unbinder {
  private TaskCenterAct target;

  private View view2131296524;

  private View view2131296418;

  @UiThread
  public TaskCenterAct_ViewBinding(TaskCenterAct target) {
    // With no explicit root, the activity's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskCenterAct_ViewBinding(final TaskCenterAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_search, "field 'img_search' and method 'onClick'");
    target.img_search = Utils.castView(view, R.id.img_search, "field 'img_search'", ImageView.class);
    view2131296524 = view;
    // The debouncing listener forwards taps to the activity's single onClick, which tells them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_class_name, "field 'edt_class_name' and method 'onClick'");
    target.edt_class_name = Utils.castView(view, R.id.edt_class_name, "field 'edt_class_name'", EditText.class);
    view2131296418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edt_task_name = Utils.findRequiredViewAsType(source, R.id.edt_task_name, "field 'edt_task_name'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", VRecyclerView.class);
    target.ll_edt_class_name = Utils.findRequiredViewAsType(source, R.id.ll_edt_class_name, "field 'll_edt_class_name'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCenterAct target = this.target;
    // A second call fails because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_search = null;
    target.edt_class_name = null;
    target.edt_task_name = null;
    target.recyclerView = null;
    target.ll_edt_class_name = null;

    // Removing the listeners drops their references to the activity.
    view2131296524.setOnClickListener(null);
    view2131296524 = null;
    view2131296418.setOnClickListener(null);
    view2131296418 = null;
  }
}
