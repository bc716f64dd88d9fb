/*
 * Loads the tasks of one course for the signed-in student and shows them in a ListView, swapping
 * in a reminder image when there is nothing to show. initView binds the views and keeps the
 * activity as mContext; initData reads courseId from the arguments, sends the request and installs
 * the adapter; onResume sends the same request again. The request names mHandler and message code
 * 1002, and mHandler passes the JSON reply to parseJson. parseJson maps it with Gson, replaces the
 * shared list field and tells the adapter to redraw. Each row shows course, timing, question
 * count, name, type and status, and a click opens a task screen chosen by the task's status and
 * type id.
 */
package com.pririlor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallalio.Interface.MyInterfaceIml;
import com.gallalio.activities.LookCommonActivity;
import com.gallalio.activities.LookPracticalActivity;
import com.gallalio.activities.NoReadActivity;
import com.gallalio.activities.SubjectTestActivity;
import com.gallalio.activities.TestActivity;
import com.gallalio.activities.TestVideoActivity;
import com.gallalio.entity.Result_Task_List;
import com.pririlor.utils.GsonUtil;
import com.pririlor.utils.SharedPrefsUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TaskFragment extends BaseFragment {
    private ListView lv_task;
    private ImageView iv_remind_re;
    /** 任务列表 */
    private List<Result_Task_List.TaskInfoList> list = new ArrayList<Result_Task_List.TaskInfoList>();

    /** 我的任务适配器 */
    private MyAdapter adapter;
    /**
     * Activity captured in initView and used for shared preferences, the request helper and every
     * startActivity call, so getData and the row clicks need initView to have run first.
     */
    private Context mContext;
    /**
     * Course filter taken from the arguments in initData and sent with every request, including
     * the ones onResume makes.
     */
    String courseId;
    @Override
    public View initView() {
        View view= View.inflate(getActivity(), R.layout.fragment_task, null);
        lv_task=(ListView) view.findViewById(R.id.lv_task);
        iv_remind_re = (ImageView) view.findViewById(R.id.iv_remind_re);
        mContext = getActivity();

        return view;
    }

    @Override
    public void initData() {
        // Requires arguments holding a String under "courseId"; with no arguments bundle this
        // throws a NullPointerException, and a non-String value throws a ClassCastException.
        courseId=(String) getArguments().get("courseId");
        // The request goes out before the adapter exists, but init_TaskInfoList_view calls
        // adapter.notifyDataSetChanged. This order relies on the reply being handled only after
        // the next two lines have run.
        getData();
        adapter = new MyAdapter();
        lv_task.setAdapter(adapter);
    }



    /**
     * Builds the request body for the task list and hands it to MyInterfaceIml together with
     * mHandler. The reply is expected on mHandler as message 1002, which handleMessage routes to
     * parseJson.
     */
    private void getData() {

        Map<String, Object>  map=new HashMap<String, Object>();
        // Credentials come from shared preferences under "token" and "loginAccount", with
        // empty-string defaults when nothing is stored.
        String token = SharedPrefsUtil.getValue(mContext, "token", "");
        String account = SharedPrefsUtil.getValue(mContext, "loginAccount", "");

        map.put("userToken", token);
        map.put("loginAccount", account);
        map.put("courseId", courseId);
        // taskStatus is sent as the string "0"; every value in the map is a string except the
        // nested page map.
        map.put("taskStatus", "0");
        // Asks for page 1 with a size of 1000, so the whole list is expected in one reply; no
        // later page is ever requested.
        Map<String, String> page=new HashMap<String, String>();
        page.put("pageIndex", "1");
        page.put("pageSize","1000");
        map.put("page",page);
        MyInterfaceIml myInterfaceIml = new MyInterfaceIml(mContext);
        // The code 1002 passed here is the one mHandler switches on; changing one without the
        // other means the reply is never parsed.
        myInterfaceIml.requestData(mHandler,1002,"http://203.0.113.10:8080//service/student/task/getTaskListInfo/0",map);


    }
    /**
     * 解析我的任务数据
     * @param jsonObject
     */
    private void parseJson(JSONObject jsonObject) {
        Log.d("tag", "我的任务--"+jsonObject.toString());
        // GsonToBean maps the JSON onto Result_Task_List; a null bean takes the outer else branch
        // like any other failure.
        Result_Task_List result_Task_List = GsonUtil.GsonToBean(jsonObject, Result_Task_List.class);
        if (result_Task_List != null) {

            String code = result_Task_List.getResultCode();

            // Only result code "0" counts as success. Every failure branch below hides the list
            // and shows iv_remind_re but leaves list as it was, so the adapter still holds the
            // last loaded data.
            if (code.equals("0")) {

                if (result_Task_List.getResult() != null) {
                    // A present but empty task list takes the same empty-state path as an error.
                    if (result_Task_List.getResult().getTaskInfoList() != null && result_Task_List.getResult().getTaskInfoList().size() > 0) {
                        List<Result_Task_List.TaskInfoList> taskInfoList = result_Task_List.getResult().getTaskInfoList();
                        init_TaskInfoList_view(taskInfoList);


                        // init_TaskInfoList_view has just assigned the non-empty taskInfoList to
                        // list, so this check takes the else branch and shows the list.
                        if (list.size() == 0) {
                            lv_task.setVisibility(View.GONE);
                            iv_remind_re.setVisibility(View.VISIBLE);
                        } else {
                            lv_task.setVisibility(View.VISIBLE);
                            iv_remind_re.setVisibility(View.GONE);
                        }
                    } else {
                        lv_task.setVisibility(View.GONE);
                        iv_remind_re.setVisibility(View.VISIBLE);
                    }
                } else {
                    lv_task.setVisibility(View.GONE);
                    iv_remind_re.setVisibility(View.VISIBLE);
                }

            } else {
                lv_task.setVisibility(View.GONE);
                iv_remind_re.setVisibility(View.VISIBLE);
            }

        } else {
            lv_task.setVisibility(View.GONE);
            iv_remind_re.setVisibility(View.VISIBLE);
        }

    }


    /**
     * The adapter reads the list field on every call, so pointing the field at the reply's list
     * and notifying is enough to redraw. A null or empty argument changes nothing.
     */
    private void init_TaskInfoList_view(List<Result_Task_List.TaskInfoList> taskInfoList) {
        if (taskInfoList != null && taskInfoList.size() > 0) {
            list = taskInfoList;//将本次请求回来的数据存放在成员变量中
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Created in a field initializer with the no-argument Handler constructor, so it is bound to
     * the Looper of the thread that constructs the fragment, and parseJson runs on that thread.
     * Only what 1002 is handled, and its obj must be a JSONObject or the cast throws.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1002:// 服务器返回数据

                    parseJson((JSONObject) msg.obj);
                    break;

            }

        }
    };

    /**
     * Reads the outer list field directly on each call, so it always reflects the latest
     * assignment made in init_TaskInfoList_view.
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
            // Ids are plain positions, so they are not stable across reloads.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // Rows are inflated once, and their child views are cached in a ViewHolder stored as
            // the tag; a recycled row reuses that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.fragment_nosend_item, null);
                holder.tv_nosend_item_name = (TextView) convertView.findViewById(R.id.tv_nosend_item_name);
                holder.tv_nosend_item_course = (TextView) convertView.findViewById(R.id.tv_nosend_item_course);
                holder.tv_nosend_item_time = (TextView) convertView.findViewById(R.id.tv_nosend_item_time);
                holder.tv_nosend_item_last = (TextView) convertView.findViewById(R.id.tv_nosend_item_last);
                holder.tv_nosend_item_total = (TextView) convertView.findViewById(R.id.tv_nosend_item_total);
                holder.tv_nosend_item_build = (TextView) convertView.findViewById(R.id.tv_nosend_item_build);
                holder.tv_nosend_item_test = (TextView) convertView.findViewById(R.id.tv_nosend_item_test);
                holder.iv_lost_course_item_lost = (ImageView) convertView.findViewById(R.id.iv_lost_course_item_lost);
                holder.rl_quanju = (RelativeLayout) convertView.findViewById(R.id.rl_quanju);
                holder.view = convertView.findViewById(R.id.view);
                holder.tv_exam_status = (TextView) convertView.findViewById(R.id.tv_exam_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (!TextUtils.isEmpty(list.get(position).getCourseName())) {

                holder.tv_nosend_item_name.setText("所属课程：" + list.get(position).getCourseName());
            }
            // A non-empty examType marks an exam, and the row shows the exam start and end times.
            // Otherwise it shows the release and end times in the same two fields.
            if (!TextUtils.isEmpty(list.get(position).getExamType())) {

                if (!TextUtils.isEmpty(list.get(position).getExamStartTime())) {
                    holder.tv_nosend_item_time.setText(list.get(position).getExamStartTime());
                }
                if (!TextUtils.isEmpty(list.get(position).getExamEndTime())) {
                    holder.tv_nosend_item_last.setText(list.get(position).getExamEndTime());
                }

            } else {
                if (!TextUtils.isEmpty(list.get(position).getReleaseTime())) {
                    holder.tv_nosend_item_time.setText(list.get(position).getReleaseTime());
                }
                if (!TextUtils.isEmpty(list.get(position).getEndTime())) {
                    holder.tv_nosend_item_last.setText(list.get(position).getEndTime());
                }
            }
            // Maps examStatus to a label: NEW and READY share one label, while PROGRESS, MARKING
            // and END each get their own. The label and the view field are shown together, and a
            // null or unknown status hides both.
            if (list.get(position).getExamStatus() != null) {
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

            // For example, courseNum 3 gives "本学期第3次课", and textPaperNum 20 on the next line gives
            // "20道题".
            holder.tv_nosend_item_course.setText("本学期第" + list.get(position).getCourseNum() + "次课");
            holder.tv_nosend_item_total.setText(list.get(position).getTextPaperNum() + "道题");
            if (list.get(position).getTaskName() != null) {
                // Names of up to 17 characters are shown whole. Longer ones keep their first 15
                // characters plus "...", so a 20-character name shows as 18 characters. A null
                // name leaves the field untouched.
                if (list.get(position).getTaskName().length() <= 17) {
                    holder.tv_nosend_item_build.setText("" + list.get(position).getTaskName());
                } else {
                    holder.tv_nosend_item_build.setText(list.get(position).getTaskName().substring(0, 15) + "...");
                }
            }
            if(list.get(position).getTaskTypeName()==null){
                holder.tv_nosend_item_test.setText("");
            }else{
                holder.tv_nosend_item_test.setText(list.get(position).getTaskTypeName());
            }
            // Status codes "01" to "04" each pick one badge drawable. Only one check can match,
            // since each compares against a different code, and any other status sets no
            // background here.
            if(list.get(position).getStatus()!=null && list.get(position).getStatus().equals("01")){
                holder.iv_lost_course_item_lost.setBackgroundResource(R.drawable.weitijiao);
            }
            if(list.get(position).getStatus()!=null && list.get(position).getStatus().equals("02")){
                holder.iv_lost_course_item_lost.setBackgroundResource(R.drawable.weipiyue);
            }
            if(list.get(position).getStatus()!=null && list.get(position).getStatus().equals("03")){
                holder.iv_lost_course_item_lost.setBackgroundResource(R.drawable.yiwancheng);
            }
            if(list.get(position).getStatus()!=null && list.get(position).getStatus().equals("04")){
                holder.iv_lost_course_item_lost.setBackgroundResource(R.drawable.yiguoqi);
            }
            // A new listener is set on every bind. It captures position and reads list only when
            // clicked, so it acts on whatever item sits at that position in the current list.
            holder.rl_quanju.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Status "01" with type "10130003" always opens TestVideoActivity. Types
                    // "10130001" and "10130002" open only when examStatus is neither NEW nor
                    // READY, so a click on a not-yet-started exam does nothing.
                    if(list.get(position).getStatus()!=null && list.get(position).getStatus().equals("01")){
                        if (list.get(position).getTaskTypeId() != null && list.get(position).getTaskTypeId().equals("10130003")) {
                            //跳转到视频提交界面
                            Intent intent = new Intent(mContext, TestVideoActivity.class);
                            // Appending "" turns the task id into a String extra, whatever type
                            // getTaskId returns.
                            intent.putExtra("taskId", list.get(position).getTaskId() + "");
                            intent.putExtra("examType", list.get(position).getExamType());
                            mContext.startActivity(intent);

                        } else if (list.get(position).getTaskTypeId() != null && list.get(position).getTaskTypeId().equals("10130001")) {//普通任务

                            // The constant-first equals is null-safe: a null examStatus counts as
                            // neither NEW nor READY, so the screen opens.
                            if (!("NEW").equals(list.get(position).getExamStatus()) && !("READY").equals(list.get(position).getExamStatus())) {
                                Intent intent = new Intent(mContext, TestActivity.class);
                                intent.putExtra("taskId", list.get(position).getTaskId() + "");
                                intent.putExtra("flag", "nosend");
                                intent.putExtra("examType", list.get(position).getExamType());
                                mContext.startActivity(intent);
                            }
                        } else if (list.get(position).getTaskTypeId() != null && list.get(position).getTaskTypeId().equals("10130002")) {//主观题任务
                            if (!("NEW").equals(list.get(position).getExamStatus()) && !("READY").equals(list.get(position).getExamStatus())) {
                                Intent intent = new Intent(mContext, SubjectTestActivity.class);
                                intent.putExtra("taskId", list.get(position).getTaskId() + "");
                                intent.putExtra("examType", list.get(position).getExamType());
                                intent.putExtra("flag", "noSend");
                                mContext.startActivity(intent);
                            }
                        }
                    }else if(list.get(position).getStatus()!=null && list.get(position).getStatus().equals("03")){
                        if (list.get(position).getTaskTypeId() != null && list.get(position).getTaskTypeId().equals("10130003")) {
                            Intent intent = new Intent(mContext, LookPracticalActivity.class);
                            intent.putExtra("taskId", list.get(position).getTaskId() + "");
                            mContext.startActivity(intent);
                        } else if (list.get(position).getTaskTypeId() != null && list.get(position).getTaskTypeId().equals("10130001")) {
                            Intent intent = new Intent(mContext, LookCommonActivity.class);
                            intent.putExtra("taskId", list.get(position).getTaskId() + "");
                            intent.putExtra("examType", list.get(position).getExamType());
                            mContext.startActivity(intent);
                        } else if (list.get(position).getTaskTypeId() != null && list.get(position).getTaskTypeId().equals("10130002")) {
                            Intent intent = new Intent(mContext, SubjectTestActivity.class);
                            intent.putExtra("flag", "end");
                            intent.putExtra("examType", list.get(position).getExamType());
                            intent.putExtra("taskId", list.get(position).getTaskId() + "");
                            mContext.startActivity(intent);
                        }
                    }else if(list.get(position).getStatus()!=null && list.get(position).getStatus().equals("02")) {
                        if (list.get(position).getTaskTypeId() != null && list.get(position).getTaskTypeId().equals("10130003")) {
                            //跳转到视频批阅界面
                            Intent intent = new Intent(mContext, NoReadActivity.class);

                            intent.putExtra("taskId", list.get(position).getTaskId() + "");

                            mContext.startActivity(intent);
                        } else if (list.get(position).getTaskTypeId() != null && list.get(position).getTaskTypeId().equals("10130002")) {//主观题任务

                            Intent intent = new Intent(mContext, SubjectTestActivity.class);

                            intent.putExtra("taskId", list.get(position).getTaskId() + "");
                            intent.putExtra("flag", "noRead");
                            mContext.startActivity(intent);
                        }

                    }
                }
            });
            return convertView;
        }

    }
    /**
     * One per inflated row, kept in the row's tag so the findViewById lookups run only when the
     * row is first created.
     */
    public class ViewHolder {
        /** 所属课程 */
        private TextView tv_nosend_item_name;
        /** 课次信息*/
        private TextView tv_nosend_item_course;
        /** 开始时间*/
        private TextView tv_nosend_item_time;
        /** 结束时间*/
        private TextView tv_nosend_item_last;
        /** 总题数*/
        private TextView tv_nosend_item_total;
        /** 任务名*/
        private TextView tv_nosend_item_build;
        /** 任务类型*/
        private TextView tv_nosend_item_test;
        /**状态*/
        private ImageView iv_lost_course_item_lost;
        /**
         * Exam status label, shown or hidden together with view in getView.
         */
        private TextView tv_exam_status;
        /**
         * Row container that receives the click listener set in getView.
         */
        private RelativeLayout rl_quanju;
        private View view;
    }

    /**
     * Sends the request again on every resume, so returning from a task screen reloads the list.
     * It relies on mContext and courseId already being set.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("--","");
        getData();
    }
}
