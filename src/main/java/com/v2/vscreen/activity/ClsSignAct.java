/*
 * Lets the user pick a day on a calendar and sign in to one class course for that day. The course
 * id arrives as the "pid" intent extra in onInitData, which also sets up the calendar and
 * registers the date listener that writes selDate. Tapping the OK button checks that selDate is
 * set and then sends pid, selDate and the user token through c_A10007. The success callback shows
 * a toast and leaves the page.
 */
package com.v2.vscreen.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter;
import com.prolificinteractive.materialcalendarview.format.MonthArrayTitleFormatter;
import com.v2.vbase.VBarPage;
import com.view.library.button.StateButton;
import com.xy.util.VLogUtil;
import com.xy.util.VStringUtil;
import com.yxt.stu.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 课程签到
 */
public class ClsSignAct extends VBarPage {

    @BindView(R.id.calendarView)
    public MaterialCalendarView calendarView;
    @BindView(R.id.btn_ok)
    public StateButton btn_ok;

    private Context mContext;

    private String pid;
    /**
     * Stays null until the user taps a day, and onClick refuses to submit while it is blank.
     */
    private String selDate;

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_activity_cls_signin;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mContext = this;
        setMidTitle("签到");

    }


    @Override
    protected void onInitData() {
        pid = getIntent().getStringExtra("pid");

        btn_ok.setText("立即签到");

        calendarView.setTitleFormatter(new MonthArrayTitleFormatter(getResources().getTextArray(R.array.custom_months)));
        calendarView.setWeekDayFormatter(new ArrayWeekDayFormatter(getResources().getTextArray(R.array.custom_weekdays)));

        Calendar calendar = Calendar.getInstance();
        // This only highlights today. The date listener is registered below, after this call, so
        // it cannot fill selDate, and the user still has to tap a day before signing in.
        calendarView.setSelectedDate(calendar.getTime());

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // Built as year-month-day with no zero padding, so single-digit months and days
                // stay one character. getMonth() counts from 0 in this calendar version.
                selDate = date.getYear() + "-" + (date.getMonth() + 1) + "-" + date.getDay();
                VLogUtil.d("van",date.getYear() + "---" + date.getMonth() + "---" + date.getDay());
            }
        });


    }

    @Override
    public void successResponseMsg(String msg, int requestCode) {
        // requestCode is not checked, so any successful response this page receives is reported as
        // a sign-in and closes the page.
        showToast("签到成功");
        jumpBack();
    }

    private void submitSignIn() {
        Map<String, Object> map = new HashMap<>();
        map.put("userToken", userToken());
        map.put("classCourseId", pid);
        // The picked day goes out under the startDate key, in the unpadded year-month-day form
        // built by the listener.
        map.put("startDate", selDate);
        c_A10007(map);
    }

    @OnClick({R.id.btn_ok})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            if (VStringUtil.isBlank(selDate)) {
                showToast("请选择日期");
            } else {
                submitSignIn();
            }

        }
    }

}
