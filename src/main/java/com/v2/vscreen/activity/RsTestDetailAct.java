/*
 * Shows one question's details. onInitData sends the pid from the Intent through requestQuestion
 * and installs an option-list adapter that starts out empty. successResponseMsg then fills the
 * header TextViews from the parsed ViewQuestionBean, collects the non-empty options A to H along
 * with their letter labels, and refreshes the list. list_option and option are parallel lists that
 * the adapter reads at the same position.
 */
package com.v2.vscreen.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.v2.vbase.VBarPage;
import com.v2.vbean.ViewQuestionBean;
import com.v2.vutils.CommUtil;
import com.v2.vutils.ResJsonUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 试题详情
 */
public class RsTestDetailAct extends VBarPage {
    private Context mContext;
    @BindView(R.id.tv_knowledgeId)
    public TextView tv_knowledgeId;
    @BindView(R.id.tv_questionType)
    public TextView tv_questionType;
    @BindView(R.id.tv_creater)
    public TextView tv_creater;
    @BindView(R.id.tv_createTime)
    public TextView tv_createTime;
    @BindView(R.id.tv_difficulty)
    public TextView tv_difficulty;
    @BindView(R.id.tv_questionContent)
    public TextView tv_questionContent;
    @BindView(R.id.lv_test_detail)
    public ListView listView;
    @BindView(R.id.tv_correctOption)
    public TextView tv_correctOption;
    private MyAdapter adapter;

    /**
     * Option texts in A-to-H order, holding only the non-empty ones; always the same length and
     * order as option.
     */
    private List<String> list_option = new ArrayList<>();
    /**
     * Letter labels that match list_option index by index.
     */
    private List<String> option = new ArrayList<>();

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_activity_test_detail;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setMidTitle("试题详情");
        mContext = this;
    }

    @Override
    protected void onInitData() {
        String pid = getIntent().getStringExtra("pid");
        requestQuestion(pid);
        // The adapter starts with no rows; it shows options once successResponseMsg has filled
        // list_option and notified it.
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
    }

    private void requestQuestion(String pid) {
        Map<String, Object> params = new HashMap<>();
        params.put("userToken", userToken());
        params.put("loginAccount", loginAccount());
        params.put("pid", pid);
        c_A1051(params);
    }

    /**
     * requestid is not checked, so any successful reply is read as a ViewQuestionBean.
     */
    @Override
    public void successResponseMsg(String jsonStr, int requestid) {
        ViewQuestionBean bean = ResJsonUtil.getViewQuestionBean(jsonStr);
        CommUtil.setTextData(tv_knowledgeId, bean.result.knowledgeId);//所属知识点
        CommUtil.setTextData(tv_questionType, bean.result.questionType);//题型
        CommUtil.setTextData(tv_creater, bean.result.creater);//创建人
        CommUtil.setTextData(tv_createTime, bean.result.createTime);//创建时间
        CommUtil.setTextData(tv_difficulty, bean.result.difficulty);//难易度
        //试题内容
        if (bean.result.questionContent.contains("<p>")) {
            // Reached only when the content holds a <p> tag; text without one is set as plain text
            // in the else branch.
            tv_questionContent.setText(Html.fromHtml(bean.result.questionContent));
        } else {
            CommUtil.setTextData(tv_questionContent, bean.result.questionContent);
        }
        // Empty or null options are skipped, and their letters go with them: with A and C set but
        // B empty, the rows read "A." and "C.".
        if (!TextUtils.isEmpty(bean.result.optionA)) {
            list_option.add(bean.result.optionA);
            option.add("A.");
        }
        if (!TextUtils.isEmpty(bean.result.optionB)) {
            list_option.add(bean.result.optionB);
            option.add("B.");
        }
        if (!TextUtils.isEmpty(bean.result.optionC)) {
            list_option.add(bean.result.optionC);
            option.add("C.");
        }
        if (!TextUtils.isEmpty(bean.result.optionD)) {
            list_option.add(bean.result.optionD);
            option.add("D.");
        }
        if (!TextUtils.isEmpty(bean.result.optionE)) {
            list_option.add(bean.result.optionE);
            option.add("E.");
        }
        if (!TextUtils.isEmpty(bean.result.optionF)) {
            list_option.add(bean.result.optionF);
            option.add("F.");
        }
        if (!TextUtils.isEmpty(bean.result.optionG)) {
            list_option.add(bean.result.optionG);
            option.add("G.");
        }
        if (!TextUtils.isEmpty(bean.result.optionH)) {
            list_option.add(bean.result.optionH);
            option.add("H.");
        }
        CommUtil.setTextData(tv_correctOption, bean.result.correctOption);//答案
        //设置填充数据
        adapter.notifyDataSetChanged();
    }


    /**
     * Gets the row count and the row content from list_option, and the label at the same position
     * from option.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list_option.size();
        }

        @Override
        public Object getItem(int position) {
            return list_option.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row brings its ViewHolder in its tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with no parent; mContext is the activity, set in onInitFindView.
                convertView = View.inflate(mContext, R.layout.v_activity_test_detail_item, null);
                holder.tv_option = (TextView) convertView.findViewById(R.id.tv_test_detail_item_option);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_test_detail_item_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_option.setText(option.get(position));
            holder.tv_content.setText(list_option.get(position));
            return convertView;
        }
    }

    /**
     * Holds a row's two TextViews so that getView can skip the lookups when a row is reused.
     */
    private class ViewHolder {
        private TextView tv_option, tv_content;
    }
}
