/*
 * Connects LookImgAct's img field to the ImageView with id img in a view tree, or in the
 * activity's decor view when no tree is given, and sets that field back to null on unbind.
 */
package com.v2.vscreen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yxt.stu.R;

public class LookImgAct_ViewBinding implements Unbinder {
  private LookImgAct target;

  @UiThread
  public LookImgAct_ViewBinding(LookImgAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookImgAct_ViewBinding(LookImgAct target, View source) {
    this.target = target;

    // Throws an exception naming the field if no view has this id or the view is not an ImageView.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookImgAct target = this.target;
    // Nulling target right after this check is what makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
  }
}
