/*
 * Shows the student's task list whose taskStatus is "01", page by page, and reloads it from page 1
 * on resume, on pull-down and when the EventBus string "nosend" arrives. getData puts the token
 * and account from shared prefs and the page index `start` into a request. MyInterfaceIml hands
 * the reply to mHandler under code 1002, and parseJson turns it into Result_Task_List. A
 * first-page reply replaces the shared `list`, a later page appends to it, and the view then
 * switches between the list and the empty-state image. progressUtils and lv_task are created in
 * initView, so it must run before onResume and initData use them.
 */
package com.gallalio.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.gallalio.activities.SubjectTestActivity;
import com.gallalio.activities.TestActivity;
import com.gallalio.activities.TestVideoActivity;
import com.gallalio.entity.Result_Task_List;
import com.gallalio.view.XListView;
import com.pririlor.fragment.BaseFragment;
import com.pririlor.utils.GsonUtil;
import com.pririlor.utils.ProgressUtils;
import com.pririlor.utils.SharedPrefsUtil;
import com.yxt.stu.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements IXListViewListener so the list calls onRefresh on pull-down and onLoadMore on
 * pull-up; both reuse getData.
 */
public class NoSendFragment extends BaseFragment implements
		XListView.IXListViewListener {
	/**
	 * Holds one row's views, found once when the row is inflated and kept as the row's tag, so a
	 * recycled row skips findViewById.
	 */
	public class ViewHolder {
		private TextView tv_nosend_item_time;
		private TextView tv_nosend_item_last;
		private TextView tv_nosend_item_total;
		private TextView tv_nosend_item_name;
		private TextView tv_nosend_item_course;
		private TextView tv_nosend_item_build;
		private TextView tv_nosend_item_test;
		private View view;
		private TextView tv_exam_status;
	}
	private  ImageView iv_remind_re;
	private MyAdapter adapter;
	/**
	 * Backs the adapter and the click handler. Rows from each page are appended here, and the list
	 * is cleared only when a successful reply for page 1 is parsed.
	 */
	private List<Result_Task_List.TaskInfoList> list = new ArrayList<Result_Task_List.TaskInfoList>();
	private XListView lv_task;
	/**
	 * One-based page index sent as pageIndex; set back to 1 by onResume, onRefresh and the
	 * "nosend" event, and raised by onLoadMore.
	 */
	private int start = 1;
	private Context mContext;
	private ProgressUtils progressUtils;
	private ProgressDialog pb;
	private String prework = "课后作业";
	private String work = "课程实训";
	/**
	 * 加载数据的总页数
	 */
	private int pagesCount = 0;
	private boolean flag = false;

	@Override
	public View initView() {
		View view = View.inflate(getActivity(), R.layout.fragment_nosend, null);
		lv_task = (XListView) view.findViewById(R.id.lv_task);
		iv_remind_re = (ImageView) view.findViewById(R.id.iv_remind_re);
		mContext = getActivity();
		lv_task.setXListViewListener(this);
		lv_task.setPullLoadEnable(true);
		progressUtils = new ProgressUtils(mContext,pb);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here and unregistering in onDestroy lets onEventMainThread receive strings
		// for the whole life of the fragment.
		EventBus.getDefault().register(this);	
	}
	@Override
	public void onResume() {
		super.onResume();
		// The progress shown here is cancelled by mHandler when the 1002 reply arrives.
		progressUtils.showProgerss();	
		start = 1;
		getData();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	/**
	 * Eventbus接收信息
	 * @param event
	 */
	public void onEventMainThread(String event){
		 // Only the exact string "nosend" reloads from page 1; any other string is ignored.
		 if(event.equals("nosend")){
			 flag = true;
			 start = 1;
			 getData();
		 }
	}
	@Override
	public void initData() {
		adapter = new MyAdapter();
		lv_task.setAdapter(adapter);
		lv_task.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Intent intent;
				// Rows are read at position - 1, so position 0 is treated as a non-data row and
				// tapping position 1 opens list index 0. Type "10130003" always opens
				// TestVideoActivity; the other branches open nothing while the exam status is NEW
				// or READY.
				if( list.get(position-1).getTaskTypeId() != null && list.get(position-1).getTaskTypeId().equals("10130003")){
					intent = new Intent(mContext,TestVideoActivity.class);
					intent.putExtra("taskId", "" + list.get(position-1).getTaskId());		
					intent.putExtra("examType", list.get(position-1).getExamType());	
					mContext.startActivity(intent);
				}else if(list.get(position-1).getTaskTypeId() != null && list.get(position-1).getTaskTypeId().equals("10130002")){
					if("NEW".equals(list.get(position-1).getExamStatus()) || "READY".equals(list.get(position-1).getExamStatus())){
						
					}else{
						intent = new Intent(mContext,SubjectTestActivity.class);
						intent.putExtra("taskId", "" + list.get(position-1).getTaskId());		
						intent.putExtra("examType", list.get(position-1).getExamType());	
						// SubjectTestActivity gets flag "noSend" while TestActivity below gets
						// "nosend"; the two strings differ in case.
						intent.putExtra("flag", "noSend");
						mContext.startActivity(intent);
					}
				}else{
					if("NEW".equals(list.get(position-1).getExamStatus()) || "READY".equals(list.get(position-1).getExamStatus())){
						
					}else{
						intent = new Intent(mContext,TestActivity.class);
						intent.putExtra("taskId", "" + list.get(position-1).getTaskId());		
						intent.putExtra("examType", list.get(position-1).getExamType());	
						intent.putExtra("flag", "nosend");
						mContext.startActivity(intent);
					}
				}
				
				
			}	
		});
			
	}

	private void getData() {
		String url = "http://203.0.113.10:8080//service/student/task/getTaskListInfo/0";

		Map<String, Object> tokenMap = new HashMap<String, Object>();
		String token = SharedPrefsUtil.getValue(mContext, "token", "");
		String account = SharedPrefsUtil.getValue(mContext, "loginAccount", "");
		tokenMap.put("userToken", token);
		tokenMap.put("loginAccount", account);
		// Status "01" is fixed, so this list only ever asks for that one task status.
		tokenMap.put("taskStatus", "01");
		Map<String,Object> pageMap = new HashMap<String,Object>();
		// Page size 20 matches the 20-row check in init_TaskInfoList_view that decides whether
		// more pages can be pulled.
		pageMap.put("pageIndex", ""+start);
		pageMap.put("pageSize", "20");
		tokenMap.put("page", pageMap);
		
		MyInterfaceIml iml = new MyInterfaceIml(mContext);
		// The reply comes back to mHandler under what 1002, the code handleMessage checks for.
		iml.requestData(mHandler, 1002, url, tokenMap);

	}

	
	/**
	 * Besides handling replies, this handler also runs the delayed refresh and load-more
	 * runnables.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1002) {

				progressUtils.cancleProgress();
				parseJson((JSONObject) msg.obj);
			} 

		}
	};

	private void parseJson(JSONObject answer) {
		Log.d("tag", answer.toString());
		// A null result (nothing parsed) shows the empty-state image; a non-"0" result code leaves
		// the list and visibility unchanged.
		Result_Task_List result = GsonUtil.GsonToBean(answer,
				Result_Task_List.class);
		if(result != null){
			if (result.getResultCode().equals("0")) {
				if(result.getResult().getPage() != null){
					pagesCount = result.getResult().getPage().getPages();
				}
				// Page 1 replaces the old rows while later pages append. For example, after 40
				// rows are loaded, a refresh clears them and shows only the new first 20.
				if (start == 1) {
					list.clear();
				}
				init_TaskInfoList_view(result.getResult().getTaskInfoList());
				
				// Checked after appending, so an empty later page still shows the earlier rows.
				if ( list.size() == 0) {
					lv_task.setVisibility(View.GONE);
					iv_remind_re.setVisibility(View.VISIBLE);
				} else {
					lv_task.setVisibility(View.VISIBLE);
					iv_remind_re.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				} 
				
			} 
		}else{
			lv_task.setVisibility(View.GONE);
			iv_remind_re.setVisibility(View.VISIBLE);
		}
		

	}

	private void init_TaskInfoList_view(
			List<Result_Task_List.TaskInfoList> taskInfoList) {
		// A null or empty page adds nothing and leaves the pull-load setting as it was.
		if (taskInfoList != null && taskInfoList.size() > 0) {	
			// With pagesCount 1 pull-load is turned off. Otherwise a full page of 20 keeps it on:
			// with pagesCount 3, a page of 20 rows keeps it enabled, while a page of 7 rows turns
			// it off.
			if(pagesCount == 1){
				lv_task.setPullLoadEnable(false);
			}else{
				if(taskInfoList.size()>= 20){
					lv_task.setPullLoadEnable(true);
				}else{
					lv_task.setPullLoadEnable(false);
				}
			}
			list.addAll(taskInfoList);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Ends both the refresh and load-more animations and sets the refresh-time label.
	 */
	private void onLoad() {
		lv_task.stopRefresh();
		lv_task.stopLoadMore();
		lv_task.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// The 2000 ms delay runs before the page reset and the request, so the pull-down animation
		// shows for at least that long.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				start = 1;
				onLoad();
				getData();
			}

		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// start is raised before the check. With pagesCount 2 and start 2, start becomes
				// 3, no request is sent, and start stays at 3 until something resets it.
				start++;
				onLoad();
				if(start <= pagesCount){
					getData();
				}			
			}
		}, 2000);
	}

	/**
	 * Reads the fragment's list directly, so each caller that changes the list calls
	 * notifyDataSetChanged afterwards.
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A null convertView means a new row must be inflated and its holder built; otherwise
			// the holder is read back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getActivity(),
						R.layout.fragment_nosend_item, null);
				holder.tv_nosend_item_name=(TextView) convertView.findViewById(R.id.tv_nosend_item_name);
				holder.tv_nosend_item_course=(TextView) convertView.findViewById(R.id.tv_nosend_item_course);
				holder.tv_nosend_item_time = (TextView) convertView.findViewById(R.id.tv_nosend_item_time);
				holder.tv_nosend_item_last = (TextView) convertView.findViewById(R.id.tv_nosend_item_last);
				holder.tv_nosend_item_total = (TextView) convertView.findViewById(R.id.tv_nosend_item_total);
				holder.tv_nosend_item_build = (TextView) convertView.findViewById(R.id.tv_nosend_item_build);
				holder.tv_nosend_item_test = (TextView) convertView.findViewById(R.id.tv_nosend_item_test);
				holder.view = convertView.findViewById(R.id.view);
				holder.tv_exam_status = (TextView) convertView.findViewById(R.id.tv_exam_status);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			if (! TextUtils.isEmpty(list.get(position).getCourseName())) {
				holder.tv_nosend_item_name.setText(list.get(position).getCourseName());
			} else {
				holder.tv_nosend_item_name.setText("");
			}
			
	
			// The course number is inserted into the fixed text template even when it is null.
			holder.tv_nosend_item_course.setText("本学期第"+list.get(position).getCourseNum()+"次课");
			
			// A non-empty exam type shows the exam start and end times; otherwise the release and
			// end times are shown. A missing value clears the field so a recycled row keeps no old
			// text.
			if(!TextUtils.isEmpty(list.get(position).getExamType())){
				if (! TextUtils.isEmpty(list.get(position).getExamStartTime())) {
					holder.tv_nosend_item_time.setText( list.get(position).getExamStartTime());
				} else {
					holder.tv_nosend_item_time.setText("");
				}
				if (! TextUtils.isEmpty(list.get(position).getExamEndTime())) {
					holder.tv_nosend_item_last.setText( list.get(position).getExamEndTime());
				} else {
					holder.tv_nosend_item_last.setText("");
				}
			}else{
				if (! TextUtils.isEmpty(list.get(position).getReleaseTime())) {
					holder.tv_nosend_item_time.setText( list.get(position).getReleaseTime());
				} else {
					holder.tv_nosend_item_time.setText("");
				}
				if (! TextUtils.isEmpty(list.get( position).getEndTime())) {
					holder.tv_nosend_item_last.setText( list.get(position).getEndTime());
				} else {
					holder.tv_nosend_item_last.setText("");
				}
			}
			
			// NEW and READY share one label, and PROGRESS, MARKING and END each get their own. Any
			// other status, or a null one, hides both the divider view and the label.
			if( list.get( position).getExamStatus() != null){
				if( list.get( position).getExamStatus().equals("NEW") || list.get( position).getExamStatus().equals("READY")){
					holder.view.setVisibility(View.VISIBLE);
					holder.tv_exam_status.setVisibility(View.VISIBLE);
					holder.tv_exam_status.setText("备考");
				}else if( list.get( position).getExamStatus().equals("PROGRESS")){
					holder.view.setVisibility(View.VISIBLE);
					holder.tv_exam_status.setVisibility(View.VISIBLE);
					holder.tv_exam_status.setText("考试中");
				}else if( list.get( position).getExamStatus().equals("MARKING")){
					holder.view.setVisibility(View.VISIBLE);
					holder.tv_exam_status.setVisibility(View.VISIBLE);
					holder.tv_exam_status.setText("批阅");
				}else if( list.get( position).getExamStatus().equals("END")){
					holder.view.setVisibility(View.VISIBLE);
					holder.tv_exam_status.setVisibility(View.VISIBLE);
					holder.tv_exam_status.setText("结束");
				}else{
					holder.view.setVisibility(View.GONE);
					holder.tv_exam_status.setVisibility(View.GONE);					
				}
				
			}else{
				holder.view.setVisibility(View.GONE);
				holder.tv_exam_status.setVisibility(View.GONE);
			}
			
			holder.tv_nosend_item_total.setText( list.get(position)
					.getTextPaperNum()
					+ "道题");
			if( list.get(position).getTaskName() != null){
				// Names of up to 17 characters are shown whole. Longer names are cut to their
				// first 15 characters plus "...", so a 20-character name shows 15 characters
				// followed by the dots.
				if( list.get(position).getTaskName().length() <= 17){
					holder.tv_nosend_item_build.setText(list.get(position).getTaskName());
				}else{
					holder.tv_nosend_item_build.setText(list.get(position).getTaskName().substring(0, 15) + "...");
				}				
			}	
			// A null type name clears the field; otherwise the name is shown as text.
			if( list.get(position).getTaskTypeName() == null){
				holder.tv_nosend_item_test.setText("");
			}else{
				holder.tv_nosend_item_test.setText(""+list.get(position).getTaskTypeName());
			}
		
			return convertView;
		}
	}
}
