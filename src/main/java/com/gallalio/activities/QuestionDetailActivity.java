/*
 * Shows one answered question with its correct options and its analysis. onCreate reads the
 * question number, the question id and the total count from the intent, builds the views and the
 * WebView settings, then sends a request whose reply comes back through mHandler under code 1002.
 * parseJson turns the reply into a QuestionDetail and, on result code "0", passes it to init_data.
 * init_data fills optionList, the type label, the question body and the analysis, then refreshes
 * MyAdapter. The adapter reads both optionList and correctOption, so both must be set before
 * notifyDataSetChanged for the rows to show the answer.
 */
package com.gallalio.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gallalio.Interface.Constant;
import com.gallalio.Interface.MyInterfaceIml;
import com.gallalio.entity.QuestionDetail;
import com.gallalio.view.MyListview;
import com.pririlor.utils.AppManager;
import com.pririlor.utils.GsonUtil;
import com.pririlor.utils.Normally;
import com.pririlor.utils.SharedPrefsUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Description:答题卡详情
 */

public class QuestionDetailActivity extends Activity implements Constant, View.OnClickListener {


    private ImageView iv_result_back;
    private TextView tv_result_name;
    /**
     * Filled by init_data from the question type code; for any code other than the four it
     * handles, the label stays as laid out.
     */
    private TextView tv_test_type;
    //题目
    private TextView tv_test_name;
    //答案
    private TextView tv_question_content;
    //题号
    private TextView tv_test_num;
    //选项
    private MyListview lv_test;
    /**
     * Shows the question body when it contains markup, while tv_test_name shows it otherwise;
     * init_data keeps only one of the two visible.
     */
    private WebView wv_test;
    /**
     * Holds the correct answer text from the server. It starts empty so that getView can call
     * contains before any reply arrives, and in that case no row background is changed.
     */
    private String correctOption = "";
    private String questionId, serialNumber;
    /**
     * Total question count, kept as the string passed in and shown after serialNumber, e.g. 3/20.
     */
    private String size;
    private MyAdapter adapter;

    /**
     * Caches the views of one list row and is attached as the row's tag, so getView inflates a row
     * and looks up its views only once.
     */
    private class ViewHolder {
        private ImageView iv_test_item_select, iv_test_item_select1;
        private TextView tv_test_item_name, tv_test_item_name1;
        private LinearLayout ll_item_select, ll_item_select1;
        private RadioButton rb_test1;
    }

