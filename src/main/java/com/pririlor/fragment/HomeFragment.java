/*
 * Shows a student's home screen by posting the stored token and login account to a home-page
 * service, then filling the current-course card, the next-course card, the task list and this
 * week's schedule from the JSON reply handled in uiHandler. parseJson is the single fan-out point:
 * it passes each section of the reply to its own init_ method only when that section is present.
 * The task rows and schedule rows share listTask, schedule_data and class_time with their
 * adapters. Because the init_ methods append, these lists must be cleared before each new fetch. A
 * swipe refresh or a "home" event on EventBus runs that clear-then-fetch sequence, and tapping a
 * card or a task row opens an activity.
 */
package com.pririlor.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallalio.Interface.MyInterfaceIml;
import com.gallalio.activities.CourseDetailsActivity;
import com.gallalio.activities.LoginActivity;
import com.gallalio.activities.SettingActivity;
import com.gallalio.activities.SubjectTestActivity;
import com.gallalio.activities.TestActivity;
import com.gallalio.activities.TestVideoActivity;
import com.gallalio.entity.Course;
import com.gallalio.entity.HomeEntity;
import com.gallalio.entity.Student;
import com.gallalio.view.MyListview;
import com.pririlor.utils.Constants;
import com.pririlor.utils.GsonUtil;
import com.pririlor.utils.ImageloaderUtils;
import com.pririlor.utils.SharedPrefsUtil;
import com.pririlor.utils.ToastUtils;
import com.pririlor.utils.Utils;
import com.yxt.stu.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Pull-to-refresh container; uiHandler stops its spinner once a reply arrives, whichever path
     * started the fetch.
     */
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set from getActivity() in initView and used for preferences, the request, the dialog and the
     * intents fired from task rows.
     */
    public Context mContext = null;
    private Course mCourseIng;
    private Course mCourseNext;
    private Student mStudent;
    /**
     * Becomes true on the first "home" tab event and is never reset; while true, init_task_view
     * empties listTask before adding new tasks.
     */
    private boolean flag = false;
    private TaskAdapter taskAdapter;


    /**
     * Last parsed reply, replaced on every response, including replies whose result code is not
     * "0".
     */
    private HomeEntity data;

    TextView tv_currentCourse;
    TextView tv_nameOfCuorse;
    TextView tv_teacher;
    TextView tv_count_courses;
    TextView tv_time;
    TextView tv_address;
    TextView tv_nextCourse;

    ImageView iv2_teacher;
    ImageView iv2_clock;
    ImageView iv2_classroom;


    TextView tv2_nameOfCuorse;
    TextView tv2_teacher;
    TextView tv2_count_courses;
    TextView tv2_time;
    TextView tv2_address;

    ListView lvCourse;
    MyListview lvTask;

    private RelativeLayout rl_current_class;
    private RelativeLayout rl_next_class;


    ImageView iv_select;
    ImageView icon_car1;
    ImageView iv_teacher;
    ImageView iv_clock;
    ImageView iv_classroom;

    ImageView iv_select2;
    ImageView icon_car2;
    /**
     * Static, so it holds the CourseAdapter of the most recently initialised HomeFragment; it is
     * typed as Adapter, hence the BaseAdapter casts before notifyDataSetChanged.
     */
    public static Adapter CouresAdapter;
    /**
     * Course ids of the two cards as text, set when a reply carries that card; onClick only
     * navigates when the matching id is non-empty.
     */
    private String nextid;
    private String currid;

    @Override
    public View initView() {
        // Captured first, because every later preference read, request and intent built from this
        // fragment goes through mContext.
        mContext = getActivity();
        View view = View.inflate(getActivity(), R.layout.fragment_home, null);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.sw_1);


        iv_select = (ImageView) view.findViewById(R.id.iv_select);
        icon_car1 = (ImageView) view.findViewById(R.id.icon_car1);
        iv_teacher = (ImageView) view.findViewById(R.id.iv_teacher);
        iv_clock = (ImageView) view.findViewById(R.id.iv_clock);
        iv_classroom = (ImageView) view.findViewById(R.id.iv_classroom);

        iv_select2 = (ImageView) view.findViewById(R.id.iv_select2);
        icon_car2 = (ImageView) view.findViewById(R.id.icon_car2);
        iv2_teacher = (ImageView) view.findViewById(R.id.iv2_teacher);
        iv2_clock = (ImageView) view.findViewById(R.id.iv2_clock);
        iv2_classroom = (ImageView) view.findViewById(R.id.iv2_classroom);

        tv_currentCourse = (TextView) view.findViewById(R.id.tv_currentCourse);
        tv_nameOfCuorse = (TextView) view.findViewById(R.id.tv_nameOfCuorse);
        tv_teacher = (TextView) view.findViewById(R.id.tv_teacher);
        tv_count_courses = (TextView) view.findViewById(R.id.tv_count_courses);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_nextCourse = (TextView) view.findViewById(R.id.tv_nextCourse);

        tv2_nameOfCuorse = (TextView) view.findViewById(R.id.tv2_nameOfCuorse);
        tv2_teacher = (TextView) view.findViewById(R.id.tv2_teacher);
        tv2_count_courses = (TextView) view.findViewById(R.id.tv2_count_courses);
        tv2_time = (TextView) view.findViewById(R.id.tv2_time);
        tv2_address = (TextView) view.findViewById(R.id.tv2_address);
        lvTask = (MyListview) view.findViewById(R.id.list_task);
        lvCourse = (ListView) view.findViewById(R.id.lv_course);

        rl_current_class = (RelativeLayout) view.findViewById(R.id.rl_current_class);
        rl_next_class = (RelativeLayout) view.findViewById(R.id.rl_next_class);

        // Both cards and the settings icon route to onClick, which switches on the view id.
        rl_current_class.setOnClickListener(this);

        rl_next_class.setOnClickListener(this);
        view.findViewById(R.id.iv_settings).setOnClickListener(this);

        // Paired with the unregister in onDestroy; from here on, any String posted to the default
        // bus reaches onEventMainThread.
        EventBus.getDefault().register(this);
        setRefrsh();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收切换tab数据
     *
     * @param s
     */
    public void onEventMainThread(String s) {
        // EventBus delivers String events here on the main thread by its method-name convention,
        // and any string other than "home" is ignored. Clearing all three lists and notifying both
        // adapters before getData empties the screen first, so the appended reply does not double
        // the rows; with five days already listed, skipping the clear would leave ten.
        if (s.equals("home")) {
            // Setting flag also makes init_task_view clear listTask itself on this and every later
            // reply.
            flag = true;
            schedule_data.clear();
            class_time.clear();
            listTask.clear();
            taskAdapter.notifyDataSetChanged();
            ((BaseAdapter) CouresAdapter).notifyDataSetChanged();
            getData();
        }
    }

    private void setRefrsh() {
        // Runs the same clear, notify and fetch sequence as the "home" event, but leaves flag
        // unchanged.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                schedule_data.clear();
                class_time.clear();
                listTask.clear();
                taskAdapter.notifyDataSetChanged();
                ((BaseAdapter) CouresAdapter).notifyDataSetChanged();
                getData();

            }
        });
    }

    @Override
    public void initData() {

        // The reply is handled in uiHandler, which cancels the progress dialog shown on the next
        // line.
        getData();
        showProgress(getActivity());
        taskAdapter = new TaskAdapter();
        // Both the refresh listener and the tab event cast and notify CouresAdapter, so they rely
        // on initData having created it here.
        CouresAdapter = new CourseAdapter();
        lvCourse.setAdapter((ListAdapter) CouresAdapter);
    }

    /**
     * Converts the reply to a HomeEntity with GsonUtil and passes each non-null section to its
     * init_ method. An absent section leaves its views as they were. A result code other than "0"
     * only shows a network-error toast, and a null conversion does nothing.
     */
    private void parseJson(JSONObject json) {
        Log.d("tag", json.toString());
        data = GsonUtil.GsonToBean(json, HomeEntity.class);
        if (data != null) {
            if (data.getResultCode().equals("0")) {
                if (data.getResult() != null) {
                    if (data.getResult().getStudentVO() != null) {
                        init_user_view(data.getResult().getStudentVO());
                    }
                    if (data.getResult().getCurrentCourse() != null) {
                        init_current_view(data.getResult().getCurrentCourse());
                    }
                    if (data.getResult().getNextCourse() != null) {
                        init_next_view(data.getResult().getNextCourse());
                    }
                    // An empty task list is skipped, so listTask keeps whatever the caller left in
                    // it, which the refresh and tab paths have already cleared.
                    if (data.getResult().getTaskList() != null && data.getResult().getTaskList().size() > 0) {
                        init_task_view(data.getResult().getTaskList());
                    }
                    if (data.getResult().getWeeksSchedule() != null) {
                        init_schedule_view(data.getResult().getWeeksSchedule());
                    }
                }
            } else {
                ToastUtils.show(getActivity(), " 网络异常");
            }
        }
    }

    /**
     * 跳转到登录界面
     */
    private void goLogin() {
        // The dialog cannot be cancelled, so the user can leave it only through its one button,
        // which starts LoginActivity from mContext.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("用户信息已过期,请重新登录");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);

            }
        });
        builder.create().show();
    }


    /**
     * 用户信息界面
     */
    private void init_user_view(HomeEntity.StudentVO useInfo) {
        // Publishes the student info through the static Constants.vo; nothing on this screen is
        // drawn from it.
        Constants.vo = useInfo;
    }

    /**
     * 当前课程布局
     */
    private void init_current_view(HomeEntity.CurrentCourse current) {
        // Each text view is set only when its value is non-null, so a missing field keeps the text
        // from an earlier reply or from the layout.
        if (current != null) {
            if (current.getCourseName() != null) {
                tv_nameOfCuorse.setText(current.getCourseName());
            }
            if (current.getTeacherName() != null) {
                tv_teacher.setText(current.getTeacherName());
            }
            if (!("" + current.getCourseNum()).trim().isEmpty()) {
                // For example, a course number of 7 gives "本学期第7次课".
                tv_count_courses.setText("本学期第" + current.getCourseNum() + "次课");
            }
            if (current.getCourseTime() != null) {
                tv_time.setText(current.getCourseTime());
            }
            if (current.getCourseAddress() != null) {
                tv_address.setText(current.getCourseAddress());
            }
            // Kept for onClick, so tapping the current-course card opens CourseDetailsActivity
            // with this id as "courseId".
            currid = current.getCourseId() + "";

            // Loads pic2 into the card icon, with course01 as the placeholder image.
            ImageloaderUtils.showImgaeWithPh1(current.getPic2(), icon_car1, R.drawable.course01);
        }
    }

    /**
     * 下次课程布局
     *
     * @param next
     */
    private void init_next_view(HomeEntity.CurrentCourse next) {
        // Mirrors init_current_view for the second card, writing to the tv2_ views, icon_car2 and
        // nextid.
        if (next != null) {
            if (next.getCourseName() != null) {
                tv2_nameOfCuorse.setText(next.getCourseName());
            }
            if (next.getTeacherName() != null) {
                tv2_teacher.setText(next.getTeacherName());
            }
            if (!("" + next.getCourseNum()).trim().isEmpty()) {
                tv2_count_courses.setText("本学期第" + next.getCourseNum() + "次课");
            }
            if (next.getCourseTime() != null) {
                tv2_time.setText(next.getCourseTime());
            }
            if (next.getCourseAddress() != null) {
                tv2_address.setText(next.getCourseAddress());
            }
            nextid = next.getCourseId() + "";
            ImageloaderUtils.showImgaeWithPh1(next.getPic2(), icon_car2, R.drawable.course01);
        }
    }


    /**
     * Backing list handed to taskAdapter through setData, so the adapter reads the same object
     * that this fragment clears and refills.
     */
    private List<HomeEntity.TaskList> listTask = new ArrayList<>();

    private void init_task_view(List<HomeEntity.TaskList> list) {
        // flag is true only after a "home" event; on the first load the list starts empty anyway.
        if (flag) {
            listTask.clear();
        }
        if (list != null && list.size() > 0) {
            listTask.addAll(list);
            taskAdapter.setData(listTask);
            // The adapter is set on the list view for every non-empty reply, which rebinds the
            // rows to the new contents.
            lvTask.setAdapter(taskAdapter);
            taskAdapter.notifyDataSetChanged();
            lvTask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                }
            });
        }
    }



    /**
     * One entry per day, index-aligned with class_time: entry i holds the lessons shown under the
     * date class_time.get(i).
     */
    private List<List<HomeEntity.CurrentCourse>> schedule_data = new ArrayList<>();
    private List<String> class_time = new ArrayList<>();

    /**
     * Appends day slots A to E in that order, each adding its lesson list and its date together so
     * both lists grow in step; a full reply gives five rows in CourseAdapter. getA() through
     * getE() are called without null checks, so every slot must be present in the reply.
     */
    private void init_schedule_view(HomeEntity.WeeksSchedule weeksSchedule) {
        if (weeksSchedule != null) {
            if (weeksSchedule.getA().getCourseScheduleVolist().size() >= 0) {
                schedule_data.add(weeksSchedule.getA().getCourseScheduleVolist());
                class_time.add(weeksSchedule.getA().getClassData());
            }
            if (weeksSchedule.getB().getCourseScheduleVolist().size() >= 0) {
                schedule_data.add(weeksSchedule.getB().getCourseScheduleVolist());
                class_time.add(weeksSchedule.getB().getClassData());
            }
            if (weeksSchedule.getC().getCourseScheduleVolist().size() >= 0) {
                schedule_data.add(weeksSchedule.getC().getCourseScheduleVolist());
                class_time.add(weeksSchedule.getC().getClassData());
            }
            if (weeksSchedule.getD().getCourseScheduleVolist().size() >= 0) {
                schedule_data.add(weeksSchedule.getD().getCourseScheduleVolist());
                class_time.add(weeksSchedule.getD().getClassData());
            }
            if (weeksSchedule.getE().getCourseScheduleVolist().size() >= 0) {
                schedule_data.add(weeksSchedule.getE().getCourseScheduleVolist());
                class_time.add(weeksSchedule.getE().getClassData());
            }
            ((BaseAdapter) CouresAdapter).notifyDataSetChanged();
            // Called after the adapter is notified, so the helper works with the updated row count
            // of lvCourse.
            Utils.setListViewHeightBasedOnChildren(lvCourse);
        }
    }

    /**
     * Created while the fragment is built, so it handles messages on that thread. Only what ==
     * 1001, the code getData passes with its request, is acted on. The progress dialog and the
     * swipe spinner are stopped before parsing, so they clear even when parseJson only shows an
     * error toast.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                cancleProgress();
                refreshLayout.setRefreshing(false);
                parseJson((JSONObject) msg.obj);
            }
        }

    };

    /**
     * Reads the values saved under "token" and "loginAccount", using empty text when absent. It
     * hands them, with uiHandler and code 1001, to MyInterfaceIml, and the JSON reply is expected
     * back in uiHandler as msg.obj.
     */
    private void getData() {
        Map<String, Object> params = new HashMap<String, Object>();
        String userToken = SharedPrefsUtil.getValue(mContext, "token", "");
        String loginAccount = SharedPrefsUtil.getValue(mContext, "loginAccount", "");
        params.put("userToken", userToken);
        params.put("loginAccount", loginAccount);
        new MyInterfaceIml(mContext).requestData(uiHandler,
               1001, "http://203.0.113.10:8080//service/student/home/getHomePageInfo/0", params);


    }

    @Override
    public void onClick(View view) {
        // Card taps forward the stored course id as the "courseId" extra; until a reply has set
        // that id, the tap does nothing.
        switch (view.getId()) {
            case R.id.iv_settings:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rl_current_class:
                if (currid != null && !currid.equals("")) {
                    Intent scheduleIntent = new Intent(getActivity(), CourseDetailsActivity.class);
                    scheduleIntent.putExtra("courseId", currid);
                    startActivity(scheduleIntent);
                }
                break;
            case R.id.rl_next_class:
                if (nextid != null && !nextid.equals("")) {
                    Intent scheduleIntent = new Intent(getActivity(), CourseDetailsActivity.class);
                    scheduleIntent.putExtra("courseId", nextid);
                    startActivity(scheduleIntent);
                }
                break;
        }
    }

    /**
     * mCourseNext, mStudent and mCourseIng are reached only through these accessors; nothing else
     * in this class reads or writes them.
     */
    public Course getmCourseNext() {
        return mCourseNext;
    }

    public void setmCourseNext(Course mCourseNext) {
        this.mCourseNext = mCourseNext;
    }

    public Student getmStudent() {
        return mStudent;
    }

    public void setmStudent(Student mStudent) {
        this.mStudent = mStudent;
    }

    public Course getmCourseIng() {
        return mCourseIng;
    }

    public void setmCourseIng(Course mCourseIng) {
        this.mCourseIng = mCourseIng;
    }

    /**
     * Binds the rows of listTask; setData must be called before the list view asks for a count,
     * because getCount reads list directly.
     */
    class TaskAdapter extends BaseAdapter {

        private List<HomeEntity.TaskList> list;

        public void setData(List<HomeEntity.TaskList> datas) {
            list = datas;
        }

        /**
         * Has accessors only; getView inflates through LayoutInflater.from(getActivity()) instead.
         */
        private LayoutInflater mInflater;


        public LayoutInflater getmInflater() {
            return mInflater;
        }

        public void setmInflater(LayoutInflater mInflater) {
            this.mInflater = mInflater;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new row is inflated and its views looked up once, while a recycled row gets them
            // back from its tag.
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.task_item, null);
                initConverView(view, holder);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            setConvertView(list.get(position), holder);

            // A fresh listener is attached on every bind, so a recycled row opens the task now at
            // position rather than the one it showed before.
            holder.rl_rl_task.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Routes by task type id. 10130003 opens TestVideoActivity, 10130001 opens
                    // TestActivity with flag "nosend", and 10130002 opens SubjectTestActivity with
                    // flag "noSend". For each type, a status of NEW or READY makes the tap do
                    // nothing, and a null or unlisted type id is ignored.
                    if (list.get(position).getTaskTypeId() != null && list.get(position).getTaskTypeId().equals("10130003")) {
                        if ("NEW".equals(list.get(position).getExamStatus()) || "READY".equals(list.get(position).getExamStatus())) {
                        } else {
                            Intent intent = new Intent(mContext, TestVideoActivity.class);
                            // taskId is sent as text, converted by concatenating it with an empty
                            // string.
                            intent.putExtra("taskId", "" + list.get(position).getTaskId());
                            intent.putExtra("examType", list.get(position).getExamType());
                            mContext.startActivity(intent);
                        }
                    } else if (list.get(position).getTaskTypeId() != null && list.get(position).getTaskTypeId().equals("10130001")) {
                        if ("NEW".equals(list.get(position).getExamStatus()) || "READY".equals(list.get(position).getExamStatus())) {
                        } else {
                            Intent intent = new Intent(mContext, TestActivity.class);
                            intent.putExtra("taskId", "" + list.get(position).getTaskId() + "");
                            intent.putExtra("examType", list.get(position).getExamType());
                            intent.putExtra("flag", "nosend");
                            mContext.startActivity(intent);
                        }
                    } else if (list.get(position).getTaskTypeId() != null && list.get(position).getTaskTypeId().equals("10130002")) {
                        //主观题
                        if ("NEW".equals(list.get(position).getExamStatus()) || "READY".equals(list.get(position).getExamStatus())) {
                        } else {
                            Intent intent = new Intent(mContext, SubjectTestActivity.class);
                            intent.putExtra("taskId", "" + list.get(position).getTaskId() + "");
                            intent.putExtra("examType", list.get(position).getExamType());
                            intent.putExtra("flag", "noSend");
                            mContext.startActivity(intent);
                        }
                    }


                }
            });

            return view;
        }

        /**
         * Sets only the fields that are present, so a recycled row can keep text from an earlier
         * task when the new task lacks a field.
         */
        private void setConvertView(HomeEntity.TaskList item, ViewHolder holder) {
            if (item.getCourseName() != null) {
                holder.tvName.setText("所属课程:" + item.getCourseName());
            }
            if (!("" + item.getCourseNum()).trim().isEmpty()) {
                holder.tvCount.setText("本学期第" + item.getCourseNum() + "次课");
            }
            // The status label and the extra view are shown or hidden together. NEW and READY
            // share the 备考 label, and any unlisted status or a null status hides both.
            if (item.getExamStatus() != null) {
                if (item.getExamStatus().equals("NEW") || item.getExamStatus().equals("READY")) {
                    holder.view.setVisibility(View.VISIBLE);
                    holder.tv_exam_status.setVisibility(View.VISIBLE);
                    holder.tv_exam_status.setText("备考");
                } else if (item.getExamStatus().equals("PROGRESS")) {
                    holder.view.setVisibility(View.VISIBLE);
                    holder.tv_exam_status.setVisibility(View.VISIBLE);
                    holder.tv_exam_status.setText("考试中");
                } else if (item.getExamStatus().equals("MARKING")) {
                    holder.view.setVisibility(View.VISIBLE);
                    holder.tv_exam_status.setVisibility(View.VISIBLE);
                    holder.tv_exam_status.setText("批阅");
                } else if (item.getExamStatus().equals("END")) {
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
            // A non-empty examType switches the two time lines to the exam start and end times;
            // otherwise the release and end times are used. In both cases, an end time that is
            // null or empty shows 未定.
            if (!TextUtils.isEmpty(item.getExamType())) {
                if (item.getExamStartTime() != null) {
                    holder.tvTimeIng.setText("开始时间: " + item.getExamStartTime());
                }

                if (item.getExamEndTime() != null && !item.getExamEndTime().equals("")) {
                    holder.tvTimeFinsh.setText("截至时间: " + item.getExamEndTime());
                } else {
                    holder.tvTimeFinsh.setText("截至时间: 未定");
                }
            } else {
                if (item.getReleaseTime() != null) {
                    holder.tvTimeIng.setText("布置时间: " + item.getReleaseTime());
                }
                if (item.getEndTime() != null && !item.getEndTime().equals("")) {
                    holder.tvTimeFinsh.setText("截至时间: " + item.getEndTime());
                } else {
                    holder.tvTimeFinsh.setText("截至时间: 未定");
                }
            }


            if (!("" + item.getTextPaperNum()).trim().isEmpty()) {
                holder.tvQuestionCount.setText(item.getTextPaperNum() + "道题");
            }
            if (item.getTaskName() != null) {
                // Names longer than 13 characters are cut, so a 20-character name shows its first
                // 13 plus "...", 16 characters on screen.
                if (item.getTaskName().length() <= 13) {
                    holder.tvTaskName.setText(item.getTaskName());
                } else {
                    holder.tvTaskName.setText(item.getTaskName().substring(0, 13) + "...");
                }
            }
            if (item.getTaskTypeName() != null) {
                holder.tvTaskType.setText(item.getTaskTypeName());
            }
        }

        /**
         * Looks up every row view once per inflated row; the holder keeps them for later binds.
         */
        private void initConverView(View v, ViewHolder holder) {
            holder.tvName = (TextView) v.findViewById(R.id.tv_task_item_name);
            holder.tvCount = (TextView) v.findViewById(R.id.tv_task_item_term);
            holder.tvTimeIng = (TextView) v.findViewById(R.id.tv_task_item_time);
            holder.tvTimeFinsh = (TextView) v.findViewById(R.id.tv_task_item_last);
            holder.tvQuestionCount = (TextView) v.findViewById(R.id.tv_task_item_total);
            holder.tvTaskName = (TextView) v.findViewById(R.id.tv_task_item_build);
            holder.tvTaskType = (TextView) v.findViewById(R.id.tv_task_item_test);
            holder.rl_rl_task = (RelativeLayout) v.findViewById(R.id.rl_rl_task);
            holder.view = v.findViewById(R.id.view);
            holder.tv_exam_status = (TextView) v.findViewById(R.id.tv_exam_status);
        }

        class ViewHolder {
            private TextView tvName;
            private TextView tvCount;
            private TextView tvTimeIng;
            private TextView tvTimeFinsh;
            private TextView tvQuestionCount;
            private TextView tvTaskName;
            private TextView tvTaskType;
            private RelativeLayout rl_rl_task;
            private View view;
            private TextView tv_exam_status;
        }
    }

    /**
     * 本周课程: 每天一行, 日期下是当天的课
     */
    class CourseAdapter extends BaseAdapter {

        /**
         * The row count follows class_time and relies on schedule_data having the same length.
         */
        @Override
        public int getCount() {
            return class_time.size();
        }

        @Override
        public Object getItem(int i) {
            return schedule_data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.home_course_item, null);
                holder.tvDate = (TextView) view.findViewById(R.id.tv_course_date);
                holder.llLessons = (LinearLayout) view.findViewById(R.id.ll_course_lessons);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tvDate.setText(class_time.get(position));
            // Removes lessons left from the day this recycled row showed before, then adds one
            // child per lesson; a day with no lessons shows only its date.
            holder.llLessons.removeAllViews();
            for (HomeEntity.CurrentCourse course : schedule_data.get(position)) {
                // Inflated with the container as parent but not attached, so LinearLayout layout
                // params apply and addView attaches the child exactly once.
                View item = LayoutInflater.from(getActivity()).inflate(R.layout.anpai_child_item, holder.llLessons, false);
                setConvertView(course, item);
                holder.llLessons.addView(item);
            }
            return view;
        }

        /**
         * Text fields are set only when non-empty, while the term line is always written; a course
         * number of 3 gives "本学期第3节课".
         */
        private void setConvertView(HomeEntity.CurrentCourse course, View item) {
            if (!TextUtils.isEmpty(course.getCourseName())) {
                ((TextView) item.findViewById(R.id.tv_anpai_item_name)).setText(course.getCourseName());
            }
            if (!TextUtils.isEmpty(course.getTeacherName())) {
                ((TextView) item.findViewById(R.id.tv_anpai_item_teacher)).setText(course.getTeacherName());
            }
            if (!TextUtils.isEmpty(course.getCourseTime())) {
                ((TextView) item.findViewById(R.id.tv_anpai_item_time)).setText(course.getCourseTime());
            }
            if (!TextUtils.isEmpty(course.getCourseAddress())) {
                ((TextView) item.findViewById(R.id.tv_anpai_item_room1)).setText(course.getCourseAddress());
            }
            ((TextView) item.findViewById(R.id.tv_anpai_item_term)).setText("本学期第" + course.getCourseNum() + "节课");
        }

        class ViewHolder {
            private TextView tvDate;
            private LinearLayout llLessons;
        }
    }

}
