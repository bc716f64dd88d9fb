/*
 * Shows one objective exam question and records the chosen answer into the public requestBean. The
 * caller must pass the question with setData and the result with setRes before the view is
 * created, because onCreateView draws the type label, the stem and the "n/total" counter from
 * them. A plain stem goes into a TextView. A stem holding both '<' and '>' loads into the WebView,
 * and match rewrites the sizes of any video tag in it. onActivityCreated then builds the option
 * rows: single-answer types track one row through MyAdapter's lastPosition, while types 10070002
 * and 10070004 toggle per-option flags in ans_is_sel.
 */
package com.pririlor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gallalio.entity.RequestBean;
import com.gallalio.entity.TestBean;
import com.gallalio.view.MyListview;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TestFragment extends Fragment {
	private LinearLayout ll_width;
	private WebView wv_test;
	private MyListview lv_test;
	private MyAdapter adapter;
	private TextView tv_test_name;
	private TextView tv_test_type;
	private TextView tv_test_num;
	private TestBean.QuestionVOList list1;
	private int questionId;
	private int serialNumber;
	private String answer;
	private boolean isg;
	private TestBean.Result result;
	/**
	 * Option icons by row position, index 0 for A up to 7 for H. SELECTED holds the highlighted
	 * icon at the same index, so both arrays allow at most eight rows.
	 */
	private int[] UNSELECTED = new int[] { R.drawable.wa3x, R.drawable.wb3x,
			R.drawable.wc3x, R.drawable.wd3x, R.drawable.we3x,
			R.drawable.wf3x, R.drawable.wg3x, R.drawable.wh3x };
	private int[] SELECTED = new int[] { R.drawable.xa3x, R.drawable.xb3x,
			R.drawable.xc3x, R.drawable.xd3x, R.drawable.xe3x,
			R.drawable.xf3x, R.drawable.xg3x, R.drawable.xh3x, };

	/**
	 * Must be called before the view is created; initType, fillData and both answer savers read
	 * this question directly.
	 */
	public void setData(TestBean.QuestionVOList list) {
		this.list1 = list;
	}

	/**
	 * Only questionNum is read from it, for the counter in onCreateView.
	 */
	public void setRes(TestBean.Result result) {
		this.result = result;
	}

	private WindowManager wm;
	int width;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_test, null);
		lv_test = (MyListview) view.findViewById(R.id.lv_test);
		tv_test_name = (TextView) view.findViewById(R.id.tv_test_name);
		tv_test_type = (TextView) view.findViewById(R.id.tv_test_type);
		tv_test_num = (TextView) view.findViewById(R.id.tv_test_num);
		wv_test = (WebView) view.findViewById(R.id.wv_test);
		ll_width=(LinearLayout)view.findViewById(R.id.ll_width);

		// The WebView is configured before initType, which may load HTML into it straight away.
		WebSettings settings = wv_test.getSettings();
		// 开启JavaScript
		settings.setJavaScriptEnabled(true);
		// 开启DOM Storage
		settings.setDomStorageEnabled(true);
		// 打开Web SQL Database 存储API。默认值 false。
		settings.setDatabaseEnabled(true);
		// 将布局算法设置为 SINGLE_COLUMN，以尝试重新排列，
		// 不会分配比 View 宽的宽度。
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// UTF-8
		settings.setDefaultTextEncodingName("UTF-8");
		wv_test.setWebChromeClient(new WebChromeClient());

		wv_test.setWebViewClient(new MyWebViewClient());

		initType();
		// Shows the counter, e.g. "3/20" for question 3 of 20.
		tv_test_num.setText(list1.serialNumber + "/" + result.questionNum);

		return view;
	}

	/**
	 * String.matches needs the whole string to match, so with these all-digit patterns each test
	 * works as plain equality. An unlisted code leaves the label as the layout set it.
	 */
	public void initType() {
		if (list1.type.matches("10070001")) {
			tv_test_type.setText("单选题");
		}
		if (list1.type.matches("10070002")) {
			tv_test_type.setText("多选题");

		}
		if (list1.type.matches("10070003")) {
			tv_test_type.setText("是非题");

		}
		if (list1.type.matches("10070004")) {
			tv_test_type.setText("纠错题");
		}

		wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE); 
		width = wm.getDefaultDisplay().getWidth(); 
		// Half the display width in CSS pixels (dp), e.g. 1080 pixels at density 3 become 180, is
		// written into the video width. The height is fixed at 300.
		width=(int)(width/getResources().getDisplayMetrics().density)/2;

		// An empty or null stem leaves both views as the layout set them. Any text containing both
		// '<' and '>' is treated as HTML.
		if (!TextUtils.isEmpty(list1.content)) {
			if (list1.content.contains("<") && list1.content.contains(">")) {
				tv_test_name.setVisibility(View.GONE);
				wv_test.setVisibility(View.VISIBLE);
				// e.g. <video src="..." width="100" height="50">
				if(list1.content.contains("width")&&list1.content.contains("height")&&list1.content.contains("video")){
					// The rewritten text is stored back into the question object, so a later
					// initType call finds the new sizes already in place.
					list1.content=match(list1.content,"width",""+width);
					list1.content=match(list1.content,"height","300");
					Log.d("", list1.content);
					// The HTML is loaded as a string rather than from a URL, with UTF-8 given both
					// in the MIME type and as the encoding argument.
					wv_test.loadDataWithBaseURL(null, list1.content, "text/html;charset=UTF-8",
							"UTF-8", null);
				}else{
					wv_test.loadDataWithBaseURL(null, list1.content, "text/html;charset=UTF-8",
							"UTF-8", null);
				}
			} else {
				tv_test_name.setVisibility(View.VISIBLE);
				wv_test.setVisibility(View.GONE);
				tv_test_name.setText(list1.content);
			}
		}
	}

	/**
	 * Finds each <video> tag in which the attribute follows whitespace, and lazily captures its
	 * value up to the next whitespace. Every attribute="value" occurrence in the whole string is
	 * then rewritten to the new number. For example, in <video src="a.mp4" width="100" controls>,
	 * the attribute width captures 100, and with num 180 width="100" becomes width="180". Only
	 * double-quoted values are rewritten, because the replacement pattern is built with double
	 * quotes.
	 */
	public static String match(String str, String attribute, String num) {
		String reg = "<video[^<>]*?\\s" + attribute + "=['\"]?(.*?)['\"]?\\s.*?>";
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(str);
		// The matcher keeps scanning the original text while str collects the replacements.
		while (m.find()) {
			str = str.replaceAll(attribute + "=\"" + m.group(1) + "\"", attribute + "=\"" + num + "\"");
		}
		return str;
	}

	private boolean isMeasured=false;
	/**
	 * Option texts in A-to-H order. Row positions in this list index ans, SELECTED, UNSELECTED and
	 * ans_is_sel.
	 */
	private List<String> mList;


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs after onCreateView, so lv_test already exists when fillData attaches the adapter.
		fillData();
	}

	private String[] ans = new String[] { "A", "B", "C", "D", "E", "F", "G", "H" };
	/**
	 * Selection flags by row position for the multi-select types. saveMoreAnswer turns them into a
	 * letter string.
	 */
	private boolean[] ans_is_sel=new boolean[8];
	private class MyAdapter extends BaseAdapter {

		/**
		 * -1 means no row is chosen yet, so every row shows its unselected icon.
		 */
		private int lastPosition = -1;

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// Rows are recycled, and the holder caches their views, so findViewById runs only when
			// a row is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getActivity(), R.layout.fragment_test_item, null);

				holder.iv_test_item_select = (ImageView) convertView.findViewById(R.id.iv_test_item_select);
				holder.tv_test_item_name = (TextView) convertView.findViewById(R.id.tv_test_item_name);
				holder.ll_item_select = (LinearLayout) convertView.findViewById(R.id.ll_item_select);

				holder.iv_test_item_select1 = (ImageView) convertView.findViewById(R.id.iv_test_item_select1);
				holder.tv_test_item_name1 = (TextView) convertView.findViewById(R.id.tv_test_item_name1);
				holder.ll_item_select1 = (LinearLayout) convertView.findViewById(R.id.ll_item_select1);
				holder.rb_test1 = (RadioButton) convertView.findViewById(R.id.rb_test1);
				holder.rb_test1.setId(position);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Any type other than 10070002 and 10070004 is single-answer: the row at lastPosition
			// is highlighted, and its letter becomes answer.
			if (!list1.type.matches("10070002") && !list1.type.matches("10070004")) {
				holder.rb_test1.setBackgroundResource(UNSELECTED[position]);

				holder.ll_item_select.setVisibility(View.VISIBLE);
				holder.ll_item_select1.setVisibility(View.GONE);
				holder.tv_test_item_name.setText(mList.get(position));
				if (lastPosition == position) {
					holder.iv_test_item_select.setBackgroundResource(SELECTED[position]);
					answer = ans[position];
				} else {
					holder.iv_test_item_select.setBackgroundResource(UNSELECTED[position]);
				}
				// This runs for every bound row, not only the chosen one, so requestBean.answer
				// holds the last chosen letter, or null before any choice.
				saveAnswer(answer);
			} else {
				holder.ll_item_select.setVisibility(View.VISIBLE);
				holder.ll_item_select1.setVisibility(View.GONE);

				holder.tv_test_item_name.setText(mList.get(position));
				// The icon is restored from ans_is_sel, so a rebound row shows its stored state.
				holder.iv_test_item_select.setBackgroundResource(ans_is_sel[position] ? SELECTED[position] : UNSELECTED[position]);
				holder.ll_item_select.setOnClickListener(new View.OnClickListener() {
					// Set at bind time to the opposite of the stored flag and flipped after each
					// click, so clicks alternate between select and deselect. Each rebind creates
					// a fresh listener from the current flag.
					boolean selectOnClick = !ans_is_sel[position];

					@Override
					public void onClick(View v) {
						if (selectOnClick) {
							holder.iv_test_item_select.setBackgroundResource(SELECTED[position]);
							ans_is_sel[position]=true;
						} else {
							holder.iv_test_item_select.setBackgroundResource(UNSELECTED[position]);
							ans_is_sel[position]=false;
						}
						selectOnClick = !selectOnClick;
						// Each toggle rebuilds the whole answer string.
						saveMoreAnswer(ans_is_sel);
					}
				});

			}
			return convertView;
		}

		/**
		 * Called from the list's item click. notifyDataSetChanged rebinds the visible rows, so the
		 * old highlight clears and the new one shows.
		 */
		public void changeState(int position) {
			lastPosition = position;
			notifyDataSetChanged();
		}
	}

	private class ViewHolder {
		private TextView tv_test_item_name1;
		private ImageView iv_test_item_select;
		private TextView tv_test_item_name;
		private LinearLayout ll_item_select;
		private ImageView iv_test_item_select1;
		private LinearLayout ll_item_select1;
		private RadioButton rb_test1;
	}

	/**
	 * Null options are skipped, so positions close up. If optionB is null, optionC sits at
	 * position 1 and takes letter B and B's icons.
	 */
	private void fillData() {
		mList = new ArrayList<String>();
		if (list1.optionA != null) {
			mList.add(list1.optionA);
			ans_is_sel[0]=false;
		}
		if (list1.optionB != null) {
			mList.add(list1.optionB);
			ans_is_sel[1]=false;
		}
		if (list1.optionC != null) {
			mList.add(list1.optionC);
			ans_is_sel[2]=false;
		}
		if (list1.optionD != null) {
			mList.add(list1.optionD);
			ans_is_sel[3]=false;
		}
		if (list1.optionE != null) {
			mList.add(list1.optionE);
			ans_is_sel[4]=false;
		}
		if (list1.optionF != null) {
			mList.add(list1.optionF);
			ans_is_sel[5]=false;
		}
		if (list1.optionG != null) {
			mList.add(list1.optionG);
			ans_is_sel[6]=false;
		}
		if (list1.optionH != null) {
			mList.add(list1.optionH);
			ans_is_sel[7]=false;
		}

		adapter = new MyAdapter();
		// Item clicks only move lastPosition, which only the single-answer branch of getView
		// reads.
		lv_test.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.changeState(position);
			}
		});
		lv_test.setAdapter(adapter);
	}

	/**
	 * Overwritten on each row bind or option toggle, by saveAnswer or saveMoreAnswer.
	 */
	public RequestBean requestBean = new RequestBean();

	// 单选
	public void saveAnswer(String answer) {
		requestBean.questionId = list1.questionId;
		requestBean.serialNumber = list1.serialNumber;
		requestBean.answer = answer;
	}

	// 多选
	public void saveMoreAnswer(boolean[] answer) {
		// Letters follow index order, not click order: clicking C and then A still gives "AC".
		// With no flag set, the answer is the empty string.
		String ans="";
		for(int i=0;i<answer.length;i++){
			if(answer[i]==true){
				if(i==0){
					ans=ans+"A";
				}else if(i==1){
					ans=ans+"B";
				}else if(i==2){
					ans=ans+"C";
				}else if(i==3){
					ans=ans+"D";
				}else if(i==4){
					ans=ans+"E";
				}else if(i==5){
					ans=ans+"F";
				}else if(i==6){
					ans=ans+"G";
				}else if(i==7){
					ans=ans+"H";
				}
			}
		}
		requestBean.questionId = list1.questionId;
		requestBean.serialNumber = list1.serialNumber;
		requestBean.answer = ans;
		Log.d("van", ans+"");
	}

	// html
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			wv_test.loadUrl(url);
			return true;
		}
	}

	@Override
	public void onPause() {
		wv_test.reload();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		wv_test.onResume();
	}

	@Override
	public void onDestroy() {
		if (wv_test != null) {
			wv_test.destroy();
		}
		super.onDestroy();
	};

	@Override
	public void onDestroyView() {
		if (wv_test != null) {
			wv_test.destroy();
		}
		super.onDestroyView();
	};

}
