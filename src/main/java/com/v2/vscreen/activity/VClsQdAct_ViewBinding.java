/*
 * Binds four views of a VClsQdAct (two text views, an image view and a VRecyclerView) to its
 * fields by resource id, and clears them again on unbind. The one-argument constructor uses the
 * window's decor view as the lookup root, so it needs the activity's content to be set already.
 */
package com.v2.vscreen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.yxt.stu.R;

public class VClsQdAct_ViewBinding implements Unbinder {
  private VClsQdAct target;

  @UiThread
  public VClsQdAct_ViewBinding(VClsQdAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VClsQdAct_ViewBinding(VClsQdAct target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is not found under source or the
    // view has another type, so a layout missing any of these ids fails here.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.iv_course = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'iv_course'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", VRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VClsQdAct target = this.target;
    // The target is nulled before the fields are cleared, so unbind can succeed only once and any
    // later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.tv_tip = null;
    target.iv_course = null;
    target.recyclerView = null;
  }
}
