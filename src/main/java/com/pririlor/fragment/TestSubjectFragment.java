/*
 * Shows one subjective question, either as an answer form or as a read-only review of a submitted
 * answer. Before the view is built, the caller sets flag and examType through setFlag, the
 * question through setData or setDataDetial, and the result through setRes. With flag "noSend",
 * the stem comes from list, and the typed text is read through getContentStr or copied into
 * requestBean. Any other flag renders voList with the student's answer and, for "end" with no
 * examType, the teacher's name and evaluation. HTML stems and video sizing use the same '<' and
 * '>' test and match helper as TestFragment.
 */
package com.pririlor.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallalio.entity.RequestBean;
import com.gallalio.entity.SubjectList;
import com.yxt.stu.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TestSubjectFragment extends BaseFragment {
	private TextView tv_name;
	private RelativeLayout rl_teacher;
	private TextView tv_teacherAns;
	private TextView tv_teacherName;
	private EditText et_content;
	/**
	 * list feeds the answer form ("noSend"); voList feeds the review.
	 */
	private SubjectList.Result.QuestionDetailList list;
	SubjectList.Result.SubjectiveQuestionDetailVOList voList;
	private SubjectList.Result result;
	private TextView tv_seria;
	private LinearLayout ll_st;
	private LinearLayout ll_student;
	private String flag;
	private WebView webView;
	private TextView tv_ansTip;
	private TextView tv_studentAns;
	private String examType;
	/**
	 * Must be called before initView, which calls flag.equals directly through saveAnswer.
	 */
	public void setFlag(String flag,String examType) {
		this.flag = flag;
		this.examType=examType;
	}

	public void setData(SubjectList.Result.QuestionDetailList list) {
		this.list = list;
	}

	public void setRes(SubjectList.Result result) {
		this.result = result;
	}

	public void setDataDetial(SubjectList.Result.SubjectiveQuestionDetailVOList voList) {
		this.voList = voList;

	}

	@Override
	public View initView() {
		View view = View.inflate(getActivity(), R.layout.fragment_test_subject, null);
		tv_name = (TextView) view.findViewById(R.id.tv_subject_fragment_name);
		tv_seria = (TextView) view.findViewById(R.id.tv_test_fragment_num);
		tv_studentAns = (TextView) view.findViewById(R.id.tv_student_ans);
		tv_ansTip = (TextView) view.findViewById(R.id.tv_ansTip);
		tv_teacherAns = (TextView) view.findViewById(R.id.tv_teacher_ans);
		ll_st = (LinearLayout) view.findViewById(R.id.ll_st);
		ll_student = (LinearLayout) view.findViewById(R.id.ll_student);
		rl_teacher = (RelativeLayout) view.findViewById(R.id.rl_teacher);
		tv_teacherName = (TextView) view.findViewById(R.id.tv_teacherName);
		et_content = (EditText) view.findViewById(R.id.et_fragment_subject_content);
		webView = (WebView) view.findViewById(R.id.wv_subject);
		setWebView();
		// Copies the input box into requestBean right after inflation, so it holds whatever text
		// the layout starts with. Later typing is read through getContentStr.
		saveAnswer();
		return view;
	}

	private void saveAnswer() {
		if (flag.equals("noSend")) {
			String s = et_content.getText().toString().trim();
			requestBean.questionId = list.questionId;
			requestBean.serialNumber = list.serialNumber;
			requestBean.answer = s;
		}
	}

	/**
	 * Returns the current text trimmed, e.g. "  x " gives "x".
	 */
	public String getContentStr() {
		return et_content.getText().toString().trim();
	}

	private void setWebView() {
		WebSettings settings = webView.getSettings();
		// 开启JavaScript
		settings.setJavaScriptEnabled(true);
		// 开启DOM Storage
		settings.setDomStorageEnabled(true);
		// 打开Web SQL Database 存储API。默认值 false。
		settings.setDatabaseEnabled(true);
		// 将布局算法设置为 SINGLE_COLUMN，以尝试重新排列，不会分配比 View 宽的宽度。
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// UTF-8
		settings.setDefaultTextEncodingName("UTF-8");
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new MyWebViewClient());
	}

	private WindowManager wm;
	private int width;

	@Override
	public void initData() {

		wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		// Half the display width in raw pixels, without converting to dp. For example, 1080
		// becomes 540 and is written into the video width.
		width = width / 2;
		
		// "noSend" shows the answer form built from list; any other flag takes the review branch
		// built from voList.
		if ("noSend".equals(flag)) {
			// The total comes from result.questionVOList, e.g. "2/5".
			tv_seria.setText(list.serialNumber + "/" + result.questionVOList.size());
			if (list.content.contains("<") && list.content.contains(">")) {
				tv_name.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				if (list.content.contains("width") && list.content.contains("height") && list.content.contains("video")) {
					list.content = match(list.content, "width", "" + width);
					list.content = match(list.content, "height", "300");
					Log.d("", list.content);
					webView.loadDataWithBaseURL(null, list.content, "text/html;charset=UTF-8", "UTF-8", null);
				} else {
					webView.loadDataWithBaseURL(null, list.content, "text/html;charset=UTF-8", "UTF-8", null);
				}
			} else {
				tv_name.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				// A plain stem gets its serial number as a prefix, e.g. "2," before the text; the
				// review branch shows the text alone.
				tv_name.setText(list.serialNumber + "," + list.content);
			}
		} else {
			// The review counter takes its total from result.subjectiveQuestionDetailVOList.
			tv_seria.setText(voList.serialNumber + "/" + result.subjectiveQuestionDetailVOList.size());
			if (voList.content.contains("<") && voList.content.contains(">")) {
				tv_name.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				if (voList.content.contains("width") && voList.content.contains("height")
						&& voList.content.contains("video")) {
					voList.content = match(voList.content, "width", "" + width);
					voList.content = match(voList.content, "height", "300");
					webView.loadDataWithBaseURL(null, voList.content, "text/html;charset=UTF-8", "UTF-8", null);
				} else {
					webView.loadDataWithBaseURL(null, voList.content, "text/html;charset=UTF-8", "UTF-8", null);
				}
			} else {
				tv_name.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				tv_name.setText(voList.content);
			}
			// Review mode hides the input and its tip and shows the answer block ll_st instead.
			et_content.setVisibility(View.GONE);
			tv_ansTip.setVisibility(View.GONE);
			ll_st.setVisibility(View.VISIBLE);
			// Teacher feedback shows only for "end" with an empty or null examType. Otherwise
			// rl_teacher is hidden and only the student's answer shows.
			if (flag.equals("end")) {
				if (!TextUtils.isEmpty(examType)) {
					rl_teacher.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(voList.answer)) {
						tv_studentAns.setText(voList.answer);
					} else {
						// Placeholder shown when no student answer is stored.
						tv_studentAns.setText("暂无");
					}
				} else {
					if (!TextUtils.isEmpty(voList.teacherName)) {
						// A full-width colon follows the teacher name. Empty fields leave the
						// layout's text in place.
						tv_teacherName.setText(voList.teacherName + "：");
					}
					if (!TextUtils.isEmpty(voList.evaluateContent)) {
						tv_teacherAns.setText(voList.evaluateContent);
					}
					if (!TextUtils.isEmpty(voList.answer)) {
						tv_studentAns.setText(voList.answer);
					} else {
						tv_studentAns.setText("暂无");
					}
				}
			}else{
				rl_teacher.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(voList.answer)) {
					tv_studentAns.setText(voList.answer);
				} else {
					tv_studentAns.setText("暂无");
				}
			}
		}
	}

	/**
	 * Same rewriting as TestFragment.match: each attribute="value" found inside a <video> tag is
	 * replaced throughout the string by num.
	 */
	public static String match(String str, String attribute, String num) {
		String reg = "<video[^<>]*?\\s" + attribute + "=['\"]?(.*?)['\"]?\\s.*?>";
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(str);
		while (m.find()) {
			str = str.replaceAll(attribute + "=\"" + m.group(1) + "\"", attribute + "=\"" + num + "\"");
		}
		return str;
	}

	// html
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Clicked links stay in this WebView; returning true tells it the URL is handled.
			webView.loadUrl(url);
			return true;
		}
	}

	@Override
	public void onPause() {
		webView.reload();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
	}

	@Override
	public void onDestroy() {
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	};

	@Override
	public void onDestroyView() {
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroyView();
	};

	/**
	 * Filled only by saveAnswer, and only in "noSend" mode.
	 */
	public RequestBean requestBean = new RequestBean();

}
