/*
 * Shows the user's course messages in a pull-to-refresh list, fetched page by page from a server
 * request. initView inflates the layout and finds the XListView, then initData attaches the
 * adapter and this listener and fetches the first page. getData sends the stored token, account
 * and the page number in start, and the reply arrives on mHandler as message 1002. The reply is
 * parsed and either replaces or extends list before the adapter is refreshed. Pull-down resets
 * start to 1 and pull-up advances it, each after a 2-second delay.
 */
package com.gallalio.msg;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallalio.Interface.MyInterfaceIml;
import com.gallalio.entity.Msg_List;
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

public class CourseMsgFragment extends BaseFragment implements XListView.IXListViewListener {

	private XListView lv_course_msg;
	private MyAdapter adapter;
	private Context mContext;
	private int pageIndex=1;
	private String pageSize="10";
	private String messageType="1";
	private List<Msg_List.MessageList> list=new ArrayList<Msg_List.MessageList>();
	/**
	 * Page number sent to the server; 1 makes results replace list, any higher value makes them
	 * append.
	 */
	private int start = 1;
	@Override
	public View initView() {

		// Must run before initData, which uses lv_course_msg, and before getData, which reads
		// mContext.
		View view = View.inflate(getActivity(), R.layout.fragment_course_msg, null);
		lv_course_msg=(XListView) view.findViewById(R.id.lv_course_msg);
		mContext=getActivity();
		return view;
	}

	@Override
	public void initData() {

		adapter = new MyAdapter();
		lv_course_msg.setAdapter(adapter);
		lv_course_msg.setXListViewListener(this);
		// Turns on pull-up loading, which calls onLoadMore.
		lv_course_msg.setPullLoadEnable(true);

		getData();

	}
	/**
	 * 获取课程
	 */
	private void getData() {
		Map<String,Object> map=new HashMap<String, Object>();
		// Both values default to an empty string when nothing is stored.
		String userToken = SharedPrefsUtil.getValue(mContext, "token", "");
		String loginAccount = SharedPrefsUtil.getValue(mContext, "loginAccount", "");
		map.put("userToken", userToken);
		map.put("loginAccount", loginAccount);
		map.put("accountSource","2");
		map.put("messageType", "1");

		Map<String,Object> page=new HashMap<String, Object>();
		// Sent as text, so after two load-more pulls start is 3 and pageIndex is "3"; the page
		// size stays 20.
		page.put("pageIndex", start+"");
		page.put("pageSize", "20");
		map.put("page", page);
		
		MyInterfaceIml iml = new MyInterfaceIml(mContext);
		// The reply comes back later to mHandler with what set to 1002.
		iml.requestData(mHandler, 1002, "http://203.0.113.10:8080//service/message/getUserMessageInfo/0", map);
	}
	Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Only code 1002 is handled; any other message is ignored.
			switch (msg.what) {
			case 1002:				
				parseJson((JSONObject) msg.obj);
				break;
			};
		};
	};
	private void parseJson(JSONObject obj) {
		Log.d("tag", obj.toString());
		Msg_List msg_List= GsonUtil.GsonToBean(obj, Msg_List.class);
		// Only result code "0" updates the list; any other code leaves it as it was.
		if (msg_List.getResultCode().equals("0")) {
			init_course_view(msg_List.getResult().getMessageList());
		}
	}
	private void init_course_view(List<Msg_List.MessageList> messageList) {
		// A null or empty page changes nothing, so pulling past the last page adds no rows.
		if (messageList!=null&&messageList.size()>0) {
			// later pages are appended to the items already shown
			if (start > 1) {
				this.list.addAll(messageList);
			} else {
				// The first page replaces list with the parsed list object itself.
				this.list=messageList;
			}
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * Every method reads the outer list field, so a list reassigned in init_course_view shows at
	 * the next notifyDataSetChanged.
	 */
	private class MyAdapter extends BaseAdapter{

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
			// A recycled row reuses the ViewHolder stored in its tag instead of finding its views
			// again.
			if (convertView==null) {
				holder = new ViewHolder();
				convertView = View.inflate(getActivity(), R.layout.fragment_course_msg_item, null);
				holder.iv_item_car1=(ImageView) convertView.findViewById(R.id.iv_item_car1);
				holder.tv_course_msg_item_name=(TextView) convertView.findViewById(R.id.tv_course_msg_item_name);
				holder.tv_course_msg_item_content=(TextView) convertView.findViewById(R.id.tv_course_msg_item_content);
				holder.tv_course_msg_item_time=(TextView) convertView.findViewById(R.id.tv_course_msg_item_time);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			setConvertView(holder,list.get(position));

			return convertView;
		}
		private void setConvertView(ViewHolder holder, Msg_List.MessageList item) {
			holder.iv_item_car1.setBackgroundResource(R.drawable.icon_car1);
			// Each text is set only when its field is non-empty.
			if(!TextUtils.isEmpty(item.getTitle())){
				holder.tv_course_msg_item_name.setText(item.getTitle());
			}
			if(!TextUtils.isEmpty(item.getContent())){
				holder.tv_course_msg_item_content.setText(item.getContent());
			}
			if(!TextUtils.isEmpty(item.getTime())){
				holder.tv_course_msg_item_time.setText(item.getTime());
			}

		}

	}
	/**
	 * Ends both pull animations and sets the label for the last refresh time.
	 */
	private void onLoad() {
		lv_course_msg.stopRefresh();
		lv_course_msg.stopLoadMore();
		lv_course_msg.setRefreshTime("刚刚");
	}
	@Override
	public void onRefresh() {
		// Runs 2000 ms later on mHandler.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				start = 1;
				// The list is emptied before the fetch, so the reply for page 1 fills it from
				// scratch.
				list.clear();
				adapter.notifyDataSetChanged();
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
				// Advancing first makes getData ask for the next page, whose results are appended
				// because start is now above 1.
				start++;

				onLoad();
				getData();
			}
		}, 2000);

	}
	public class ViewHolder{
		private ImageView iv_item_car1;
		/**
		 * 课程名字
		 */
		private TextView tv_course_msg_item_name;
		/**
		 * 课程内容
		 */
		private TextView tv_course_msg_item_content;
		/**
		 * 时间
		 */
		private TextView tv_course_msg_item_time;
	}
}
