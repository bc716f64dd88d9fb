/*
 * Looks up each of RsTestDetailAct's eight @BindView fields by its id in the given view tree and
 * assigns the view to that field; unbind nulls them all again. A view that is absent or of another
 * type makes the lookup fail at bind time instead of leaving the field null.
 */
package com.v2.vscreen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yxt.stu.R;

public class RsTestDetailAct_ViewBinding implements Unbinder {
  private RsTestDetailAct target;

  @UiThread
  public RsTestDetailAct_ViewBinding(RsTestDetailAct target) {
    // With no root given, the search runs over the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RsTestDetailAct_ViewBinding(RsTestDetailAct target, View source) {
    this.target = target;

    target.tv_knowledgeId = Utils.findRequiredViewAsType(source, R.id.tv_knowledgeId, "field 'tv_knowledgeId'", TextView.class);
    target.tv_questionType = Utils.findRequiredViewAsType(source, R.id.tv_questionType, "field 'tv_questionType'", TextView.class);
    target.tv_creater = Utils.findRequiredViewAsType(source, R.id.tv_creater, "field 'tv_creater'", TextView.class);
    target.tv_createTime = Utils.findRequiredViewAsType(source, R.id.tv_createTime, "field 'tv_createTime'", TextView.class);
    target.tv_difficulty = Utils.findRequiredViewAsType(source, R.id.tv_difficulty, "field 'tv_difficulty'", TextView.class);
    target.tv_questionContent = Utils.findRequiredViewAsType(source, R.id.tv_questionContent, "field 'tv_questionContent'", TextView.class);
    // The field name listView differs from its id lv_test_detail; the quoted string is the field
    // name that appears in the failure message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_test_detail, "field 'listView'", ListView.class);
    target.tv_correctOption = Utils.findRequiredViewAsType(source, R.id.tv_correctOption, "field 'tv_correctOption'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RsTestDetailAct target = this.target;
    // Unbinding twice throws, because the first call cleared target before it nulled the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_knowledgeId = null;
    target.tv_questionType = null;
    target.tv_creater = null;
    target.tv_createTime = null;
    target.tv_difficulty = null;
    target.tv_questionContent = null;
    target.listView = null;
    target.tv_correctOption = null;
  }
}
