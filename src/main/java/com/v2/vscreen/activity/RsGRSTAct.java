/*
 * Shows a searchable list of the user's questions. The user types a name, picks a status from a
 * bottom wheel popup and may pick a knowledge point in RsZsdTreeActDialog; the query button then
 * sends these filters, and the rows in the reply fill an RsListAdapter. onInitFindView binds the
 * views before onInitData sets up the list and the status lists, so binding must come first. The
 * shared fields selectedId, kid and pop_item carry the chosen filters between the popup, the
 * dialog result and queryQuestions.
 */
package com.v2.vscreen.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.pririlor.utils.StringUtils;
import com.v2.vbase.VBarPage;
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

public class RsGRSTAct extends VBarPage {

	@BindView(R.id.recyclerView)
	public VRecyclerView recyclerView;
	private RsListAdapter adapter;
	@BindView(R.id.btn_ok)
	public StateButton btnLogin;
	@BindView(R.id.et_name)
	public EditText et_name;
	@BindView(R.id.tv_type)
	public TextView tv_type;
	@BindView(R.id.tv_zsd)
	public TextView tv_zsd;

	private Context mContext;

	@Override
	protected int onInitLayoutID() {
		return R.layout.v_atc_grst;
	}

	@Override
	protected void onInitFindView(Bundle savedInstanceState) {
		// Fills the @BindView fields; btnLogin is null until this returns, so the setText below
		// depends on it.
		ButterKnife.bind(this);
		setMidTitle("个人试题");
		mContext = this;
		btnLogin.setText("查询");

	}

	@Override
	protected void onInitData() {
		setCommRecyclerView(recyclerView);
		recyclerView.setPullRefreshEnabled(false);
		adapter = new RsListAdapter(mContext);
		adapter.setTypeCls(3);
		recyclerView.setAdapter(adapter);

		// initSchoose appends to the picker lists, so it must run only once per instance or the
		// labels and ids would repeat.
		initSchoose();
	}

	/**
	 * mNameData holds the picker labels and mIdData the matching status ids. Both are read by the
	 * same index, so they must keep the same length and order. The first label matches the default
	 * selectedId.
	 */
	private void initSchoose() {
		mNameData.add("未定稿");
		mNameData.add("已定稿");
		mNameData.add("停用");

		mIdData.add("10080004");
		mIdData.add("10080002");
		mIdData.add("10080003");

		tv_type.setText("未定稿");

	}

	@Override
	public void successResponseMsg(String res, int key) {

		// key is not read, so every reply handed to this method is parsed as a question list.
		RsBean rsBean = ResJsonUtil.getRsBean(res);

		// An empty or missing list empties the rows and shows a toast.
		if (rsBean.result != null && rsBean.result.questionList != null && rsBean.result.questionList.size() > 0) {

			adapter.setQuestionListData(rsBean.result.questionList);
			adapter.notifyDataSetChanged();

		} else {
			adapter.setQuestionListData(new ArrayList<RsBean.QuestionList>());
			adapter.notifyDataSetChanged();
			showToast("暂无数据");
		}

	}

	@Override
	@OnClick({ R.id.btn_ok, R.id.tv_type, R.id.tv_zsd })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_ok:
			queryQuestions();
			break;
		case R.id.tv_type:
			showPopwindowType(mNameData);

			break;
		case R.id.tv_zsd:
			loadNextForResult(RsZsdTreeActDialog.class, 1000);
			break;
		}

	}

	/**
	 * Knowledge-point id from the tree dialog; it stays null until that dialog returns a result,
	 * and is sent as is.
	 */
	String kid;

	private void queryQuestions() {

		// Leading and trailing spaces are dropped; an empty field is sent as an empty string.
		String coursewareName = et_name.getText().toString().trim();

		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("userToken", userToken());
		paramsMap.put("loginAccount", loginAccount());
		paramsMap.put("status", selectedId);
		paramsMap.put("coursewareName", coursewareName);
		paramsMap.put("knowledgeId", kid);
		Map<String, Object> pageMap = new HashMap<>();
		// Always the first page of at most 100 rows; further rows are never requested.
		pageMap.put("pageIndex", 1);
		pageMap.put("pageSize", 100);
		paramsMap.put("page", pageMap);

		c_A1049(paramsMap);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 1000:
			// Any other result code leaves kid and the label unchanged.
			if (resultCode == 2000) {

				kid = data.getStringExtra("kid");
				String kname = data.getStringExtra("kname");
				// kid is taken even when kname is empty; the label then falls back to the prompt
				// text.
				if (StringUtils.isStrEmpty(kname)) {
					tv_zsd.setText("请选择知识点");
				} else {
					tv_zsd.setText(kname);
				}

				Log.d("van", kid);

			}
			break;
		}

	}

	private List<String> mNameData = new ArrayList<>();
	private List<String> mIdData = new ArrayList<>();

	/**
	 * Index of the wheel row last scrolled to; it is reset to 0 each time the popup opens and is
	 * read by the confirm button.
	 */
	private int pop_item;

	private String selectedId = "10080004";

	public void showPopwindowType(final List<String> items) {
		View view = ((LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.v_popwindowlayout, null);

		final PopupWindow window = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Not focusable and not outside-touchable, so outside taps don't dismiss it; it closes
		// through the confirm button or pop_view.
		window.setFocusable(false);

		window.setOutsideTouchable(false);
		// ARGB 0xb0000000 is black at alpha 176 of 255, dimming the screen behind the wheel.
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		window.setBackgroundDrawable(cd);

		final LinearLayout llTeachPre = (LinearLayout) view.findViewById(R.id.ll_teach_pre);
		TextView tv_select_sure = (TextView) view.findViewById(R.id.tv_select_sure);
		LoopView pop_loopview = (LoopView) view.findViewById(R.id.pop_loopview);
		View pop_view = (View) view.findViewById(R.id.pop_view);

		pop_loopview.setItems(items);
		pop_loopview.setTextSize(20);
		pop_loopview.setNotLoop();

		// The wheel and pop_item both start at 0, so confirming without scrolling picks the first
		// label and id.
		pop_loopview.setInitPosition(0);
		pop_item = 0;
		pop_loopview.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				Log.e("-----debug", "Item " + index);
				pop_item = index;
			}
		});
		tv_select_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_type.setText(items.get(pop_item));
				// items must be mNameData so that this index lines up with mIdData.
				selectedId = mIdData.get(pop_item);
				llTeachPre.removeAllViews();
				window.dismiss();
			}
		});
		pop_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing here leaves selectedId and the label as they were.
				llTeachPre.removeAllViews();
				window.dismiss();
			}
		});
		// btnLogin only supplies the window token; with Gravity.BOTTOM and zero offsets the
		// full-size popup covers the window.
		window.showAtLocation(btnLogin, Gravity.BOTTOM, 0, 0);
	}
}
