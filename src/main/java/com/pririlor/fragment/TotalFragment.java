/*
 * Shows a course's total grade lines as description and grade pairs, or an empty-state image,
 * depending on the type string. The type comes from setType and is kept across recreation through
 * the saved instance state. For type "end", initView shows the list and requests the grades for
 * the courseId taken from the fragment arguments. The reply comes back on mHandler as message
 * 1007, and parseJson fills the shared list that MyAdapter reads. Tapping rl_test opens
 * TaskGradeListActivity for the same courseId.
 */
package com.pririlor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallalio.Interface.MyInterfaceIml;
import com.gallalio.activities.TaskGradeListActivity;
import com.gallalio.entity.CourseGrade;
import com.gallalio.entity.CourseGrade.Result;
import com.pririlor.utils.GsonUtil;
import com.pririlor.utils.SharedPrefsUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TotalFragment extends BaseFragment{
	
	RelativeLayout tl_performance;
	private ListView lv;
	private MyAdapter adapter;
	private Context mContext;
	private List<Result> list = new ArrayList<CourseGrade.Result>();
	private RelativeLayout rl_test;
	private ImageView tv_null;
	/**
	 * Must be non-null by the time initView runs, either set through setType or restored in
	 * onCreate; otherwise the equals check there throws.
	 */
	private String type;
	String courseId;
	


	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1007:

				parseJson((JSONObject) msg.obj);
				break;
		

			}
		}
	};


	@Override
	public View initView() {
		View view=View.inflate(getActivity(), R.layout.fragment_performance, null);
		tl_performance=(RelativeLayout) view.findViewById(R.id.tl_performance);
		lv=(ListView) view.findViewById(R.id.lv);
		tv_null=(ImageView) view.findViewById(R.id.tv_null);
		rl_test=(RelativeLayout) view.findViewById(R.id.rl_test);
		mContext= getActivity();
		adapter = new MyAdapter();
		lv.setAdapter(adapter);
		// Only the exact value "end" shows the grade list and sends a request. Any other value
		// hides the list and shows the empty image.
		if (type.equals("end")) {
			rl_test.setVisibility(View.VISIBLE);
			tv_null.setVisibility(View.GONE);
			lv.setVisibility(View.VISIBLE);
			courseId= (String) getArguments().get("courseId");
			getData();
		} else {
			rl_test.setVisibility(View.GONE);
			tv_null.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		}
		// Passes courseId, which stays null unless the "end" branch or initData has read it from
		// the arguments.
		rl_test.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),TaskGradeListActivity.class);
				intent.putExtra("courseId", courseId);
				startActivity(intent);
				
			}
		});
		return view;
	}
	
	
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the type saved under "type" so a recreated fragment picks the same branch in
		// initView.
		if (savedInstanceState != null) {
			type = savedInstanceState.getString("type");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("type", type);
	}


    @Override
	public void initData() {
    	
    Bundle bundle=getArguments();
   
    // Needs arguments holding "courseId". The request is sent here whatever the type, in addition
    // to the one sent from initView for "end".
    courseId= (String) bundle.get("courseId");
    getData();
		
	}

    /**
     * Sends the token, login account (stored values, or "" when missing) and courseId. The reply
     * arrives on mHandler as message 1007.
     */
    private void getData(){
    	
		Map<String, Object> map = new HashMap<String, Object>();
		String token = SharedPrefsUtil.getValue(mContext, "token", "");
		String loginAccount = SharedPrefsUtil.getValue(mContext, "loginAccount", "");
		map.put("userToken", token);
		map.put("loginAccount", loginAccount);
		map.put("courseId", courseId);

		MyInterfaceIml mi = new MyInterfaceIml(mContext);
		// 请求数据
		mi.requestData(mHandler, 1007, "http://203.0.113.10:8080//service/student/course/getCourseTotalGrade/1", map);
	}
    
    private void parseJson(JSONObject obj) {
		Log.d("tag", obj.toString());

		try {
			CourseGrade grade=GsonUtil.GsonToBean(obj, CourseGrade.class);
			// The list is replaced only when the result code is "0" and the result holds at least
			// one entry; otherwise the rows already shown stay.
			if(grade!=null&&grade.getResultCode().equals("0")){
				if(grade.getResult()!=null&&grade.getResult().size()>0){
					list.clear();
					list.addAll(grade.getResult());
					adapter.notifyDataSetChanged();
				}
			}
			
		} catch (Exception e) {
			// Any decode or access error is printed and the list is left unchanged.
			e.printStackTrace();
		}
	}

	public class MyAdapter extends BaseAdapter {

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
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getActivity(), R.layout.grade_item, null);

				holder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
				holder.tv_grade = (TextView) convertView.findViewById(R.id.tv_grade);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Empty values are written as "" so a recycled row does not keep the previous entry's
			// text.
			if (!TextUtils.isEmpty(list.get(position).getStr1())) {
				holder.tv_des.setText(list.get(position).getStr1());
			} else {
				holder.tv_des.setText("");
			}

			if (!TextUtils.isEmpty(list.get(position).getStr2())) {
				holder.tv_grade.setText(list.get(position).getStr2());
			} else {
				holder.tv_grade.setText("");
			}

			return convertView;
		}

	}

	public class ViewHolder {

		private TextView tv_des;

		private TextView tv_grade;

	}
}
