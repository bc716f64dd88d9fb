/*
 * Shows one member's detail screen: onInitData reads a serialized MerberBean.Result from the
 * "datas" intent extra, fills the avatar, name and course text, then builds three two-slice pie
 * charts, each with its own caption text views. For each chart, slice values and colours are
 * gathered into parallel lists. getPieData wraps them into a PieData with a density-scaled
 * selection shift, and setPieChart applies the shared styling and attaches the data. The annotated
 * view fields must be bound in onInitFindView before onInitData writes to them.
 */
package com.v2.vscreen.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririlor.utils.ImageloaderUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.v2.vbase.VBarPage;
import com.v2.vbean.MerberBean;
import com.xy.util.VLogUtil;
import com.yxt.stu.R;

import java.util.ArrayList;

public class MemberDeatilAct extends VBarPage {

    @BindView(R.id.img_left)
    public ImageView img_left;

    @BindView(R.id.tv_name)
    public TextView tv_name;

    @BindView(R.id.tv_content)
    public TextView tv_content;

    /**
     * Despite the names, yxx_piechart receives the cloud textbook progress data built in the yjc
     * section of onInitData.
     */
    @BindView(R.id.jyz_piechart)
    public PieChart jyz_piechart;

    @BindView(R.id.ydtj_piechart)
    public PieChart ydtj_piechart;

    @BindView(R.id.yxx_piechart)
    public PieChart yxx_piechart;

    @BindView(R.id.tv_yzy)
    public TextView tv_yzy;

    @BindView(R.id.tv_grzy)
    public TextView tv_grzy;

    @BindView(R.id.tv_yjc)
    public TextView tv_yjc;

    @BindView(R.id.tv_ysp)
    public TextView tv_ysp;

    @BindView(R.id.tv_ywd)
    public TextView tv_ywd;

    @Override
    protected int onInitLayoutID() {
        // Every id bound by the fields above must exist in this layout, because the binding looks
        // each one up as required.
        return  R.layout.v_activty_member_detail;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        // Fills the annotated view fields from the inflated layout; every later use of them
        // depends on this call.
        ButterKnife.bind(this);
        setMidTitle("成员");
    }

