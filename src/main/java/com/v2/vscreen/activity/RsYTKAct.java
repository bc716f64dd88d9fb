/*
 * Searches a cloud question bank by a typed code plus a three-level category chain. The top-level
 * categories load on start. Picking an industry in a wheel popup requests its professions, and
 * picking a profession requests its classes; each reply is routed by request id 1000, 2000 or 3000
 * into its own list. Choosing a higher level resets the lists, labels and ids of the levels below
 * it. The query button sends the chosen ids and the code, and the reply fills the RsListAdapter
 * rows.
 */
package com.v2.vscreen.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.v2.vbase.HYApi;
import com.v2.vbase.VBarPage;
import com.v2.vbean.GetCategory;
import com.v2.vbean.RsBean;
import com.v2.vscreen.adapter.RsListAdapter;
import com.v2.vutils.ResJsonUtil;
import com.view.library.button.StateButton;
import com.view.library.wheel.LoopView;
import com.view.library.wheel.OnItemSelectedListener;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 云题库
 */
public class RsYTKAct extends VBarPage {

    private Context mContext;

    @BindView(R.id.et_code)
    public EditText et_code;
    @BindView(R.id.tv_industry)
    public TextView tv_industry;
    @BindView(R.id.tv_profession)
    public TextView tv_profession;
    @BindView(R.id.tv_first)
    public TextView tv_first;
    @BindView(R.id.btn_ok)
    public StateButton btnLogin;
    @BindView(R.id.recyclerView)
    public VRecyclerView recyclerView;
    private RsListAdapter adapter;
    /**
     * listIndustry, listProfession and listClass feed the three pickers; the last two are replaced
     * on each reply and emptied when a higher level is picked again.
     */
    List<GetCategory.Result> listIndustry = new ArrayList<GetCategory.Result>();
    List<GetCategory.Result> listProfession = new ArrayList<GetCategory.Result>();
    List<GetCategory.Result> listClass = new ArrayList<GetCategory.Result>();
    /**
     * Ids of the current picks. Each is null until chosen and is reset to null when a higher level
     * is picked again; they go straight into the query.
     */
    private String industryId, professionId, classId;
    /**
     * The wheel index of the open popup. It is reset to 0 before each popup, so confirming without
     * scrolling takes the first entry.
     */
    private int pop_itemId;

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_atc_ytk;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setMidTitle("云题库");
        mContext = this;
        btnLogin.setText("查询");
    }

    @Override
    protected void onInitData() {
        setCommRecyclerView(recyclerView);
        recyclerView.setPullRefreshEnabled(false);
        adapter = new RsListAdapter(mContext);
        adapter.setTypeCls(0);
        recyclerView.setAdapter(adapter);
        // An empty parentId is left out, which asks for the top-level categories.
        requestCategories("", 1000);
    }

    /**
     * postID is handed to c_A1044, and successResponseMsg compares requestid against 1000, 2000
     * and 3000 to choose which list to fill.
     */
    private void requestCategories(String parentId, int postID) {
        Map<String, Object> params = new HashMap<>();
        params.put("userToken", userToken());
        params.put("loginAccount", loginAccount());
        if (!TextUtils.isEmpty(parentId)) {
            params.put("parentId", parentId);
        }
        c_A1044(params, postID);
    }

    @Override
    public void successResponseMsg(String jsonStr, int requestid) {
        // Industries are appended, while the other two levels replace their lists. An empty reply
        // leaves a list untouched; for 2000 and 3000 that list was already cleared by the click
        // that led to the pick.
        if (requestid == 1000) {
            GetCategory bean = ResJsonUtil.getGetCategory(jsonStr);
            if (bean.result.size() > 0) {
                listIndustry.addAll(bean.result);
            }
        } else if (requestid == 2000) {
            GetCategory bean = ResJsonUtil.getGetCategory(jsonStr);
            if (bean.result.size() > 0) {
                listProfession.clear();
                listProfession.addAll(bean.result);
            }
        } else if (requestid == 3000) {
            GetCategory bean = ResJsonUtil.getGetCategory(jsonStr);
            if (bean.result.size() > 0) {
                listClass.clear();
                listClass.addAll(bean.result);
            }
        } else if (requestid == HYApi.ID_A1045) {
            //云题库数据
            RsBean bean = ResJsonUtil.getRsBean(jsonStr);
            // Every level of the response may be null. A missing or empty question list empties the
            // rows and shows a toast.
            if (bean.result != null && bean.result.questionList != null && bean.result.questionList.size() > 0) {
                adapter.setQuestionListData(bean.result.questionList);
                adapter.notifyDataSetChanged();
            } else {
                adapter.setQuestionListData(new ArrayList<RsBean.QuestionList>());
                adapter.notifyDataSetChanged();
                showToast("暂无数据");
            }
        }
    }

    /**
     * Each picker tap first resets pop_itemId, then either opens the popup or stops with a toast
     * when an upper level has no pick yet.
     */
    @Override
    @OnClick({R.id.tv_first, R.id.tv_industry, R.id.tv_profession, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_industry:
                // The popup gets listIndustry, and the resets below touch only the lower levels,
                // so a new industry pick starts from an empty profession and class.
                pop_itemId = 0;
                showPopwindow(listIndustry, 1);
                listProfession.clear();
                tv_profession.setText("请选择专业");
                professionId = null;
                listClass.clear();
                tv_first.setText("请选择类别");
                classId = null;
                break;
            case R.id.tv_profession:
                pop_itemId = 0;
                Log.d("van", tv_industry.getText().toString());
                // A pick is detected by the label no longer reading the prompt text.
                if ("请选择行业".equals(tv_industry.getText().toString())) {
                    showToast("请选择行业");
                    return;
                }
                // Picking a profession again invalidates the class level.
                listClass.clear();
                tv_first.setText("请选择类别");
                classId = null;
                showPopwindow(listProfession, 2);
                break;
            case R.id.tv_first:
                pop_itemId = 0;
                if ("请选择行业".equals(tv_industry.getText().toString())) {
                    showToast("请选择行业");
                    return;
                }
                // tv_profession is set back to this prompt whenever the industry picker opens, so
                // a new industry choice also needs a new profession.
                if ("请选择专业".equals(tv_profession.getText().toString())) {
                    showToast("请选择专业");
                    return;
                }
                showPopwindow(listClass, 3);
                break;
            case R.id.btn_ok://查询
                queryQuestions();
                break;
            default:
                break;
        }
    }

    /**
     * Sends null for any level not picked, and asks for the first page of at most 100 questions
     * through a nested "page" map.
     */
    private void queryQuestions() {
        String code = et_code.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("userToken", userToken());
        params.put("loginAccount", loginAccount());
        params.put("category1", industryId);
        params.put("category2", professionId);
        params.put("category3", classId);
        params.put("code", code);
        Map<String, Object> page = new HashMap<>();
        page.put("pageIndex", 1);
        page.put("pageSize", 100);
        params.put("page", page);
        c_A1045(params);
    }

    /**
     * Builds a full-screen popup with a wheel of the list's dicName values. The confirm handler
     * reads pop_itemId and, by type 1, 2 or 3, stores that entry's pid and name; for types 1 and 2
     * it also requests the next level's categories under 2000 or 3000.
     */
    private void showPopwindow(final List<GetCategory.Result> list, final int type) {

        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            names.add(list.get(i).dicName);
        }
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = layoutInflater.inflate(R.layout.v_popwindowlayout, null);
        // MATCH_PARENT in both directions, together with a translucent background, dims the whole
        // screen behind the picker.
        final PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Neither focusable nor closed by outside touches; the confirm text and the pop_view area
        // close it.
        window.setFocusable(false);
        window.setOutsideTouchable(false);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));//设置半透明
        final LinearLayout linearLayout = (LinearLayout) popupView.findViewById(R.id.ll_teach_pre);
        final TextView textView = (TextView) popupView.findViewById(R.id.tv_select_sure);
        LoopView loopView = (LoopView) popupView.findViewById(R.id.pop_loopview);
        View view = popupView.findViewById(R.id.pop_view);
        // 设置内容
        loopView.setItems(names);
        loopView.setTextSize(20);
        loopView.setNotLoop();
        // Starts at 0, which matches the pop_itemId reset done before the popup opens.
        loopView.setInitPosition(0);
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Fires when the wheel settles; scrolling to the third name sets pop_itemId to 2,
                // and the confirm handler then uses that as the list index.
                pop_itemId = index;
                Log.d("van", "----------" + index);
            }
        });

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.isEmpty()) {
                    // Nothing to pick (not loaded yet or none returned): the picker only closes.
                } else if (type == 1) {//行业
                    industryId = list.get(pop_itemId).pid;
                    tv_industry.setText(list.get(pop_itemId).dicName);
                    // The chosen industry's pid becomes the parentId of the profession request,
                    // which is answered under 2000.
                    requestCategories(list.get(pop_itemId).pid, 2000);
                } else if (type == 2) {//专业
                    professionId = list.get(pop_itemId).pid;
                    tv_profession.setText(list.get(pop_itemId).dicName);
                    // The same for professions: the class request uses the profession's pid and
                    // 3000.
                    requestCategories(list.get(pop_itemId).pid, 3000);
                } else if (type == 3) {
                    classId = list.get(pop_itemId).pid;
                    tv_first.setText(list.get(pop_itemId).dicName);
                }
                //移除所有view
                linearLayout.removeAllViews();
                //销毁弹出框
                window.dismiss();
            }
        });
        // Tapping pop_view closes the popup without changing any pick.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //移除所有view
                linearLayout.removeAllViews();
                //销毁弹出框
                window.dismiss();
            }
        });
        // btnLogin is the anchor that supplies the window token; the popup is placed at the bottom
        // of the screen.
        window.showAtLocation(btnLogin, Gravity.BOTTOM, 0, 0);
    }
}