    /**
     * Holds the non-blank option texts in A to H order. A skipped option shifts the later ones up,
     * so a position here is not always the option's slot in the drawable arrays.
     */
    private List<String> optionList = new ArrayList<>();
    /**
     * Holds one drawable per row position for the unmarked state; both arrays have eight entries,
     * matching the eight option getters in init_data. getView overwrites entries here with their
     * SELECTED counterparts, so this array holds the mix that is actually drawn.
     */
    private int[] UNSELECTED = {R.drawable.wa3x, R.drawable.wb3x,
            R.drawable.wc3x, R.drawable.wd3x, R.drawable.we3x,
            R.drawable.wf3x, R.drawable.wg3x, R.drawable.wh3x};
    private int[] SELECTED = {R.drawable.xa3x, R.drawable.xb3x,
            R.drawable.xc3x, R.drawable.xd3x, R.drawable.xe3x,
            R.drawable.xf3x, R.drawable.xg3x, R.drawable.xh3x};
    private WindowManager wm;
    /**
     * Half the screen width minus 40 pixels, written into video tags as their width; e.g. a width
     * of 1080 gives 500.
     */
    private int width;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_question_detail);
        AppManager.getAppManager().addActivity(this);
        Intent intent = getIntent();
        serialNumber = intent.getStringExtra(Normally.SERIALNUMBER);
        questionId = intent.getStringExtra(Normally.QUESTIONID);
        size = intent.getStringExtra(Normally.SIZE);
        initView();
        // Sends the request before the adapter exists, but init_data calls notifyDataSetChanged,
        // so the reply must be handled only after the adapter below is set.
        getData();
        adapter = new MyAdapter(QuestionDetailActivity.this);
        lv_test.setAdapter(adapter);
        iv_result_back.setOnClickListener(this);

        // Shows the position as serialNumber/size, e.g. 3/20.
        tv_test_num.setText(serialNumber + "/" + size);
    }


    private void initView() {

        iv_result_back = (ImageView) findViewById(R.id.iv_result_back);
        tv_result_name = (TextView) findViewById(R.id.tv_result_name);
        tv_test_type = (TextView) findViewById(R.id.tv_test_type);
        tv_test_name = (TextView) findViewById(R.id.tv_test_name);
        wv_test = (WebView) findViewById(R.id.wv_test);
        lv_test = (MyListview) findViewById(R.id.lv_test);
        //答案
        tv_question_content = (TextView) findViewById(R.id.tv_question_content);
        //题号
        tv_test_num = (TextView) findViewById(R.id.tv_test_num);
        // JavaScript, DOM storage and database storage are turned on so that question HTML relying
        // on scripts or web storage can run; SINGLE_COLUMN fits the content to the view width.
        WebSettings webSettings = wv_test.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // MyWebViewClient keeps followed links inside this WebView.
        wv_test.setWebChromeClient(new WebChromeClient());
        wv_test.setWebViewClient(new MyWebViewClient());
    }

    /**
     * 请求接口
     */
    private void getData() {
        // Token and account come from shared preferences with an empty default, so the request is
        // still sent, with empty values, when neither is stored. Request code 1002 must match the
        // case in mHandler for the reply to be parsed.
        Map<String, Object> params = new HashMap<>();
        String token = SharedPrefsUtil.getValue(QuestionDetailActivity.this, "token", "");
        String loginAccount = SharedPrefsUtil.getValue(QuestionDetailActivity.this, "loginAccount", "");
        params.put(Normally.USERTOKEN, token);
        params.put(Normally.LOGINACCOUNT, loginAccount);
        params.put(Normally.SERIALNUMBER, serialNumber);
        params.put(Normally.QUESTIONID, questionId);
        MyInterfaceIml myInterfaceIml = new MyInterfaceIml(this);
        myInterfaceIml.requestData(mHandler, 1002,
                "http://203.0.113.10:8080//service/student/task/queryQuestionDetail/0", params);
    }

    //请求的回调接口
    Handler mHandler = new Handler() {
        // The handler is a field created with the activity, so it is bound to the main looper and
        // parseJson can update views directly. Any code other than 1002 is ignored.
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
     * Only result code "0" with a non-null result reaches init_data; "-1" and every other code
     * leave the screen unchanged.
     */
    private void parseJson(JSONObject jsonObject) {
        Log.d("s", jsonObject.toString());
        QuestionDetail questionDetail = GsonUtil.GsonToBean(jsonObject, QuestionDetail.class);

        if (questionDetail.getResultCode().equals("0")) {
            if (questionDetail.getResult() != null) {
                QuestionDetail.Result result = questionDetail.getResult();
                init_data(result);

            }
        }
        if (questionDetail.getResultCode().equals("-1")) {

        }
    }

    /**
     * Shows one row per entry of optionList, and each row's position also indexes the drawable
     * arrays.
     */
    public class MyAdapter extends BaseAdapter {
        public Context context;
        public LayoutInflater layoutInflater;




        public MyAdapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return optionList.size();
        }

        @Override
        public Object getItem(int position) {
            return optionList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                holder = new ViewHolder();

                convertView = layoutInflater.inflate(
                        R.layout.question_detail_item, null);
                holder.iv_test_item_select = (ImageView) convertView
                        .findViewById(R.id.iv_test_item_select);
                holder.tv_test_item_name = (TextView) convertView
                        .findViewById(R.id.tv_test_item_name);
                holder.ll_item_select = (LinearLayout) convertView
                        .findViewById(R.id.ll_item_select);
                holder.iv_test_item_select1 = (ImageView) convertView
                        .findViewById(R.id.iv_test_item_select1);
                holder.tv_test_item_name1 = (TextView) convertView
                        .findViewById(R.id.tv_test_item_name1);
                holder.ll_item_select1 = (LinearLayout) convertView
                        .findViewById(R.id.ll_item_select1);
                holder.rb_test1 = (RadioButton) convertView
                        .findViewById(R.id.rb_test1);
                // The radio button's id is set to the position the row was first built for, and a
                // recycled row keeps that id.
                holder.rb_test1.setId(position);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_test_item_name1.setText(optionList.get(position));
            // For each of the eight resources A to H found in correctOption, the matching
            // UNSELECTED slot is replaced by its SELECTED drawable, and the row background is then
            // set from UNSELECTED[position]. Example: if correctOption contains resource B, slot 1
            // becomes SELECTED[1], so the row at position 1 draws the marked image while position
            // 0 keeps its unmarked one. These changes persist in the array for later rows. When
            // none of the eight matches, the background is left as inflated.
            if (correctOption.contains(getString(R.string.A))) {
                UNSELECTED[0] = SELECTED[0];
                holder.rb_test1.setBackgroundResource(UNSELECTED[position]);
            }
            if (correctOption.contains(getString(R.string.B))) {
                UNSELECTED[1] = SELECTED[1];
                holder.rb_test1.setBackgroundResource(UNSELECTED[position]);
            }
            if (correctOption.contains(getString(R.string.C))) {
                UNSELECTED[2] = SELECTED[2];
                holder.rb_test1.setBackgroundResource(UNSELECTED[position]);
            }
            if (correctOption.contains(getString(R.string.D))) {
                UNSELECTED[3] = SELECTED[3];
                holder.rb_test1.setBackgroundResource(UNSELECTED[position]);
            }
            if (correctOption.contains(getString(R.string.E))) {
                UNSELECTED[4] = SELECTED[4];
                holder.rb_test1.setBackgroundResource(UNSELECTED[position]);
            }
            if (correctOption.contains(getString(R.string.F))) {
                UNSELECTED[5] = SELECTED[5];
                holder.rb_test1.setBackgroundResource(UNSELECTED[position]);
            }
            if (correctOption.contains(getString(R.string.G))) {
                UNSELECTED[6] = SELECTED[6];
                holder.rb_test1.setBackgroundResource(UNSELECTED[position]);
            }
            if (correctOption.contains(getString(R.string.H))) {
                UNSELECTED[7] = SELECTED[7];
                holder.rb_test1.setBackgroundResource(UNSELECTED[position]);
            }

            return convertView;
        }

    }


    public void init_data(QuestionDetail.Result result) {
        // The screen width is read when the data arrives, then halved, with 40 subtracted, to give
        // the video width.
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        width = width/2 -40;

        // Maps the four type codes to their label strings; any other code leaves the label
        // unchanged.
        if (result.getType() != null) {
            if (result.getType().equals("10070001")) {
                tv_test_type.setText(getString(R.string.single_choice));
            }
            if (result.getType().equals("10070002")) {
                tv_test_type.setText(getString(R.string.multiple_choice));
            }
            if (result.getType().equals("10070003")) {
                tv_test_type.setText(getString(R.string.true_false));
            }

            if (result.getType().equals("10070004")) {
                tv_test_type.setText(getString(R.string.error_problem));
            }
        }
        // Options are added in A to H order, skipping null or whitespace-only text; the untrimmed
        // text is stored.
        if (result.getOptionA() != null) {
            if (!result.getOptionA().trim().isEmpty()) {
                optionList.add(result.getOptionA());
            }
        }
        if (result.getOptionB() != null) {
            if (!result.getOptionB().trim().isEmpty()) {
                optionList.add(result.getOptionB());
            }
        }
        if (result.getOptionC() != null) {
            if (!result.getOptionC().trim().isEmpty()) {
                optionList.add(result.getOptionC());
            }
        }
        if (result.getOptionD() != null) {
            if (!result.getOptionD().trim().isEmpty()) {
                optionList.add(result.getOptionD());
            }
        }
        if (result.getOptionE() != null) {
            if (!result.getOptionE().trim().isEmpty()) {
                optionList.add(result.getOptionE());
            }
        }
        if (result.getOptionF() != null) {
            if (!result.getOptionF().trim().isEmpty()) {
                optionList.add(result.getOptionF());
            }
        }
        if (result.getOptionG() != null) {
            if (!result.getOptionG().trim().isEmpty()) {
                optionList.add(result.getOptionG());
            }
        }
        if (result.getOptionH() != null) {
            if (!result.getOptionH().trim().isEmpty()) {
                optionList.add(result.getOptionH());
            }

        }
        // Content containing both < and > is treated as HTML and loaded into the WebView. Anything
        // else goes to the text view, prefixed by the serial number and a comma.
        if (result.getContent() != null) {
            if (result.getContent().contains("<") && result.getContent().contains(">")) {
                tv_test_name.setVisibility(View.GONE);
                wv_test.setVisibility(View.VISIBLE);
                // Only when the HTML mentions width, height and video are the video sizes
                // rewritten: the width to the computed value and the height to 300.
                if (result.getContent().contains("width")&& result.getContent().contains("height")&& result.getContent().contains("video")) {
                    String str =
                            match(result.getContent(), "width", width+"") ;
                    String html =
                            match(str, "height", 300+"");
                    // A null base URL with explicit UTF-8 renders the string exactly as built.
                    wv_test.loadDataWithBaseURL(null, html, "text/html;charset=UTF-8", "UTF-8", null);
                }else {
                    wv_test.loadDataWithBaseURL(null, result.getContent(), "text/html;charset=UTF-8", "UTF-8", null);
                }
            } else {
                tv_test_name.setVisibility(View.VISIBLE);
                wv_test.setVisibility(View.GONE);
                tv_test_name.setText(result.getSerialNumber() + "," + result.getContent());
            }
        }
        // A null correct option keeps the previous value, which is empty on first load.
        if (result.getCorrectOption() != null) {
            correctOption = result.getCorrectOption();

        }

        if (result.getQuestionAnalyze() != null) {

            tv_question_content.setText(result.getQuestionAnalyze());
        }
        // Redraws the rows so that the new options and correctOption take effect.
        adapter.notifyDataSetChanged();
    }

    /**
     * 替换html中video标签的指定属性值
     */
    public static String match(String input, String attribute, String attributeVal) {
        // The regex finds each video tag in which the attribute is preceded by whitespace, and
        // captures its value without quotes. Each captured value is then replaced wherever
        // attribute="value" occurs in the whole string, not only inside the tag. Example:
        // match("<video width=\"640\" height=\"360\" src=x>", "width", "500") captures 640 and
        // returns the tag with width="500". Only double-quoted forms are rewritten, because the
        // replacement target is built with double quotes.
        String html = input;

        //属性值之后至少有一个空格
        Pattern pattern = Pattern.compile("<video[^<>]*?\\s" + attribute + "=['\"]?(.*?)['\"]?\\s.*?>");
        Matcher matcher = pattern.matcher(input);
        while (matcher.find()) {
            html = html.replaceAll(attribute + "=\"" + matcher.group(1)+"\"", attribute + "=\"" + attributeVal+"\"");
        }
        return html;
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the activity's own teardown; the null check covers the case
        // where the view was never found.
        if (wv_test != null) {
            wv_test.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView along with the activity.
        wv_test.onResume();
    }

    @Override
    public void onPause() {
        wv_test.reload();
        super.onPause();
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Only the back arrow is handled, and it closes this screen.
        switch (v.getId()) {
            case R.id.iv_result_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Loads every requested URL in wv_test itself and returns true, so followed links stay on this
     * screen instead of opening another app.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            wv_test.loadUrl(url);
            return true;
        }

    }
}