    @Override
    protected void onInitData() {
        // The caller must put a MerberBean.Result under "datas"; if the extra is absent, result is
        // null and the field reads that follow fail.
        MerberBean.Result result = (MerberBean.Result)getIntent().getSerializableExtra("datas");
        ImageloaderUtils.showImgaeWithPh(result.headPortrait, img_left, R.drawable.icon01);
        tv_name.setText(result.studentName);
        tv_content.setText(result.classCourseId);
        //经验值构成
        //构造一个饼状图
        // x-axis labels
        ArrayList<String> xVals_jyz = new ArrayList<String>();
        xVals_jyz.add("云资源");
        xVals_jyz.add("个人资源");
        ArrayList<Entry> yVals1_jyz = new ArrayList<Entry>();
        // Slices use x-index 0 for cloud and 1 for personal, matching the order of xVals_jyz. When
        // both progress values are zero, two equal slices of 1 keep the chart drawing two halves,
        // while the captions still show 0%.
        if (result.cloudCoursewareProgress == 0 && result.priateCoursewareProgress == 0) {
            yVals1_jyz.add(new Entry(1, 0));
            tv_yzy.setText("云资源   " + "0%");
            yVals1_jyz.add(new Entry(1, 1));
            tv_grzy.setText("个人资源   " + "0%");
        } else if (result.cloudCoursewareProgress > 0 && result.priateCoursewareProgress == 0) {
            yVals1_jyz.add(new Entry(result.cloudCoursewareProgress, 0));
            VLogUtil.d("van", yVals1_jyz.get(0).getVal());
            tv_yzy.setText("云资源   " + result.cloudCoursewareProgress + "%");
            yVals1_jyz.add(new Entry(0, 1));
            VLogUtil.d("van", yVals1_jyz.get(1).getVal());
            tv_grzy.setText("个人资源   " + "0%");
        } else if (result.cloudCoursewareProgress == 0 && result.priateCoursewareProgress>0) {
            yVals1_jyz.add(new Entry(0, 0));
            tv_yzy.setText("云资源   " + "0%");
            yVals1_jyz.add(new Entry(result.priateCoursewareProgress, 1));
            tv_grzy.setText("个人资源   " + result.priateCoursewareProgress + "%");
        } else {
            yVals1_jyz.add(new Entry(result.cloudCoursewareProgress, 0));
            tv_yzy.setText("云资源   " + result.cloudCoursewareProgress + "%");
            yVals1_jyz.add(new Entry(result.priateCoursewareProgress, 1));
            tv_grzy.setText("个人资源   " + result.priateCoursewareProgress + "%");
        }
        // color
        ArrayList<Integer> colors_jyz = new ArrayList<Integer>();
        // Colours are matched to entries by position: the first goes to the cloud slice and the
        // second to the personal slice.
        colors_jyz.add(Color.rgb(249, 76, 21));
        colors_jyz.add(Color.rgb(251, 183, 24));
        PieData mPieData_jyz = getPieData(xVals_jyz, yVals1_jyz, colors_jyz);
        String text = "经验值构成";
        setPieChart(jyz_piechart, mPieData_jyz, text);
        //云教材学习进度
        // x-axis labels
        ArrayList<String> xVals_yjc = new ArrayList<String>();
        xVals_yjc.add("进度1");
        xVals_yjc.add("进度2");
        ArrayList<Entry> yVals1_yjc = new ArrayList<Entry>();
        // The second slice is the remainder to 100, so the pie reads as progress out of 100. For
        // example, 35 gives slices 35 and 65, and zero gives 0 and 100.
        if (result.cloudCourseProgress == 0) {
            yVals1_yjc.add(new Entry(0, 0));
            yVals1_yjc.add(new Entry(100, 1));
            tv_yjc.setText("云教材学习" + "0" +"%");
        }else {
            yVals1_yjc.add(new Entry(result.cloudCourseProgress, 0));
            yVals1_yjc.add(new Entry(100 - result.cloudCourseProgress, 1));
            tv_yjc.setText("云教材学习" + result.cloudCourseProgress +"%");
        }
        // color
        ArrayList<Integer> colors_yjc = new ArrayList<Integer>();
        colors_yjc.add(Color.rgb(249, 76, 21));
        colors_yjc.add(Color.rgb(57, 135, 200));
        PieData mPieData_yjc = getPieData(xVals_yjc, yVals1_yjc, colors_yjc);
        String text_yxx = "进度";
        setPieChart(yxx_piechart, mPieData_yjc, text_yxx);

        //阅读统计云课程视频
        // x-axis labels
        ArrayList<String> xVals_ydtj = new ArrayList<String>();
        xVals_ydtj.add("云课程视频已查阅");
        xVals_ydtj.add("云课程文档已查阅");
        ArrayList<Entry> yVals1_ydtj = new ArrayList<Entry>();
        // Uses the same four-way split as the experience chart, with privateVideoCount and
        // privateDocCount. Both zero gives equal halves, one zero gives the other a full circle,
        // and both positive show in proportion, e.g. 3 videos and 1 document as 75% and 25%.
        if (result.privateVideoCount == 0 && result.privateDocCount == 0) {
            yVals1_ydtj.add(new Entry(1, 0));
            tv_ysp.setText("云课程视频已阅读" + "0" + "个");
            yVals1_ydtj.add(new Entry(1, 1));
            tv_ywd.setText("云课程文档已查阅" + "0"+ "个");
        } else if (result.privateVideoCount > 0 && result.privateDocCount == 0) {
            yVals1_ydtj.add(new Entry(result.privateVideoCount, 0));
            tv_ysp.setText("云课程视频已阅读" + result.privateVideoCount + "个");
            yVals1_ydtj.add(new Entry(0, 1));
            tv_ywd.setText("云课程文档已查阅" + "0" + "个");
        } else if (result.privateVideoCount == 0 && result.privateDocCount>0) {
            yVals1_ydtj.add(new Entry(0, 0));
            tv_ysp.setText("云课程视频已阅读" + "0" + "个");
            yVals1_ydtj.add(new Entry(result.privateDocCount, 1));
            tv_ywd.setText("云课程文档已查阅" + result.privateDocCount+ "个");
        } else {
            yVals1_ydtj.add(new Entry(result.privateVideoCount, 0));
            tv_ysp.setText("云课程视频已阅读" + result.privateVideoCount + "个");
            yVals1_ydtj.add(new Entry(result.privateDocCount, 1));
            tv_ywd.setText("云课程文档已查阅" + result.privateDocCount + "个");
        }
        // color
        ArrayList<Integer> colors_ydtj = new ArrayList<Integer>();
        colors_ydtj.add(Color.rgb(54, 155, 255));
        colors_ydtj.add(Color.rgb(101, 188, 244));
        PieData mPieData_ydtj = getPieData(xVals_ydtj, yVals1_ydtj, colors_ydtj);
        String text_ydtj = "阅读统计";
        setPieChart(ydtj_piechart, mPieData_ydtj, text_ydtj);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void successResponseMsg(String data, int request) {

    }
    /**
     * @param pieChart
     * @param mPieData
     * @param name  中心文字
     */
    public void setPieChart(PieChart pieChart, PieData mPieData, String name) {

        // Percent mode shows each slice's share of the total rather than its raw value, which is
        // why the fallback entries of 1 and 1 read as 50% each.
        pieChart.setUsePercentValues(true);
        pieChart.setHoleRadius(60); // 半径
        pieChart.setTransparentCircleRadius(61f); // 半透明圈

        pieChart.setRotationEnabled(false);
        pieChart.setDragDecelerationFrictionCoef(0.95f); // 设置阻尼系数

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);

        pieChart.setTransparentCircleColor(Color.WHITE);

        // Sets the angle at which the first slice starts drawing to 120 degrees.
        pieChart.setRotationAngle(120f);
        pieChart.setDescription("");
        // Slice labels are hidden here and the legend is disabled below, so the caption text views
        // are the only key to the slices.
        pieChart.setDrawSliceText(false);
        pieChart.setDrawCenterText(true);

        pieChart.setCenterText(name);
        pieChart.setCenterTextSize(12f);

        // 图例设置
        Legend mLegend = pieChart.getLegend();
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);
        mLegend.setEnabled(false);

        pieChart.setData(mPieData);
    }
    /**
     *
     * @param xValues  x 轴显示的数据
     * @param yValues  y轴饼的值
     * @param colors  饼的颜色
     * @return
     */
    private PieData getPieData(ArrayList<String> xValues, ArrayList<Entry> yValues, ArrayList<Integer> colors) {
        // y轴的集合
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0f); // 设置个饼状图之间的距离
        pieDataSet.setColors(colors);
        // 设置饼状Item被选中时变化的距离
        pieDataSet.setSelectionShift(((getResources().getDisplayMetrics().densityDpi/160f)*5f));
        // The x labels are paired with entries through each entry's x-index, so both lists must
        // hold two items in the same order.
        return new PieData(xValues, pieDataSet);
    }

}
