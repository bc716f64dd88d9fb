/*
 * Fills the four view fields of CourseDetailsActivity by id from a source view and clears them
 * again on unbind. The one-argument constructor uses the activity's decor view as the source. Each
 * lookup throws if the view is missing or has the wrong type, and the error message names the
 * field.
 */
package com.gallalio.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.yxt.stu.R;

public class CourseDetailsActivity_ViewBinding implements Unbinder {
  private CourseDetailsActivity target;

  @UiThread
  public CourseDetailsActivity_ViewBinding(CourseDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailsActivity_ViewBinding(CourseDetailsActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpagerc, "field 'viewPager'", ViewPager.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.viewpagertabc, "field 'smartTabLayout'", SmartTabLayout.class);
    target.iv_course = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'iv_course'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailsActivity target = this.target;
    // Because target is cleared first, a second unbind throws. Nulling the fields afterwards
    // releases the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.smartTabLayout = null;
    target.iv_course = null;
    target.tv_content = null;
  }
}
