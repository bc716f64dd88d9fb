/*
 * Shows a test result that arrives as JSON in the "result" intent extra. Gson turns it into a
 * TestResultBean, whose per-question results fill a list and whose scores feed a bar chart.
 * onCreate binds the views and calls initData, which first calls parse; parse fills tit (full
 * marks, score, question count, correct count) and adds a HistogramView whose onDraw reads tit
 * from the activity. Tapping a row highlights it through MyAdapter.changeState and opens
 * QuestionDetailActivity for that question. The back image posts four string events on the default
 * EventBus and then finishes.
 */
package com.gallalio.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gallalio.entity.TestResultBean;
import com.gallalio.view.MyListview;
import com.pririlor.utils.AppManager;
import com.google.gson.Gson;
import com.yxt.stu.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Its own click listener, used only by the back image; the inner adapter and chart view read this
 * activity's list, inflater, xvalue and tit fields directly.
 */
public class TestResultActivity extends Activity implements View.OnClickListener {
    private TextView tv_result_name ;
    private ImageView iv_result_back;
    private String resultData;
    private MyListview lv;
    private MyAdapter adapter;
    private TestResultBean testResultBean;
    /**
     * Starts empty, so the adapter's getCount returns 0 until initData replaces it with the parsed
     * question list.
     */
    private List<TestResultBean.QuestionResultList> list = new ArrayList<>();
    private LayoutInflater inflater;
    private ScrollView sv_result;
    private LinearLayout ll_char;
    private HistogramView histogramView;
    /**
     * Axis labels under the four bars; label i belongs to the value tit[i].
     */
    private String[] xvalue = { "满分","得分","总题数","答对数"};
    /**
     * Same order as xvalue. It stays null when parsing yields no bean, and onDraw then draws only
     * the axis and labels.
     */
    public int[] tit ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_test_result);
        AppManager.getAppManager().addActivity(this);//加入activity管理
        // If the extra is missing, this is null; Gson returns null for null input, so initData
        // stops early and the list stays empty.
        resultData = getIntent().getStringExtra("result");
        inflater = getLayoutInflater();
        tv_result_name = (TextView) findViewById(R.id.tv_result_name);
        iv_result_back = (ImageView) findViewById(R.id.iv_result_back);
        lv = (MyListview) findViewById(R.id.lv_result);
        sv_result = (ScrollView) findViewById(R.id.sv_result);
        ll_char = (LinearLayout) findViewById(R.id.ll_char);
        sv_result.smoothScrollTo(0, 0);
        iv_result_back.setOnClickListener(this);
        initData();
    }

    private void initData() {
        // parse must run first: it sets testResultBean and, on success, tit and the chart.
        parse(resultData);
        if (testResultBean == null) {
            return;
        }
        // The adapter reads the list field on every call, so it is replaced here before the new
        // adapter is set; this adapter supersedes the one parse set on the empty list.
        list = testResultBean.result.questionResultList;
        adapter = new MyAdapter();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row so it keeps the highlight colour when the user comes back
                // from the detail screen.
                adapter.changeState(position);
                Intent nextact = new Intent(TestResultActivity.this,QuestionDetailActivity.class);
                // Each extra is a String made by concatenating with "", so QuestionDetailActivity
                // must read them as strings; for example, 20 questions give size "20".
                nextact.putExtra("questionId",""+list.get(position).questionId);
                nextact.putExtra("serialNumber",""+list.get(position).serialNumber);
                nextact.putExtra("size",""+list.size());
                startActivity(nextact);

            }
        });
        lv.setAdapter(adapter);
    }

    private void parse(String json) {
        Log.d("", "" + json);
        // Malformed JSON makes Gson throw JsonSyntaxException; null or empty input gives a null
        // bean.
        testResultBean = new Gson().fromJson(json, TestResultBean.class);// 数据解析
        if (testResultBean == null) {
            return;
        }
        // A null or blank score counts as 0; a fractional one is rounded to the nearest whole
        // number. Non-numeric text makes Double.parseDouble throw NumberFormatException.
        String totalScore = testResultBean.result.totalScore;
        int fullMarks = 0;
        // For example, "99.5" rounds to 100 and "87.4" rounds to 87.
        if ( !(totalScore == null || totalScore.trim().isEmpty()) )
            fullMarks = (int) Math.round(Double.parseDouble(totalScore));

        String paperScore = testResultBean.result.textPaperScore ;
        int score = 0;
        if ( !(paperScore == null ||paperScore.trim().isEmpty()) )
            score = (int) Math.round(Double.parseDouble(paperScore));

        // The order must match xvalue; onDraw scales every bar, including the question counts,
        // against tit[0].
        tit = new int[]{fullMarks,score,testResultBean.result.totalNum,testResultBean.result.correctNum} ;
        // The chart goes into ll_char and reads tit when it draws.
        histogramView = new HistogramView(this);
        ll_char.addView(histogramView);
        adapter = new MyAdapter();
        lv.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_result_back){
            // Any subscriber to String events on the default bus receives these four in this order
            // before the screen closes.
            EventBus.getDefault().post("home");
            EventBus.getDefault().post("noread");
            EventBus.getDefault().post("end");
            EventBus.getDefault().post("lost");
            finish();
        }

    }

    /**
     * Reads the activity's list on every call, so it follows reassignment. lastPosition is -1 when
     * no row is highlighted.
     */
    private class MyAdapter extends BaseAdapter {
        public int lastPosition = -1;

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses the views cached in its tag, so findViewById runs only once
            // per inflated row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_result, null);

                holder.ll_result_item = (LinearLayout) convertView.findViewById(R.id.ll_result_item);
                holder.tv_answer = (TextView) convertView.findViewById(R.id.tv_answer);
                holder.tv_ok_answer = (TextView) convertView.findViewById(R.id.tv_ok_answer);
                holder.tv_quest = (TextView) convertView.findViewById(R.id.tv_quest);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_quest.setText(""+list.get(position).serialNumber);
            // The call is made on questionResult, so that field must be non-null. Only "错" shows
            // the chosen answer in the wro colour; any other value uses rig.
            if(list.get(position).questionResult.equals("错")){
                holder.tv_answer.setText(list.get(position).choosedAnswer);
                holder.tv_answer.setTextColor(getResources().getColor(R.color.wro));
            } else{
                holder.tv_answer.setText(list.get(position).choosedAnswer);
                holder.tv_answer.setTextColor(getResources().getColor(R.color.rig));
            }
            holder.tv_ok_answer.setText(list.get(position).correctAnswer);
            // The highlight takes priority over the stripes: after row 3 is tapped it gets the
            // solid colour, while rows 2 and 4 keep ll1.
            if (lastPosition == position) {
                holder.ll_result_item.setBackgroundColor(Color.parseColor("#285553" ));
            } else if (position % 2 == 0) {
                holder.ll_result_item.setBackgroundResource(R.drawable.ll1);
            } else {
                holder.ll_result_item.setBackgroundResource(R.drawable.ll2);
            }
            return convertView;
        }

        /**
         * Re-running getView for the visible rows clears the previous row's highlight, because
         * only lastPosition gets the solid colour.
         */
        public void changeState(int position) {
            lastPosition = position;
            // 刷新ListView数据
            notifyDataSetChanged();
        }
    }

    private class ViewHolder {
        private LinearLayout ll_result_item;
        private TextView tv_quest;
        private TextView tv_ok_answer;
        private TextView tv_answer;
    }

    /**
     * Bar chart that draws an x axis, the xvalue labels, and one stretched bitmap per tit value,
     * scaled against tit[0]+10. start(flag) runs HistogramAnimation, which overwrites tit with the
     * progress values on each frame and redraws.
     */
    public class HistogramView extends View {
        private Paint xLinePaint, titlePaint,paint;
        private Bitmap bitmap;
        private Bitmap bitmap1;

        public HistogramView(Context context) {
            super(context);
            init();
        }


        public HistogramView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }
        private HistogramAnimation animation;// 设置动画

        /**
         * Values that HistogramAnimation writes into tit.
         */
        private int[] progress = new int[] { 2000, 5000 };// 坐标的值

        private static final int TRUE = 1;

        /**
         * Set by start; only the value 2 makes the bars grow over time rather than jump to their
         * final values.
         */
        private int flag;// 引进标志

        // 初始化画笔对象
        private void init() {
            animation = new HistogramAnimation();// 实例化
            animation.setDuration(2000);// 动画时间

            xLinePaint = new Paint();
            titlePaint = new Paint();
            paint = new Paint();
            xLinePaint.setColor(Color.DKGRAY);
            titlePaint.setColor(Color.BLACK);

            // onDraw stretches bitmap into each bar's rectangle.
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zhuxing);
            bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.zhuxing);
        }

        public void start(int flag) {// 传入渐变值
            this.flag = flag;
            startAnimation(animation);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            //----------x轴-----------//
            int viewWidth = getWidth();// 获取控件长度
            // The bottom 40dp is kept for the axis and labels, so height is the baseline y where
            // every bar ends.
            int height = getHeight() - dp2px(40);// 底部高
            int chartHeight = height - dp2px(5);// 柱形可用高度
            int unitHeight = chartHeight / 4;

            // 绘制x轴
            canvas.drawLine(dp2px(30), height + dp2px(3), viewWidth - dp2px(30), height + dp2px(3), xLinePaint);

            titlePaint.setTextAlign(Paint.Align.RIGHT);// 设置文字右对齐
            float emLen = sp2px(12);// 设置字体大小
            titlePaint.setTextSize(emLen);
            titlePaint.setAntiAlias(true);// 设置抗锯齿
            titlePaint.setStyle(Paint.Style.FILL);// 设置绘画模式
            titlePaint.setColor(Color.parseColor("#333333"));
            int vWidth = viewWidth - dp2px(30) ;
            // The width, less 30dp, is split into label count + 1 slots. For example, 1080px wide
            // at density 3 gives vWidth 990 and every 198, so slot i starts at 198*(i+1).
            int every = vWidth / (xvalue.length + 1);
            for (int i = 0; i < xvalue.length; i++) {
                canvas.drawText(xvalue[i], dp2px(25)+every * (i + 1), height + dp2px(20), titlePaint);// 绘制


            }
            if (tit != null && tit.length > 0) {
                for (int i = 0; i < tit.length; i++) {
                    int temp = tit[i];// 获取当前的值
                    paint.setAntiAlias(true);// 设置抗锯齿
                    paint.setStyle(Paint.Style.FILL);// 设置绘画模式
                    paint.setTextSize(sp2px(12));
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setColor(Color.parseColor("#333333"));


                    Rect src = new Rect();
                    src.left = every * (i+1);// 左边距每个画图片的宽度
                    src.right = src.left + dp2px(30);// 右边距图片宽度为30

                    // Top of the bar in chart space. With chartHeight 600 and full marks 100, a
                    // score of 80 gives 600 - 80/110*600 = 163, and full marks gives 54. The +10
                    // keeps the tallest bar below the top and avoids dividing by zero when full
                    // marks is 0.
                    int vh = (int)((double)chartHeight-(double)temp/(double)(tit[0]+10)*(double)chartHeight) ;

                    // The extra 12dp leaves room for the number, whose baseline is at vh+5dp above
                    // the bar.
                    src.top = vh+dp2px(12) ;// 上边距(需要自适应)
                    src.bottom = height;// 底边距
                    canvas.drawBitmap(bitmap, null, src, paint);// 画出图片
                    //绘制数字
                    canvas.drawText(temp+"", src.left+dp2px(12)-dp2px(12), vh+dp2px(5), paint);

                }
            }
            // ---------------第一个参数指的是Bitmap图像。第二个参数是源图像---------------
            // 的矩形区，如果比较复杂的话，是局部显示的话，就能改变它的参数，如果为null的话就显示整张--图像。第三个参数指的是目标区域，用于--最后显示的图像的整个区域，也是改变图像显示位置大小的--地方。Rect(left, top, right, bottom);第四个--参数指的是用来画的画笔，如果为null的话，就是以源图像--的大小为主。
        }

        // 将dp转换为px
        private int dp2px(int dp) {
            float density = getContext().getResources().getDisplayMetrics().density;
            // Adding 0.5 rounds to the nearest pixel: 5dp at density 1.5 is 7.5, which becomes 8.
            return (int) (dp * density + 0.5f);
        }

        // 将sp转换为px
        private int sp2px(int sp) {
            float density = getContext().getResources().getDisplayMetrics().scaledDensity;
            // scaledDensity also includes the user's font-size setting, so label sizes follow it.
            return (int) (sp * density + 0.5f);
        }

        private class HistogramAnimation extends Animation {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);

                // interpolatedTime runs from 0 to 1. With flag 2 at time 0.5, a progress value of
                // 2000 is written as 1000; the last frame and any other flag write progress
                // unchanged.
                if (interpolatedTime < 1.0f && flag == 2) {
                    for (int i = 0; i < tit.length; i++) {
                        tit[i] = (int) (progress[i] * interpolatedTime);
                    }
                } else {
                    for (int i = 0; i < tit.length; i++) {
                        tit[i] = progress[i];
                    }
                }
                // Schedules onDraw so the bars are redrawn with the values just written.
                invalidate();// 重绘监听
            }

        }
    }
}
