/*
 * Binds MemberChatAct's recyclerView, et_msg and tv_send fields from a view tree and sends tv_send
 * clicks to the activity's onClick through a debouncing listener. unbind undoes all of this.
 */
package com.v2.vscreen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.yxt.stu.R;

public class MemberChatAct_ViewBinding implements Unbinder {
  private MemberChatAct target;

  /**
   * Kept apart from target.tv_send so unbind can still detach the listener after that field is
   * nulled.
   */
  private View viewTvSend;

  @UiThread
  public MemberChatAct_ViewBinding(MemberChatAct target) {
    // Without a given view, the lookup runs on the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberChatAct_ViewBinding(final MemberChatAct target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", VRecyclerView.class);
    target.et_msg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'et_msg'", EditText.class);
    // A single lookup serves both the field and the click handler, and the error message names
    // both.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onClick'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    viewTvSend = view;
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
    MemberChatAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of running twice.
    this.target = null;

    target.recyclerView = null;
    target.et_msg = null;
    target.tv_send = null;

    // Removing the listener stops the view from keeping the activity reachable.
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
  }
}
