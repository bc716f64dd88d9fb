/*
 * Shows the logged-in student's week of courses as seven day sections, each with a date label and
 * a course list, and reloads it on pull-to-refresh. initView binds the views, sets mContext and
 * opens a progress dialog. initData sends the request and attaches one adapter per day. The reply
 * comes back through mHandler as message 1002, is decoded by parseJson, and init_schedule_view
 * then copies each day's date and courses into the views and the shared day lists. initView must
 * run before initData, since getData reads mContext and initData uses the list views.
 */
package com.pririlor.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallalio.Interface.MyInterfaceIml;
import com.gallalio.entity.CourseSchedule;
import com.gallalio.entity.CourseSchedule.CurrentCourse;
import com.gallalio.entity.CourseSchedule.Result;
import com.gallalio.view.MyListview;
import com.pririlor.utils.GsonUtil;
import com.pririlor.utils.SharedPrefsUtil;
import com.pririlor.utils.ToastUtils;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ThisClassFragment extends BaseFragment {

	private SwipeRefreshLayout refreshLayout;
	/**
	 * Set in initView; getData and the adapter's row inflation both read it, so neither may run
	 * before initView.
	 */
	public Context mContext = null;

	// 本周课程
	public TextView tv_monday_time, tv_tuesday_time, tv_wednesday_time, tv_thursday_time, tv_friday_time,
			tv_saturday_time, tv_sunday_time;

	public MyListview list_monday, list_tuesday, list_wednesday, list_thursday, list_friday, list_saturday,
			list_sunday;


	/**
	 * Each day list is the same object its adapter holds, so replies refill these lists in place;
	 * assigning a new list here would leave the adapter showing the old one.
	 */
	private List<CurrentCourse> monday_schedule_data = new ArrayList<CourseSchedule.CurrentCourse>();
	private List<CurrentCourse> tuesday_schedule_data = new ArrayList<CourseSchedule.CurrentCourse>();
	private List<CurrentCourse> wednesday_schedule_data = new ArrayList<CourseSchedule.CurrentCourse>();
	private List<CurrentCourse> thursday_schedule_data = new ArrayList<CourseSchedule.CurrentCourse>();
	private List<CurrentCourse> friday_schedule_data = new ArrayList<CourseSchedule.CurrentCourse>();
	private List<CurrentCourse> saturday_schedule_data = new ArrayList<CourseSchedule.CurrentCourse>();
	private List<CurrentCourse> sunday_schedule_data = new ArrayList<CourseSchedule.CurrentCourse>();
	private CouresItemAdapter mondayAdapter;
	private CouresItemAdapter tuesdayAdapter;
	private CouresItemAdapter wednesdayAdapter;
	private CouresItemAdapter thursdayAdapter;
	private CouresItemAdapter fridayAdapter;
	private CouresItemAdapter saturdayAdapter;
	private CouresItemAdapter sundayAdapter;
	/**
	 * Receives the schedule reply sent by getData under message code 1002; other codes are
	 * ignored.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1002:
				// The same reply ends both the first load and a pull-to-refresh, so it closes the
				// dialog opened in initView and stops the refresh spinner before parsing.
				cancleProgress();

				refreshLayout.setRefreshing(false);

				parseJson((JSONObject) msg.obj);
				break;

			}
		}
	};

	@Override
	public View initView() {

		View view = View.inflate(getActivity(), R.layout.fragment_this_class, null);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.sw_1);
		tv_monday_time = (TextView) view.findViewById(R.id.tv_monday_time);
		tv_tuesday_time = (TextView) view.findViewById(R.id.tv_tuesday_time);
		tv_wednesday_time = (TextView) view.findViewById(R.id.tv_wednesday_time);
		tv_thursday_time = (TextView) view.findViewById(R.id.tv_thursday_time);
		tv_friday_time = (TextView) view.findViewById(R.id.tv_friday_time);
		tv_saturday_time = (TextView) view.findViewById(R.id.tv_saturday_time);
		tv_sunday_time = (TextView) view.findViewById(R.id.tv_sunday_time);

		list_monday = (MyListview) view.findViewById(R.id.list_monday);
		list_tuesday = (MyListview) view.findViewById(R.id.list_tuesday);
		list_wednesday = (MyListview) view.findViewById(R.id.list_wednesday);
		list_thursday = (MyListview) view.findViewById(R.id.list_thursday);
		list_friday = (MyListview) view.findViewById(R.id.list_friday);
		list_saturday = (MyListview) view.findViewById(R.id.list_saturday);
		list_sunday = (MyListview) view.findViewById(R.id.list_sunday);
		mContext = getActivity();

		// The dialog closes only when a 1002 message is handled.
		showProgress(getActivity());
		
		setRefrsh();
		return view;
	}

	/**
	 * 下拉刷新
	 */
	private void setRefrsh() {
		// A pull sends the same request as the first load, and its reply takes the same handler
		// path.
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				getData();
			}
		});
		
	}

	/**
	 * The request is sent before the adapters exist; the adapters must be in place by the time a
	 * 1002 reply is handled, because init_schedule_view notifies all seven of them.
	 */
	@Override
	public void initData() {
		// 课程表
		getData();

		mondayAdapter = new CouresItemAdapter(monday_schedule_data);
		tuesdayAdapter = new CouresItemAdapter(tuesday_schedule_data);
		wednesdayAdapter = new CouresItemAdapter(wednesday_schedule_data);
		thursdayAdapter = new CouresItemAdapter(thursday_schedule_data);
		fridayAdapter = new CouresItemAdapter(friday_schedule_data);
		saturdayAdapter = new CouresItemAdapter(saturday_schedule_data);
		sundayAdapter = new CouresItemAdapter(sunday_schedule_data);

		list_monday.setAdapter(mondayAdapter);
		list_tuesday.setAdapter(tuesdayAdapter);
		list_wednesday.setAdapter(wednesdayAdapter);
		list_thursday.setAdapter(thursdayAdapter);
		list_friday.setAdapter(fridayAdapter);
		list_saturday.setAdapter(saturdayAdapter);
		list_sunday.setAdapter(sundayAdapter);
	}
	/**
	 * 
	 * @param obj
	 *            解析数据
	 */
	private void parseJson(JSONObject obj) {
		Log.d("tag", obj.toString());
		// A null decode result is dropped without a message, a result code other than "0" shows a
		// toast, and code "0" with a null result changes nothing.
		CourseSchedule mCourseSchedule = GsonUtil.GsonToBean(obj, CourseSchedule.class);
		if (mCourseSchedule != null) {
			if (mCourseSchedule.getResultCode().equals("0")) {
				if (mCourseSchedule.getResult() != null) {
					init_schedule_view(mCourseSchedule.getResult());
				}
			} else {
				ToastUtils.show(getActivity(), " 网络异常");
			}
		}
	}
	/**
	 * 初始化课程表
	 * @param result
	 */

	private void init_schedule_view(Result result) {
		// Days A to G fill Monday to Sunday in order. A null day object leaves that day's label
		// and list as they were, and an empty date shows "暂无". For example, a reply with only A
		// and B set updates Monday and Tuesday and keeps the old content for the other five days.
		if (result != null) {
			// 周一
			if (result.getA() != null) {
				if (!TextUtils.isEmpty(result.getA().getDate())) {
					tv_monday_time.setText(result.getA().getDate());
				} else {
					tv_monday_time.setText("暂无");
				}
				// Clearing first makes a refresh replace the day's courses rather than add to
				// them. A null or empty course list leaves the day empty, so its adapter shows one
				// placeholder row.
				monday_schedule_data.clear();
				if (result.getA().getCourseScheduleVOList() != null
						&& result.getA().getCourseScheduleVOList().size() > 0) {
					monday_schedule_data.addAll(result.getA().getCourseScheduleVOList());
				}
			}
			// 周二
			if (result.getB() != null) {
				if (!TextUtils.isEmpty(result.getB().getDate())) {
					tv_tuesday_time.setText(result.getB().getDate());
				} else {
					tv_tuesday_time.setText("暂无");
				}
				tuesday_schedule_data.clear();
				if (result.getB().getCourseScheduleVOList() != null
						&& result.getB().getCourseScheduleVOList().size() > 0) {
					tuesday_schedule_data.addAll(result.getB().getCourseScheduleVOList());
				}
			}

			// 周三
			if (result.getC() != null) {
				if (!TextUtils.isEmpty(result.getC().getDate())) {
					tv_wednesday_time.setText(result.getC().getDate());
				} else {
					tv_wednesday_time.setText("暂无");
				}
				wednesday_schedule_data.clear();
				if (result.getC().getCourseScheduleVOList() != null
						&& result.getC().getCourseScheduleVOList().size() > 0) {
					wednesday_schedule_data.addAll(result.getC().getCourseScheduleVOList());
				}
			}
			// 周四
			if (result.getD() != null) {
				if (!TextUtils.isEmpty(result.getD().getDate())) {
					tv_thursday_time.setText(result.getD().getDate());
				} else {
					tv_thursday_time.setText("暂无");
				}
				thursday_schedule_data.clear();
				if (result.getD().getCourseScheduleVOList() != null
						&& result.getD().getCourseScheduleVOList().size() > 0) {
					thursday_schedule_data.addAll(result.getD().getCourseScheduleVOList());
				}
			}
			// 周五
			if (result.getE() != null) {
				if (!TextUtils.isEmpty(result.getE().getDate())) {
					tv_friday_time.setText(result.getE().getDate());
				} else {
					tv_friday_time.setText("暂无");
				}
				friday_schedule_data.clear();
				if (result.getE().getCourseScheduleVOList() != null
						&& result.getE().getCourseScheduleVOList().size() > 0) {
					friday_schedule_data.addAll(result.getE().getCourseScheduleVOList());
				}
			}

			// 周六
			if (result.getF() != null) {
				if (!TextUtils.isEmpty(result.getF().getDate())) {
					tv_saturday_time.setText(result.getF().getDate());
				} else {
					tv_saturday_time.setText("暂无");
				}
				saturday_schedule_data.clear();
				if (result.getF().getCourseScheduleVOList() != null
						&& result.getF().getCourseScheduleVOList().size() > 0) {
					saturday_schedule_data.addAll(result.getF().getCourseScheduleVOList());
				}
			}
			// 周日
			if (result.getG() != null) {
				if (!TextUtils.isEmpty(result.getG().getDate())) {
					tv_sunday_time.setText(result.getG().getDate());
				} else {
					tv_sunday_time.setText("暂无");
				}
				sunday_schedule_data.clear();
				if (result.getG().getCourseScheduleVOList() != null
						&& result.getG().getCourseScheduleVOList().size() > 0) {
					sunday_schedule_data.addAll(result.getG().getCourseScheduleVOList());
				}
			}

		}
		// All seven adapters are notified even when result is null, since any of the lists may
		// have changed.
		mondayAdapter.notifyDataSetChanged();
		tuesdayAdapter.notifyDataSetChanged();
		wednesdayAdapter.notifyDataSetChanged();
		thursdayAdapter.notifyDataSetChanged();
		fridayAdapter.notifyDataSetChanged();
		saturdayAdapter.notifyDataSetChanged();
		sundayAdapter.notifyDataSetChanged();

	}

	/**
	 * Shows one day's courses in rows built from anpai_child_item. It reads the list given to the
	 * constructor directly, so it follows every change made to that list.
	 */
	public class CouresItemAdapter extends BaseAdapter {
		private List<CurrentCourse> data;
		private List<String> time;

		public CouresItemAdapter(List<CurrentCourse> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			// An empty day still counts one row so the section is never blank: with 0 courses this
			// returns 1, and with 3 courses it returns 3.
			return data.size() > 0 ? data.size() : 1;
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			View item = null;
			// When the day has no courses, a fresh row is inflated instead of reusing convertView,
			// so a recycled row cannot still show text from an earlier course.
			if (convertView == null || data.size() == 0) {
				holder = new ViewHolder();
				item = LayoutInflater.from(mContext).inflate(R.layout.anpai_child_item, null);
				initConverView(item, holder);
				item.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				item = convertView;
			}
			// The placeholder row is left unbound and shows the layout's own default text.
			if (data.size() > 0) {
				setConverView(data.get(position), holder, position);
			}

			return item;
		}

		/**
		 * Each text field is set only when its value is non-empty; an empty value leaves whatever
		 * text the row already has.
		 */
		private void setConverView(CurrentCourse currentCourse, ViewHolder holder, int position) {
			if (!TextUtils.isEmpty(currentCourse.getCourseName())) {
				holder.tvName.setText(currentCourse.getCourseName());
			}
			if (!TextUtils.isEmpty(currentCourse.getCourseTime())) {
				holder.tvTime.setText(currentCourse.getCourseTime());
			}
			if (!TextUtils.isEmpty(currentCourse.getCourseAddress())) {
				holder.tvAddress.setText(currentCourse.getCourseAddress());
			}
			if (!TextUtils.isEmpty(currentCourse.getTeacherName())) {
				holder.tvTeacherName.setText(currentCourse.getTeacherName());
			}
			// The course number is joined into a fixed phrase, so a course number of 5 shows
			// "本学期第5节课".
			holder.tvCouresCount.setText("本学期第" + currentCourse.getCourseNum() + "节课");

		}

		/**
		 * Looks up the row's five text views once, so getView can reuse them through the holder's
		 * tag.
		 */
		private void initConverView(View item, ViewHolder holder) {
			holder.tvName = (TextView) item.findViewById(R.id.tv_anpai_item_name);
			holder.tvTeacherName = (TextView) item.findViewById(R.id.tv_anpai_item_teacher);
			holder.tvTime = (TextView) item.findViewById(R.id.tv_anpai_item_time);
			holder.tvAddress = (TextView) item.findViewById(R.id.tv_anpai_item_room1);
			holder.tvCouresCount = (TextView) item.findViewById(R.id.tv_anpai_item_term);
		}

		class ViewHolder {
			private TextView tvName;
			private TextView tvTime;
			private TextView tvAddress;
			private TextView tvTeacherName;
			private TextView tvCouresCount;
		}

	}
	/**
	 * Reads the stored token and login account, using "" when either is missing, and posts them
	 * with weekState to the schedule service. The reply arrives on mHandler as message 1002.
	 */
	private void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		String token = SharedPrefsUtil.getValue(mContext, "token", "");
		String loginAccount = SharedPrefsUtil.getValue(mContext, "loginAccount", "");
		map.put("userToken", token);
		map.put("loginAccount", loginAccount);
		map.put("weekState", "1");
		MyInterfaceIml mi = new MyInterfaceIml(mContext);
		// 请求数据
		mi.requestData(mHandler, 1002, "http://203.0.113.10:8080//service/student/course/getCourseSchedule/0", map);
	}

}
