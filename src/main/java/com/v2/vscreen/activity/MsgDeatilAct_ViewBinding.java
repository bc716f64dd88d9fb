/*
 * Assigns MsgDeatilAct's four message text view fields from the layout and nulls them again on
 * unbind; the one-argument constructor searches the window's decor view. A missing or mistyped
 * view makes the lookup throw, and a second unbind throws IllegalStateException.
 */
package com.v2.vscreen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yxt.stu.R;

public class MsgDeatilAct_ViewBinding implements Unbinder {
  private MsgDeatilAct target;

  @UiThread
  public MsgDeatilAct_ViewBinding(MsgDeatilAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgDeatilAct_ViewBinding(MsgDeatilAct target, View source) {
    this.target = target;

    // Each call fails if the id is not in the inflated layout, so the layout and these ids must
    // stay in step.
    target.tv_msg_more_name = Utils.findRequiredViewAsType(source, R.id.tv_msg_more_name, "field 'tv_msg_more_name'", TextView.class);
    target.tv_msg_more_person = Utils.findRequiredViewAsType(source, R.id.tv_msg_more_person, "field 'tv_msg_more_person'", TextView.class);
    target.tv_msg_more_date = Utils.findRequiredViewAsType(source, R.id.tv_msg_more_date, "field 'tv_msg_more_date'", TextView.class);
    target.tv_msg_more_item_content = Utils.findRequiredViewAsType(source, R.id.tv_msg_more_item_content, "field 'tv_msg_more_item_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgDeatilAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail.
    this.target = null;

    target.tv_msg_more_name = null;
    target.tv_msg_more_person = null;
    target.tv_msg_more_date = null;
    target.tv_msg_more_item_content = null;
  }
}
