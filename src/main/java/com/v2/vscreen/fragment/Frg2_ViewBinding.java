/*
 * Connects Frg2's banner, message line, search field, pager and tab strip to the inflated layout.
 * Taps on the add and search texts go to Frg2.onClick through debouncing listeners. Lookups fail
 * with IllegalStateException if a required id is missing or has the wrong type. unbind nulls every
 * bound field, removes both listeners, and may run only once.
 */
package com.v2.vscreen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.youth.banner.Banner;
import com.yxt.stu.R;

public class Frg2_ViewBinding implements Unbinder {
  private Frg2 target;

  /**
   * Held separately so unbind can still remove the listeners after the fragment's fields are
   * cleared.
   */
  private View viewTvAdd;

  private View viewTvSearch;

  @UiThread
  public Frg2_ViewBinding(final Frg2 target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'onClick'");
    target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", TextView.class);
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The search field gets no listener; onClick reads its text when tv_search is tapped.
    target.edt_searchView = Utils.findRequiredViewAsType(source, R.id.edt_searchView, "field 'edt_searchView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'smartTabLayout'", SmartTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Frg2 target = this.target;
    // A second call throws here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tv_msg = null;
    target.tv_add = null;
    target.edt_searchView = null;
    target.tv_search = null;
    target.viewPager = null;
    target.smartTabLayout = null;

    // Removing the listeners releases the anonymous classes that captured target.
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
