/*
 * Binds an RsGRZLKAct. It resolves btn_ok, et_name, tv_zsd, tv_type and recyclerView under a
 * source view into the activity's fields. It attaches debouncing click listeners to btn_ok, tv_zsd
 * and tv_type, each calling the activity's onClick. The binding owns those listeners and removes
 * them in unbind, which works one time only: it clears target first and nulls the five fields, and
 * any later call throws IllegalStateException.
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
import com.view.library.button.StateButton;
import com.yxt.stu.R;

public class RsGRZLKAct_ViewBinding implements Unbinder {
  private RsGRZLKAct target;

  private View viewBtnOk;

  private View viewTvZsd;

  private View viewTvType;

  @UiThread
  public RsGRZLKAct_ViewBinding(RsGRZLKAct target) {
    // Uses the decor view as the search root, so setContentView must already have run on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RsGRZLKAct_ViewBinding(final RsGRZLKAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_ok, "field 'btnLogin'", StateButton.class);
    viewBtnOk = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the earlier one has
    // been handled, so a double tap won't send two queries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_zsd, "field 'tv_zsd' and method 'onClick'");
    target.tv_zsd = Utils.castView(view, R.id.tv_zsd, "field 'tv_zsd'", TextView.class);
    viewTvZsd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onClick'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    viewTvType = view;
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
    RsGRZLKAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.et_name = null;
    target.tv_zsd = null;
    target.tv_type = null;
    target.recyclerView = null;

    // The stored views, not the now-null activity fields, are used to detach the listeners.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewTvZsd.setOnClickListener(null);
    viewTvZsd = null;
    viewTvType.setOnClickListener(null);
    viewTvType = null;
  }
}
