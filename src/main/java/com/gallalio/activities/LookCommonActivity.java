/*
 * Shows the result of one finished task, either as an ordinary exercise (empty exam type) or as an
 * exam. onInitData reads the task id and exam type from the intent, sets which views are visible,
 * and sends the request through c_A1019. The reply arrives in successResponseMsg, which parses it
 * and passes it to init_data. For an exercise, init_data fills questionResultList, which MyAdapter
 * lists row by row, and fills tit, which HistogramView draws as four bars. For an exam, it fills
 * in the name, start time, end time and score instead. The activity and both inner classes share
 * questionResultList, tit and examType.
 */
package com.gallalio.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallalio.Interface.Constant;
import com.gallalio.entity.CompletedCommonTask;
import com.gallalio.view.MyListview;
import com.pririlor.utils.Normally;
import com.v2.vbase.VBarPage;
import com.v2.vutils.ResJsonUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookCommonActivity extends VBarPage implements Constant, View.OnClickListener {

	private HistogramView histogramView;
	private MyAdapter adapter;
	/**
	 * Each label sits under the bar drawn from the tit entry of the same index.
	 */
	private String[] xvalue = { "满分", "得分", "总题数", "答对数" };
	private LinearLayout ll_char;
	private MyListview lv_result;
	private TextView tv_corr; // 正确率
	private String examType; // 试题类型
	private RelativeLayout rl_grade;
	private TextView tv_name, tv_start_time, tv_end_time, tv_grade;
	private LinearLayout ll_de;
	private String taskId; // 任务Id

	@Override
	protected void onInitFindView(Bundle savedInstanceState) {
		this.initView();
	}

	@Override
	protected void onInitData() {
		// An absent or empty exam type selects the exercise layout, and any non-empty value
		// selects the exam layout, both here and in MyAdapter.getView.
		taskId = getIntent().getStringExtra(Normally.TASKID);
		examType = getIntent().getStringExtra(Normally.EXAMTYPE);
		adapter = new MyAdapter(this);
		// judgeResult reads examType and the views bound by initView, so both must be set before
		// it runs.
		this.judgeResult();
		lv_result.setAdapter(adapter);
		this.setMidTitle("查看结果");
		// The request goes out last, and its reply comes back through successResponseMsg.
		this.requestD();
	}

	/**
	 * The parameter map carries the user token, login account and task id, and is handed to
	 * c_A1019.
	 */
	private void requestD() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(Normally.USERTOKEN, this.userToken());
		map.put(Normally.LOGINACCOUNT, this.loginAccount());
		map.put(Normally.TASKID, taskId);
		this.c_A1019(map);
	}

	@Override
	public void successResponseMsg(String response, int requestCode) {
		CompletedCommonTask completedCommonTask = ResJsonUtil.getCompletedCommonTask(response);
		if (completedCommonTask != null) {
			if (completedCommonTask.getResultCode().equals("0")) {
				if (completedCommonTask.getResult() != null)
					this.init_data(completedCommonTask.getResult());
			}
			if (completedCommonTask.getResultCode().equals("-1")) {
			}
			if ("-88".equals(completedCommonTask.getResultCode())) {
				if (!TextUtils.isEmpty(completedCommonTask.getResultMsg()))
					this.showDialogFinsh(completedCommonTask.getResultMsg());
			}
		}

	}

	private void initView() {
		ll_char = (LinearLayout) this.findViewById(R.id.ll_char);
		lv_result = (MyListview) this.findViewById(R.id.lv_result);
		tv_corr = (TextView) this.findViewById(R.id.tv_corr);
		rl_grade = (RelativeLayout) this.findViewById(R.id.rl_grade);
		tv_name = (TextView) this.findViewById(R.id.tv_name);
		tv_start_time = (TextView) this.findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) this.findViewById(R.id.tv_end_time);
		tv_grade = (TextView) this.findViewById(R.id.tv_grade);
		ll_de = (LinearLayout) this.findViewById(R.id.ll_de);
	}

	/**
	 * Exercise mode shows the chart, accuracy, detail block and clickable list. Exam mode shows
	 * only the grade block.
	 */
	private void judgeResult() {
		if (TextUtils.isEmpty(examType)) { // 普通
			rl_grade.setVisibility(View.GONE);
			ll_char.setVisibility(View.VISIBLE);
			tv_corr.setVisibility(View.VISIBLE);
			ll_de.setVisibility(View.VISIBLE);
			lv_result.setVisibility(View.VISIBLE);
			lv_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View arg1,
						int i, long arg3) {

					// The row is highlighted before the detail page opens, so it stays marked when
					// the user comes back.
					adapter.changeState(i);

					Intent intent = new Intent(LookCommonActivity.this,
							QuestionDetailActivity.class);
					// All three extras are sent as strings by concatenating with "". SIZE is the
					// number of questions in the list.
					intent.putExtra(Normally.QUESTIONID, ""
							+ questionResultList.get(i).getQuestionId());
					intent.putExtra(Normally.SERIALNUMBER, ""
							+ questionResultList.get(i).getSerialNumber());
					intent.putExtra(Normally.SIZE, ""
							+ questionResultList.size());
					startActivity(intent);
				}
			});

		} else { // 考试
			rl_grade.setVisibility(View.VISIBLE);
			ll_char.setVisibility(View.GONE);
			tv_corr.setVisibility(View.GONE);
			ll_de.setVisibility(View.GONE);
			lv_result.setVisibility(View.GONE);
		}
	}

	/**
	 * This list is read by the adapter and the click listener. init_data appends to it and nothing
	 * here clears it, so each successful reply adds its rows again.
	 */
	private List<CompletedCommonTask.QuestionResultList> questionResultList = new ArrayList<>();

	public void init_data(CompletedCommonTask.Result result) {
		if (result.getQuestionResultList() != null) {
			questionResultList.addAll(result.getQuestionResultList());
		}
		Log.d("", questionResultList.toString());
		// Notifying the adapter after addAll makes the list redraw with the new rows.
		adapter.notifyDataSetChanged();
		String score = result.getTotalScore();
		String textPaperScore = result.getTextPaperScore();
		if (TextUtils.isEmpty(examType)) { // 普通
			tit = new int[4];

			// Null or blank text becomes 0. A score with a fractional part, such as "85.5", is
			// rounded to the nearest whole number.
			tit[0] = score != null && !score.trim().isEmpty() ? (int) Math.round(Double.parseDouble(score)) : 0;

			// Blank text becomes 0, and a fractional value is rounded the same way as the total
			// score. Text that is not a number makes Double.parseDouble throw
			// NumberFormatException.
			tit[1] = textPaperScore != null && !textPaperScore.trim().isEmpty() ? (int) Math.round(Double.parseDouble(textPaperScore)) : 0;

			tit[2] = result.getTotalNum();
			tit[3] = result.getCorrectNum();
			// A new chart is added to ll_char on each call. It reads tit when it draws.
			histogramView = new HistogramView(this);
			ll_char.addView(histogramView);
		} else { // 考试
			// Empty fields leave the text the layout already holds.
			if (!TextUtils.isEmpty(textPaperScore)) {
				tv_grade.setText(textPaperScore);
			}
			if (!TextUtils.isEmpty(result.getStartTime())) {
				tv_start_time.setText("开始时间:" + result.getStartTime());
			}
			if (!TextUtils.isEmpty(result.getEndTime())) {
				tv_end_time.setText("结束时间:" + result.getEndTime());
			}
			if (!TextUtils.isEmpty(result.getTextPaperName())) {
				tv_name.setText("考试名称:" + result.getTextPaperName());
			}
		}
	}

	/**
	 * Holds full score, score, total and correct counts, read by HistogramView. It stays null
	 * until exercise data arrives, and until then onDraw draws only the axis and labels.
	 */
	public int[] tit;

	@Override
	protected int onInitLayoutID() {
		return R.layout.activity_look_common;
	}

	public class HistogramView extends View {

		/**
		 * These are the values the animation writes into tit, by index.
		 */
		private int[] progress = { 2000, 5000 };

		private HistogramAnimation animation;

		private Paint paint;
		private Paint xLinePaint;
		private Paint titlePaint;
		private Bitmap bitmap;
		private Bitmap bitmap1;
		private final int TRUE = 1;
		/**
		 * A value of 2 makes the bars grow over the animation. Any other value sets the final
		 * values at once.
		 */
		private int flag;// 是否开启动画
		private String[] ySteps;

		public HistogramView(Context context) {
			super(context);
			init();
		}

		public HistogramView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init();
		}

		/**
		 * 初始化土和paint
		 */
		private void init() {
			animation = new HistogramAnimation();
			animation.setDuration(2000);

			xLinePaint = new Paint();
			titlePaint = new Paint();
			paint = new Paint();
			xLinePaint.setColor(Color.DKGRAY);
			titlePaint.setColor(Color.BLACK);
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.zhuxing);
			bitmap1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.zhuxing);
		}

		/**
		 * 开启动画
		 * 
		 * @param flag
		 *            标识
		 */
		public void start(int flag) {
			this.flag = flag;
			// startAnimation makes applyTransformation run on each frame over the 2000 ms
			// duration.
			this.startAnimation(animation);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			int width = this.getWidth();
			// y of the bars' base; the axis line is drawn 3dp below it
			int bottom = this.getHeight() - dp2px(40);

			canvas.drawLine(dp2px(30), dp2px(3) + bottom, width - dp2px(30), dp2px(3) + bottom, xLinePaint);

			// Bars can reach up to 5dp below the top of the view.
			int measuredHeight = bottom - dp2px(5);

			int gap = measuredHeight / 4;

			titlePaint.setTextAlign(Paint.Align.RIGHT);
			titlePaint.setTextSize(sp2px(12));
			titlePaint.setAntiAlias(true);
			titlePaint.setStyle(Paint.Style.FILL);
			titlePaint.setColor(Color.parseColor("#333333"));

			// The width less 30dp is split into one more slot than there are labels. For example,
			// a width of 1080px at density 3 gives (1080-90)/5 = 198, so label i ends,
			// right-aligned, at 75 + 198*(i+1), which is 273 for the first label.
			int avageWidth = (width - dp2px(30)) / (xvalue.length + 1);
			for (int i = 0; i < xvalue.length; i++) {
				String x = xvalue[i];
				int textY = dp2px(20) + bottom;
				int textX = dp2px(25) + avageWidth * (i + 1);
				canvas.drawText(x, textX, textY, titlePaint);

			}
			if (tit != null && tit.length > 0) {
				for (int i = 0; i < tit.length; i++) {
					int value = tit[i];
					paint.setAntiAlias(true);
					paint.setStyle(Paint.Style.FILL);
					paint.setTextSize(sp2px(12));
					paint.setColor(Color.parseColor("#333333"));
					paint.setTextAlign(Paint.Align.CENTER);

					Rect rect = new Rect();
					// Bar i starts at slot i+1 and is 30dp wide.
					rect.left = (i + 1) * avageWidth;
					rect.right = rect.left + dp2px(30);
					// bar height is scaled against the full score plus 10
					int barTop = (int) (measuredHeight - tit[i] * 1.0 / (tit[0] + 10) * measuredHeight);
					// The bar starts 12dp below barTop, which leaves room for the value text drawn
					// at barTop + 5dp.
					rect.top = dp2px(12) + barTop;
					rect.bottom = bottom;
					canvas.drawBitmap(bitmap, null, rect, paint);
					int rectCenterX = rect.left + dp2px(12);
					// Adding 12dp and then subtracting it again puts x at rect.left, so the
					// centered value text sits on the bar's left edge.
					int x = rectCenterX - dp2px(12);
					int textY = barTop + dp2px(5);
					canvas.drawText(value + "", x, textY, paint);
				}
			}

		}

		private class HistogramAnimation extends Animation {

			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				super.applyTransformation(interpolatedTime, t);
				// Frames before the end scale progress by the elapsed fraction. The last frame, or
				// any frame when flag is not 2, writes the exact targets. invalidate then redraws
				// the chart with the new values.
				if (interpolatedTime < 1.0f && flag == 2) {
					for (int i = 0; i < tit.length; i++) {
						tit[i] = (int) (progress[i] * interpolatedTime);
					}
				} else {
					for (int i = 0; i < tit.length; i++) {
						tit[i] = progress[i];
					}
				}
				invalidate();
			}

		}

		private int dp2px(int dp) {
			final float scale = getContext().getResources().getDisplayMetrics().density;
			// Adding 0.5 rounds to the nearest pixel instead of truncating, so 30dp at density
			// 2.75 gives 82.5 + 0.5, which is 83.
			return (int) (dp * scale + 0.5f);
		}

		private int sp2px(int sp) {
			final float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
			return (int) (sp * scale + 0.5f);
		}
	}

	private class ViewHolder {
		private TextView tv_quest, tv_answer, tv_ok_answer;
		private LinearLayout ll_result_item;
	}

	public class MyAdapter extends BaseAdapter {
		public Context context;
		public LayoutInflater layoutInflater;
		/**
		 * -1 means no row is highlighted.
		 */
		public int lastPosition = -1;

		public MyAdapter(Context context) {
			this.context = context;
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return questionResultList.size();
		}

		@Override
		public Object getItem(int i) {
			return questionResultList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			ViewHolder viewHolder = null;
			// Inflated rows keep their child views in a ViewHolder tag, so recycled rows skip
			// findViewById.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.look_commont_item, null);
				viewHolder.ll_result_item = (LinearLayout) convertView.findViewById(R.id.ll_result_item);
				viewHolder.tv_answer = (TextView) convertView.findViewById(R.id.tv_answer);
				viewHolder.tv_ok_answer = (TextView) convertView.findViewById(R.id.tv_ok_answer);
				viewHolder.tv_quest = (TextView) convertView.findViewById(R.id.tv_quest);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.tv_quest.setText(questionResultList.get(i).getSerialNumber() + "");
			// Exam rows hide the correct answer and show the chosen one in the rig color, on
			// alternating backgrounds.
			if (!TextUtils.isEmpty(examType)) { // 是考试
				viewHolder.tv_ok_answer.setVisibility(View.GONE);
				viewHolder.tv_answer.setText(questionResultList.get(i).getChoosedAnswer());
				viewHolder.tv_answer.setTextColor(getResources().getColor(R.color.rig));
				if (i % 2 == 0) {
					viewHolder.ll_result_item.setBackgroundResource(R.drawable.ll1);
				} else {
					viewHolder.ll_result_item.setBackgroundResource(R.drawable.ll2);
				}

			} else {// 不是考试
				viewHolder.tv_ok_answer.setVisibility(View.VISIBLE);
				// Answers marked "错" are colored wro and all others rig. A null chosen answer
				// leaves the text view unchanged.
				if (questionResultList.get(i).getQuestionResult().equals("错")) {
					if (questionResultList.get(i).getChoosedAnswer() != null) {
						viewHolder.tv_answer.setText(questionResultList.get(i).getChoosedAnswer());
						viewHolder.tv_answer.setTextColor(getResources().getColor(R.color.wro));
					}
				} else {
					if (questionResultList.get(i).getChoosedAnswer() != null) {
						viewHolder.tv_answer.setText(questionResultList.get(i).getChoosedAnswer());
						viewHolder.tv_answer.setTextColor(getResources().getColor(R.color.rig));
					}
				}
				if (questionResultList.get(i).getCorrectAnswer() != null) {
					viewHolder.tv_ok_answer.setText(questionResultList.get(i).getCorrectAnswer());
				}
				// Every branch sets a background, because recycled rows would otherwise keep the
				// previous row's color. The selected row overrides the alternating pattern.
				if (lastPosition == i) {
					viewHolder.ll_result_item.setBackgroundColor(Color.parseColor("#285553"));
				} else if (i % 2 == 0) {
					viewHolder.ll_result_item.setBackgroundResource(R.drawable.ll1);
				} else {
					viewHolder.ll_result_item.setBackgroundResource(R.drawable.ll2);
				}
			}
			return convertView;
		}

		/**
		 * Redrawing the whole list moves the highlight off the row that had it before.
		 */
		public void changeState(int pos) {
			lastPosition = pos;
			notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_result_back:
			this.finish();
			break;

		}
	}

	public void showDialogFinsh(String string) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(string);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirming the dialog closes the page, so an error result never leaves an empty
				// screen behind it.
				LookCommonActivity.this.finish();

			}
		});
		builder.create().show();
	}
}
