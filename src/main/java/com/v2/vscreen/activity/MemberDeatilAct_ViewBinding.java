/*
 * Connects each public view field of MemberDeatilAct to the view with the matching id and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view;
 * the two-argument one searches any given root and assigns the fields in turn. unbind can run only
 * once: it drops the stored target first, so a second call throws IllegalStateException.
 */
package com.v2.vscreen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.yxt.stu.R;

public class MemberDeatilAct_ViewBinding implements Unbinder {
  private MemberDeatilAct target;

  @UiThread
  public MemberDeatilAct_ViewBinding(MemberDeatilAct target) {
    // The activity's content must already be set, since the lookup runs against the window's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberDeatilAct_ViewBinding(MemberDeatilAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated class; the quoted
    // field name appears in that error.
    target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.jyz_piechart = Utils.findRequiredViewAsType(source, R.id.jyz_piechart, "field 'jyz_piechart'", PieChart.class);
    target.ydtj_piechart = Utils.findRequiredViewAsType(source, R.id.ydtj_piechart, "field 'ydtj_piechart'", PieChart.class);
    target.yxx_piechart = Utils.findRequiredViewAsType(source, R.id.yxx_piechart, "field 'yxx_piechart'", PieChart.class);
    target.tv_yzy = Utils.findRequiredViewAsType(source, R.id.tv_yzy, "field 'tv_yzy'", TextView.class);
    target.tv_grzy = Utils.findRequiredViewAsType(source, R.id.tv_grzy, "field 'tv_grzy'", TextView.class);
    target.tv_yjc = Utils.findRequiredViewAsType(source, R.id.tv_yjc, "field 'tv_yjc'", TextView.class);
    target.tv_ysp = Utils.findRequiredViewAsType(source, R.id.tv_ysp, "field 'tv_ysp'", TextView.class);
    target.tv_ywd = Utils.findRequiredViewAsType(source, R.id.tv_ywd, "field 'tv_ywd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberDeatilAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before touching the fields is what makes a repeated unbind fail the check
    // above.
    this.target = null;

    // Nulling each field drops the activity's references to the layout's views.
    target.img_left = null;
    target.tv_name = null;
    target.tv_content = null;
    target.jyz_piechart = null;
    target.ydtj_piechart = null;
    target.yxx_piechart = null;
    target.tv_yzy = null;
    target.tv_grzy = null;
    target.tv_yjc = null;
    target.tv_ysp = null;
    target.tv_ywd = null;
  }
}
