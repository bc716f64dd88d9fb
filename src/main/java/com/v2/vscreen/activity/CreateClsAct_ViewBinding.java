/*
 * Connects the create-course screen's views to its fields. The three tappable views (class,
 * course, cover) also get click listeners that forward to CreateClsAct.onClick, while the other
 * three inputs are only assigned. unbind must run once: it clears every field and listener, and a
 * second call throws.
 */
package com.v2.vscreen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yxt.stu.R;

/**
 *创建云班课
 */
public class CreateClsAct_ViewBinding implements Unbinder {
  private CreateClsAct target;

  private View viewEtClass;

  private View viewEtYkc;

  private View viewImgBg;

  @UiThread
  public CreateClsAct_ViewBinding(CreateClsAct target) {
    // With no source view given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateClsAct_ViewBinding(final CreateClsAct target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing from the layout. The view is
    // kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.et_class, "field 'et_class' and method 'onClick'");
    target.et_class = Utils.castView(view, R.id.et_class, "field 'et_class'", EditText.class);
    viewEtClass = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open a picker
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_ykc, "field 'et_ykc' and method 'onClick'");
    target.et_ykc = Utils.castView(view, R.id.et_ykc, "field 'et_ykc'", EditText.class);
    viewEtYkc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.edt_teacher_content = Utils.findRequiredViewAsType(source, R.id.edt_teacher_content, "field 'edt_teacher_content'", EditText.class);
    target.edt_jd = Utils.findRequiredViewAsType(source, R.id.edt_jd, "field 'edt_jd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_bg, "field 'img_bg' and method 'onClick'");
    target.img_bg = Utils.castView(view, R.id.img_bg, "field 'img_bg'", ImageView.class);
    viewImgBg = view;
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
    CreateClsAct target = this.target;
    // Nulling target first makes any second unbind fail here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_class = null;
    target.et_ykc = null;
    target.et_name = null;
    target.edt_teacher_content = null;
    target.edt_jd = null;
    target.img_bg = null;

    // Listeners are removed so the released views no longer hold the activity through these
    // anonymous classes.
    viewEtClass.setOnClickListener(null);
    viewEtClass = null;
    viewEtYkc.setOnClickListener(null);
    viewEtYkc = null;
    viewImgBg.setOnClickListener(null);
    viewImgBg = null;
  }
}
