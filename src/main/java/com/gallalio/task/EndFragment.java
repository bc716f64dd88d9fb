/*
 * Shows the finished tasks (request taskStatus "03") as a paged list with pull-to-refresh and
 * load-more, and opens a detail screen chosen by task type when a row is tapped. initData sends
 * the first request through getData, which asks for page start with 20 rows. The reply comes back
 * to mHandler as message 1002, and parseJson maps it to Result_Task_List, clears list when start
 * is 1, and lets init_TaskInfoList_view append the rows and set whether load-more stays on.
 * onRefresh and onLoadMore wait two seconds on mHandler, then reset or advance start and request
 * again. The adapter, the click listener and the parser all read the same list field.
 */
package com.gallalio.task;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallalio.Interface.MyInterfaceIml;
import com.gallalio.activities.LookCommonActivity;
import com.gallalio.activities.LookPracticalActivity;
import com.gallalio.activities.SubjectTestActivity;
import com.gallalio.entity.Result_Task_List;
import com.gallalio.entity.Result_Task_List.TaskInfoList;
import com.gallalio.view.XListView;
import com.pririlor.fragment.BaseFragment;
import com.pririlor.utils.GsonUtil;
import com.pririlor.utils.SharedPrefsUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 考试结束页面
 */
public class EndFragment extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Its pull-down calls onRefresh and its pull-up calls onLoadMore, because initData registers
     * this fragment as its listener.
     */
    private XListView lv_end;
    /**
     * Holds the rows of every page loaded so far, in arrival order. Only a reply for page 1 clears
     * it, so during a refresh the old rows stay on screen until that reply arrives.
     */
    private List<TaskInfoList> list = new ArrayList<>();
    /**
     * The 1-based page index sent as pageIndex. onRefresh sets it back to 1 and onLoadMore adds 1
     * before requesting.
     */
    private int start = 1;
    /**
     * The total page count from the last successful reply. It stays 0 until one arrives, so a
     * load-more before that moves start to 2 but sends no request.
     */
    private int pagesCount = 0;
    private MyAdapter adapter;
    /**
     * An image shown in place of the list when there are no rows to show.
     */
    private ImageView iv_remind_re;
    private Context mContext;

    @Override
    public View initView() {
        //使用布局
        View view = View.inflate(getActivity(), R.layout.fragment_end, null);
        //控件初始化
        lv_end = (XListView) view.findViewById(R.id.lv_end);
        iv_remind_re = (ImageView) view.findViewById(R.id.iv_remind_re);
        // Kept for building requests, reading saved login values and starting activities from
        // callbacks.
        mContext = getActivity();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {

        // The request goes out before adapter exists, and init_TaskInfoList_view calls
        // notifyDataSetChanged on it. This relies on the reply being delivered later through
        // mHandler, after initData has returned.
        getData();
        adapter = new MyAdapter();

        lv_end.setXListViewListener(this);
        // Load-more is enabled up front; init_TaskInfoList_view turns it off once a reply shows
        // there are no further pages.
        lv_end.setPullLoadEnable(true);
        lv_end.setAdapter(adapter);

        lv_end.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Tapping a row whose task type id is null or matches none of the three codes does
            // nothing. Each target screen gets the task id as a String extra.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1: the list has a header row
                if (list.get(position - 1).getTaskTypeId() != null && list.get(position - 1).getTaskTypeId().equals("10130003")) { // 如果实训任务 跳转到实训详情
                    Intent intent = new Intent(mContext, LookPracticalActivity.class);
                    intent.putExtra("taskId", "" + list.get(position - 1).getTaskId());
                    mContext.startActivity(intent);

                } else if ((list.get(position - 1).getTaskTypeId() != null && list.get(position - 1).getTaskTypeId().equals("10130002"))) { // 如果普通试卷任务
                    Intent intent = new Intent(mContext, SubjectTestActivity.class);
                    intent.putExtra("taskId", "" + list.get(position - 1).getTaskId());
                    intent.putExtra("flag", "end");
                    intent.putExtra("examType", list.get(position - 1).getExamType());
                    mContext.startActivity(intent);
                } else if (list.get(position - 1).getTaskTypeId() != null && list.get(position - 1).getTaskTypeId().equals("10130001")) {//如果为考试任务
                    Intent intent = new Intent(mContext, LookCommonActivity.class);
                    intent.putExtra("taskId", "" + list.get(position - 1).getTaskId());
                    intent.putExtra("examType", list.get(position - 1).getExamType());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    // 获取已结束答题任务
    private void getData() {
        // The request body carries the saved token and login account (empty strings if never
        // saved), the status filter and a nested page map.
        Map<String, Object> paramap = new HashMap<String, Object>();
        String token = SharedPrefsUtil.getValue(mContext, "token", "");
        String loginAccount = SharedPrefsUtil.getValue(mContext, "loginAccount", "");
        paramap.put("userToken", token);
        paramap.put("loginAccount", loginAccount);
        paramap.put("taskStatus", "03");
        Map<String, String> page = new HashMap<String, String>();
        page.put("pageIndex", start + "");
        // A page size of 20 matches the full-page test in init_TaskInfoList_view.
        page.put("pageSize", "20");
        paramap.put("page", page);
        // The reply is handed to mHandler with what 1002, which handleMessage routes to parseJson.
        new MyInterfaceIml(mContext).requestData(mHandler, 1002, "http://203.0.113.10:8080//service/student/task/getTaskListInfo/0", paramap);
    }

    /**
     * Only a result code of "0" changes anything: it stores the page count, clears list for page
     * 1, appends the rows and then shows either the list or the empty image by the new size. Any
     * other code leaves list and visibility as they were, while a null bean shows the empty image.
     */
    private void parseJson(JSONObject data) {
        Log.d("tag", data.toString());
        Result_Task_List taskList = GsonUtil.GsonToBean(data, Result_Task_List.class);
        if (taskList != null) {            //判断是否返回数据为空
            if (taskList.getResultCode().equals("0")) {
                pagesCount = taskList.getResult().getPage().getPages();
                // Page 1 means a first load or a refresh, so the earlier rows are dropped before
                // the new ones are added; later pages only append.
                if (start == 1) {
                    list.clear();
                }
                //获取全部任务详情
                init_TaskInfoList_view(taskList.getResult().getTaskInfoList());
                // This is checked after appending, so an empty page 1 shows the image, while an
                // empty later page leaves the existing rows visible.
                if (list.size() == 0) {
                    lv_end.setVisibility(View.GONE);
                    iv_remind_re.setVisibility(View.VISIBLE);
                } else {
                    lv_end.setVisibility(View.VISIBLE);
                    iv_remind_re.setVisibility(View.GONE);
                }
            }
        } else {
            lv_end.setVisibility(View.GONE);
            iv_remind_re.setVisibility(View.VISIBLE);
        }
    }

    // 这里获取列表 并填充到list中
    private void init_TaskInfoList_view(List<TaskInfoList> taskinfolist) {

        // An empty page adds nothing and leaves the load-more setting as it was.
        if (taskinfolist == null || taskinfolist.size() <= 0) {
            return;
        }
        // 这里判断是否为最后一页    如果当前pagesCount 为1 说明只有一页
        if (pagesCount == 1) {
            // With only one page in total, load-more is turned off whatever the row count.
            // Otherwise a full page of 20 rows keeps it on and a shorter page turns it off; for
            // example, with pagesCount 3 a 7-row page disables it.
            lv_end.setPullLoadEnable(false);
        } else if (taskinfolist.size() >= 20) {
            lv_end.setPullLoadEnable(true);

        } else {
            lv_end.setPullLoadEnable(false);
        }
        list.addAll(taskinfolist);
        adapter.notifyDataSetChanged();
    }

    /**
     * Ends both the pull-down and the pull-up indicators, whichever one started, and sets the
     * header's refresh-time label.
     */
    private void onLoad() {
        lv_end.stopRefresh();
        lv_end.stopLoadMore();
        lv_end.setRefreshTime("刚刚");
    }

    /**
     * The Handler is created with no Looper argument, so it uses the Looper of the thread
     * constructing the fragment. Server replies and the delayed refresh and load-more runnables
     * all run on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1002:
                    // msg.obj is expected to hold the JSON reply object.
                    parseJson((JSONObject) msg.obj);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {

        // Runs after a 2-second delay. Setting start back to 1 makes parseJson clear list when the
        // reply arrives.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                start = 1;
                onLoad();
                getData();
            }
        }, 2000);

    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {

        // For example, with pagesCount 3 and start 3, start becomes 4, which is over 3, so only
        // the indicators stop and no request is sent. start keeps growing on each further pull
        // until a refresh resets it.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                start++;
                onLoad();
                // start is advanced before this check, so it names the page about to be requested.
                if (start <= pagesCount) {
                    getData();
                }
            }
        }, 2000);

    }

    /**
     * Draws each entry of list as a fragment_end_item row, reusing recycled views through a
     * ViewHolder stored in each view's tag.
     */
    private class MyAdapter extends BaseAdapter {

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
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A new row is inflated only when there is no recycled view. Otherwise the row's
            // cached holder is reused, which skips the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.fragment_end_item, null);
                holder.tv_end_item_name = (TextView) convertView.findViewById(R.id.tv_end_item_name);
                holder.tv_end_item_course = (TextView) convertView.findViewById(R.id.tv_end_item_course);
                holder.tv_end_item_total = (TextView) convertView.findViewById(R.id.tv_end_item_total);
                holder.tv_end_item_build = (TextView) convertView.findViewById(R.id.tv_end_item_build);
                holder.tv_end_item_test = (TextView) convertView.findViewById(R.id.tv_end_item_test);
                holder.view = convertView.findViewById(R.id.view);
                holder.tv_exam_status = (TextView) convertView.findViewById(R.id.tv_exam_status);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (!TextUtils.isEmpty(list.get(position).getCourseName())) {
                holder.tv_end_item_name.setText(list.get(position).getCourseName());
            }
            //考试状态
            // NEW / READY：备考
            // PROGRESS：考试中
            // MARKING：批阅
            // END：结束
            if (list.get(position).getExamStatus() != null) {
                // The four known status values show the divider view and a status label. Null or
                // any other value hides both, so a recycled row never keeps an old label.
                if (list.get(position).getExamStatus().equals("NEW") || list.get(position).getExamStatus().equals("READY")) {
                    holder.view.setVisibility(View.VISIBLE);
                    holder.tv_exam_status.setVisibility(View.VISIBLE);
                    holder.tv_exam_status.setText("备考");
                } else if (list.get(position).getExamStatus().equals("PROGRESS")) {
                    holder.view.setVisibility(View.VISIBLE);
                    holder.tv_exam_status.setVisibility(View.VISIBLE);
                    holder.tv_exam_status.setText("考试中");
                } else if (list.get(position).getExamStatus().equals("MARKING")) {
                    holder.view.setVisibility(View.VISIBLE);
                    holder.tv_exam_status.setVisibility(View.VISIBLE);
                    holder.tv_exam_status.setText("批阅");
                } else if (list.get(position).getExamStatus().equals("END")) {
                    holder.view.setVisibility(View.VISIBLE);
                    holder.tv_exam_status.setVisibility(View.VISIBLE);
                    holder.tv_exam_status.setText("结束");
                } else {
                    holder.view.setVisibility(View.GONE);
                    holder.tv_exam_status.setVisibility(View.GONE);
                }
            } else {
                holder.view.setVisibility(View.GONE);
                holder.tv_exam_status.setVisibility(View.GONE);
            }
            // The course number and the question count are placed into fixed Chinese phrases.
            holder.tv_end_item_course.setText("本学期第" + list.get(position).getCourseNum() + "次课");
            holder.tv_end_item_total.setText(list.get(position).getTextPaperNum() + "道题");
            if (list.get(position).getTaskName() != null) {
                // Names of up to 17 characters are shown whole. Longer names are cut to their
                // first 15 characters plus "...", so a 20-character name shows 15 characters and
                // the dots.
                if (list.get(position).getTaskName().length() <= 17) {
                    holder.tv_end_item_build.setText(list.get(position).getTaskName());
                } else {
                    holder.tv_end_item_build.setText(list.get(position).getTaskName().substring(0, 15) + "...");
                }
            }
            if (!TextUtils.isEmpty(list.get(position).getTaskTypeName())) {
                holder.tv_end_item_test.setText(list.get(position).getTaskTypeName());
            } else {
                // The type is cleared explicitly so a recycled row does not show the previous
                // row's type.
                holder.tv_end_item_test.setText("");
            }
            return convertView;
        }
    }

    /**
     * Caches one row's child views; one instance is created per inflated row and stored as its
     * tag.
     */
    public class ViewHolder {
        private View view;
        private TextView tv_exam_status;
        private TextView tv_end_item_name;
        private TextView tv_end_item_course;
        private TextView tv_end_item_total;
        private TextView tv_end_item_build;
        private TextView tv_end_item_test;
    }
}
