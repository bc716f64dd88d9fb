/*
 * Shows the signed-in student's tasks for one course, requested with task status "03", and opens a
 * result page when a row is tapped. onCreate reads the courseId extra, binds MyAdapter to the
 * ListView and calls getData. getData posts the token, account, course and one 1000-item page
 * through MyInterfaceIml, passing mHandler and request code 1002. The 1002 reply goes to
 * parseJson, which appends the task entries to list (the field MyAdapter reads) and shows either
 * the list or the iv_remind_re image. On a row click, the task type id decides whether
 * LookCommonActivity or SubjectTestActivity opens.
 */
package com.gallalio.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallalio.Interface.Constant;
import com.gallalio.Interface.MyInterfaceIml;
import com.gallalio.entity.Result_Task_List;
import com.pririlor.utils.AppManager;
import com.pririlor.utils.GsonUtil;
import com.pririlor.utils.SharedPrefsUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类描述：我的任务
 *
 */
public class TaskGradeListActivity extends Activity implements View.OnClickListener, Constant {

	private ImageView iv_back;
	private TextView tv_title;
	private ListView listView;
	/**
	 * Taken from the launching Intent's "courseId" extra and sent as-is, so a missing extra sends
	 * null.
	 */
	private String courseId;
	private ImageView iv_remind_re;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_task_grade_list);
		 AppManager.getAppManager().addActivity(this);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		listView = (ListView) findViewById(R.id.listView);
		iv_remind_re = (ImageView) findViewById(R.id.iv_remind_re);
		courseId = getIntent().getStringExtra("courseId");
		// The adapter must exist before getData runs, because parseJson notifies it when the reply
		// arrives.
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		iv_back.setOnClickListener(this);
		getData();
	}

	/**
	 * Backing data for MyAdapter; only parseJson adds to it, and it appends without clearing
	 * first.
	 */
	private List<Result_Task_List.TaskInfoList> list = new ArrayList<>();
	private MyAdapter adapter;

	/**
	 * Asks for all matching tasks in one page (pageIndex "1", pageSize "1000", both sent as
	 * strings), so at most 1000 tasks appear; token and loginAccount fall back to "" when nothing
	 * is stored.
	 */
	private void getData() {
		Map<String, Object> objectMap = new HashMap<String, Object>();
		String token = SharedPrefsUtil.getValue(this, "token", "");
		String loginAccount = SharedPrefsUtil.getValue(this, "loginAccount", "");
		objectMap.put("userToken", token);
		objectMap.put("loginAccount", loginAccount);
		objectMap.put("courseId", courseId);
		objectMap.put("taskStatus", "03");
		Map<String, Object> pageMap = new HashMap<>();
		pageMap.put("pageIndex", "1");
		pageMap.put("pageSize", "1000");
		objectMap.put("page", pageMap);
		MyInterfaceIml myInterfaceIml = new MyInterfaceIml(this);
		myInterfaceIml.requestData(mHandler, 1002, "http://203.0.113.10:8080//service/student/task/getExamTaskListInfo/0", objectMap);
	}

	/**
	 * Only what == 1002, the code handed to requestData with this handler, is handled, and its obj
	 * is cast to JSONObject; other codes are dropped.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1002:
				parseJson((JSONObject) msg.obj);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Only a parsed bean with resultCode "0" and a non-empty taskInfoList shows the list; a null
	 * bean, any other code, or a null or empty list hides it and shows iv_remind_re instead.
	 */
	private void parseJson(JSONObject obj) {
		Log.d("tag", "我的任务--" + obj.toString());
		Result_Task_List task_List = GsonUtil.GsonToBean(obj, Result_Task_List.class);
		if (task_List != null) {
			if (task_List.getResultCode().equals("0")) {
				if (task_List.getResult().getTaskInfoList() != null && task_List.getResult().getTaskInfoList().size() > 0) {
					listView.setVisibility(View.VISIBLE);
					iv_remind_re.setVisibility(View.GONE);
					// Appends to the shared list, then notifies the adapter so the ListView
					// redraws from it.
					list.addAll(task_List.getResult().getTaskInfoList());
					adapter.notifyDataSetChanged();
					return;
				}else{
					listView.setVisibility(View.GONE);
					iv_remind_re.setVisibility(View.VISIBLE);
				}
				return;
			}else{
				listView.setVisibility(View.GONE);
				iv_remind_re.setVisibility(View.VISIBLE);
				return;
			}
		}
		listView.setVisibility(View.GONE);
		iv_remind_re.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Row adapter over the activity's list; the item id is simply the row position.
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
			return position;
		}

		/**
		 * Inflates a row only when no recycled view is given, and keeps its child views in a
		 * ViewHolder stored as the view's tag, so reused rows skip findViewById.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(TaskGradeListActivity.this, R.layout.task_grade_list_item, null);
				holder.tv_taskName = (TextView) convertView.findViewById(R.id.tv_courseName);
				holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
				holder.tv_total = (TextView) convertView.findViewById(R.id.tv_total);
				holder.tv_endTime = (TextView) convertView.findViewById(R.id.tv_endTime);
				holder.tv_grade_describe = (TextView) convertView.findViewById(R.id.tv_grade_describe);
				holder.tv_grade = (TextView) convertView.findViewById(R.id.tv_grade);
				holder.rl_quanju = (RelativeLayout) convertView.findViewById(R.id.rl_quanju);

				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Entries with an examType show "结束时间: " plus examEndTime; entries without one show
			// the bare endTime. Each is set only when non-empty.
			if (!TextUtils.isEmpty(list.get(position).getExamType())) {
				if (!TextUtils.isEmpty(list.get(position).getExamEndTime())) {
					holder.tv_endTime.setText("结束时间: " + list.get(position).getExamEndTime());
				}
			}else{
				if (!TextUtils.isEmpty(list.get(position).getEndTime())) {
					holder.tv_endTime.setText(list.get(position).getEndTime());
				}
			}

			holder.tv_total.setText(list.get(position).getTextPaperNum() + "道题目");

			// Names up to 17 characters show in full; longer ones show the first 15 characters
			// plus "...". For example, a 20-character name shows 15 characters, then "...".
			if (list.get(position).getTaskName() != null) {
				if (list.get(position).getTaskName().length() <= 17) {
					holder.tv_taskName.setText(""+list.get(position).getTaskName());
				} else {
					holder.tv_taskName.setText(list.get(position).getTaskName().substring(0, 15) + "...");
				}
				
			}

			if (list.get(position).getTaskTypeName() == null) {
				holder.tv_type.setText("");
			} else {
				holder.tv_type.setText(list.get(position).getTaskTypeName());
			}
			// A null or empty grade shows "0".
			if (!TextUtils.isEmpty(list.get(position).getGrades())) {
				holder.tv_grade.setText(list.get(position).getGrades());
			}else{
				holder.tv_grade.setText("0");
			}
			
			// A new listener is set on every bind so that it captures this row's position. Type id
			// "10130001" opens LookCommonActivity and "10130002" opens SubjectTestActivity; both
			// get taskId and examType, and SubjectTestActivity also gets flag "end". Any other id
			// does nothing.
			holder.rl_quanju.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 //查看本次得分
					if (list.get(position).getTaskTypeId() != null&&list.get(position).getTaskTypeId().equals("10130001")) {
					    Intent intent = new Intent(TaskGradeListActivity.this, LookCommonActivity.class);
					    intent.putExtra("taskId", ""+list.get(position).getTaskId());
					    intent.putExtra("examType", list.get(position).getExamType());
					    startActivity(intent);
					
					}else if (list.get(position).getTaskTypeId() != null&&list.get(position).getTaskTypeId().equals("10130002")) {
			              Intent intent = new Intent(TaskGradeListActivity.this,SubjectTestActivity.class);
			              intent.putExtra("flag", "end");
			              intent.putExtra("examType", list.get(position).getExamType());
			              intent.putExtra("taskId", list.get(position).getTaskId()+"");
			              startActivity(intent);
					}
				}
			});

			return convertView;
		}
	}

	/**
	 * Cached child views of one row, kept as the row view's tag.
	 */
	public class ViewHolder {
		private TextView tv_grade_describe;
		private TextView tv_total;
		private TextView tv_type;
		private TextView tv_taskName;
		private TextView tv_endTime;
		private TextView tv_grade;
		private RelativeLayout rl_quanju;
	}
}
