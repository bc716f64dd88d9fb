/*
 * Shows a paged, pull-to-refresh list of courses fetched from a remote service, requested with
 * courseStatus "DON" and an optional course-name search. initView inflates the layout, and
 * initData wires the adapter, row clicks and the query button before loading the first page.
 * getData posts a request whose reply comes back on mHandler as message 1002. parseJson reads that
 * reply into Course_List, and init_course_view adds its rows to the shared list that MyAdapter
 * draws. The fields start (the 1-based page index) and pagesCount tie these steps together: search
 * and refresh set start back to 1, and load-more raises it.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallalio.Interface.MyInterfaceIml;
import com.gallalio.activities.CourseDetailsActivity;
import com.gallalio.entity.Course_List;
import com.gallalio.view.XListView;
import com.pririlor.utils.GsonUtil;
import com.pririlor.utils.SharedPrefsUtil;
import com.pririlor.utils.StringUtils;
import com.pririlor.utils.Utils;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 已结束课程
 */
public class EndCourseFragment extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Set in initView and read by getData for the stored token and account, so initView must run
     * before any request.
     */
    private Context mContext;
    private XListView lv_fr_end;
    private MyAdapter adapter;
    private List<Course_List.CourseInfoList> list = new ArrayList<>();
    /**
     * Total page count from the latest successful response; it stays 0 until one arrives, and
     * onLoadMore compares against it.
     */
    private int pagesCount = 0;
    /**
     * Sent as pageIndex. When it is 1, init_course_view replaces the list instead of appending to
     * it.
     */
    private int start = 1;
    private ImageView iv_remind_re;
    private EditText edt_class_name;
    /**
     * Stays null until the query button is first pressed, and getData sends it as it is.
     */
    private String courseName;
    private TextView tv_query;
    private Button check;

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_endcourse, null);
        lv_fr_end = (XListView) view.findViewById(R.id.lv_fr_end);
        iv_remind_re = (ImageView) view.findViewById(R.id.iv_remind_re);
        edt_class_name = (EditText) view.findViewById(R.id.edt_class_name);
        tv_query = (TextView) view.findViewById(R.id.tv_query);
        mContext = getActivity();

        return view;
    }

    @Override
    public void initData() {

        adapter = new MyAdapter();
        lv_fr_end.setXListViewListener(this);
        lv_fr_end.setPullLoadEnable(true);
        lv_fr_end.setAdapter(adapter);
        lv_fr_end.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CourseDetailsActivity.class);
                // Row positions here are one higher than list indices, so row i reads list.get(i -
                // 1).
                intent.putExtra("courseId", "" + list.get(i - 1).getCourseId());
                intent.putExtra("courseName", list.get(i - 1).getCourseName());
                if (StringUtils.isStrEmpty(list.get(i - 1).getPic1())) {
                    // Used as the cover image when the course has no pic1.
                    intent.putExtra("pic", "http://static.example/app/img/fengmian.png");
                } else {
                    intent.putExtra("pic", list.get(i - 1).getPic1());
                }
                intent.putExtra("type", "end");
                startActivity(intent);
            }
        });
        getData();
        //按课程名称模糊查询
        tv_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                courseName = edt_class_name.getText().toString().trim();
                // Going back to page 1 makes init_course_view clear the old rows before the search
                // results are added.
                start = 1;
                getData();
            }
        });
    }

    //加载数据
    private void getData() {
        Map<String, Object> params = new HashMap<String, Object>();
        String access_token = SharedPrefsUtil.getValue(mContext, "token", "");
        String loginAccount = SharedPrefsUtil.getValue(mContext, "loginAccount", "");
        params.put("userToken", access_token);
        params.put("loginAccount", loginAccount);
        params.put("courseStatus", "DON");
        params.put("courseName", courseName); //课程名称模糊查询
        Map<String, String> page = new HashMap<>();
        // The page size of 20 must match the full-page check of 20 in init_course_view, or
        // load-more would be switched wrongly.
        page.put("pageIndex", start + "");
        page.put("pageSize", "20");//每页展示20条
        params.put("page", page);
        MyInterfaceIml iml = new MyInterfaceIml(mContext);
        // The code 1002 is what handleMessage checks for, so both values must change together.
        iml.requestData(mHandler, 1002, "http://203.0.113.10:8080//service/student/course/getCourseListInfo/0 ", params);
    }

    /**
     * Handles request replies and also runs the delayed refresh and load-more tasks posted below.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1002) {
                parseJson((JSONObject) msg.obj);
            }
        }
    };

    /**
     * 解析json串并填充视图
     *
     * @param object
     */
    private void parseJson(JSONObject object) {
        Log.d("tag", "end---" + object.toString());
        Course_List course = GsonUtil.GsonToBean(object, Course_List.class);
        if (course != null) {
            // Any result code other than "0" leaves the list and the reminder image as they were.
            if (course.getResultCode().equals("0")) {
                if (course.getResult() != null) {
                    if (course.getResult().getPage() != null) {
                        // Stored before init_course_view runs, so the load-more decision uses this
                        // response's page count.
                        pagesCount = course.getResult().getPage().getPages();
                    }
                    if (course.getResult().getCourseInfoList() != null) {
                        init_course_view(course.getResult().getCourseInfoList());
                        // Checked after merging, so an empty first page shows the reminder image
                        // while a later page keeps the rows already loaded.
                        if (list.size() == 0) {
                            lv_fr_end.setVisibility(View.GONE);
                            iv_remind_re.setVisibility(View.VISIBLE);
                        } else {
                            lv_fr_end.setVisibility(View.VISIBLE);
                            iv_remind_re.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        lv_fr_end.setVisibility(View.GONE);
                        iv_remind_re.setVisibility(View.VISIBLE);
                    }
                } else {
                    lv_fr_end.setVisibility(View.GONE);
                    iv_remind_re.setVisibility(View.VISIBLE);
                }

            }
        } else {
            lv_fr_end.setVisibility(View.GONE);
            iv_remind_re.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 填充视图
     *
     * @param infoList
     */
    private void init_course_view(List<Course_List.CourseInfoList> infoList) {
        // Page 1 replaces the earlier rows, and later pages are appended.
        if (start == 1) {
            list.clear();
        }
        // An empty page leaves both the rows and the load-more setting unchanged.
        if (infoList != null && infoList.size() > 0) {
            // Example: with pagesCount 3, a page of 20 rows keeps load-more on, while a page of 7
            // rows turns it off. With pagesCount 1, load-more is always turned off.
            if (pagesCount == 1) { //只有一页数据
                lv_fr_end.setPullLoadEnable(false);
            } else { //多页
                if (infoList.size() >= 20) { //满页，可翻页
                    lv_fr_end.setPullLoadEnable(true);
                } else {
                    lv_fr_end.setPullLoadEnable(false);
                }
            }
            list.addAll(infoList);
            adapter.notifyDataSetChanged();
        }
    }

    private class MyAdapter extends BaseAdapter {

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
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A recycled row reuses the views cached in its tag, so findViewById runs only once
            // per inflated row.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(getActivity(), R.layout.end_course_item, null);
                viewHolder.iv_item_book1 = (ImageView) view.findViewById(R.id.iv_item_book1);
                viewHolder.tv_item_course_name1 = (TextView) view.findViewById(R.id.tv_item_course_name1);
                viewHolder.iv_item_course_teacher1 = (ImageView) view.findViewById(R.id.iv_item_course_teacher1);
                viewHolder.tv_item_course_teacher1 = (TextView) view.findViewById(R.id.tv_item_course_teacher1);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            //设置课程图片
            Utils.setImgView4Url(getContext(), viewHolder.iv_item_book1, list.get(i).getPic3());
            //设置课程名称
            if (!TextUtils.isEmpty(list.get(i).getCourseName())) {
                // Text is set only when the name is non-empty.
                viewHolder.tv_item_course_name1.setText(list.get(i).getCourseName());
            }
            //教师姓名
            if (!TextUtils.isEmpty(list.get(i).getTeacherName())) {
                viewHolder.tv_item_course_teacher1.setText(list.get(i).getTeacherName());
            }
            //教师图标
            viewHolder.iv_item_course_teacher1.setBackgroundResource(R.drawable.teacher);
            return view;
        }

    }

    private ImageView iv_item_course_teacher1;

    public ImageView getIv_item_course_teacher1() {
        return iv_item_course_teacher1;
    }

    public void setIv_item_course_teacher1(ImageView iv_item_course_teacher1) {
        this.iv_item_course_teacher1 = iv_item_course_teacher1;
    }

    /**
     * Caches one row's views. getView fills the first four fields, and tv_item_course_select is
     * not set there.
     */
    public class ViewHolder {
        private ImageView iv_item_book1;
        private TextView tv_item_course_name1;
        private ImageView iv_item_course_teacher1;
        private TextView tv_item_course_teacher1;
        private TextView tv_item_course_select;

        public TextView getTv_item_course_select() {
            return tv_item_course_select;
        }

        public void setTv_item_course_select(TextView tv_item_course_select) {
            this.tv_item_course_select = tv_item_course_select;
        }

        public TextView setTv_item_course_select;
    }

    /**
     * 停止刷新
     */
    private void onLoad() {
        // Ends both the refresh and the load-more animations, whichever one started.
        lv_fr_end.stopRefresh();
        lv_fr_end.stopLoadMore();
        lv_fr_end.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // After 2000 ms it resets to page 1 and clears the rows so the list empties at once, then
        // fetches page 1 again.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                start = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                onLoad();

                //重新获取课程列表数据
                getData();
            }

        }, 2000);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page index is raised before the check. Example: with pagesCount 3 and start
                // 3, start becomes 4 and no request is sent.
                start++;

                onLoad();
                if (start <= pagesCount) {
                    //获取更多课程列表数据
                    getData();
                }
            }
        }, 2000);
    }
}
