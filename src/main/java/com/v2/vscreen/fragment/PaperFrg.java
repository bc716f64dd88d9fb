/*
 * Shows one exam question with its answer options and a position counter. The host passes the
 * parsed question, the total count and the current index through setData, which must run before
 * onInitFragment because initType and fillData read result without a null check. onInitFindView
 * finds the views and configures the WebView. onInitFragment then sets the type label, renders the
 * question text as plain text or as HTML in the WebView (resizing video tags first), fills the
 * option list through MyAdapter and writes the counter. mList is the adapter's only data source.
 */
package com.v2.vscreen.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallalio.view.MyListview;
import com.v2.vbase.VCDFrg;
import com.v2.vbean.PaperBean;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PaperFrg extends VCDFrg {

    private MyAdapter adapter;
    /**
     * Option rows shown by MyAdapter, each a letter prefix plus the option text; fillData appends
     * to it and nothing here clears it.
     */
    private List<String> mList = new ArrayList<String>();
    private WindowManager wm;
    /**
     * Half the display width in pixels, computed in initType and written into the width attribute
     * of video tags.
     */
    private int width;
    PaperBean.Result result;

    /**
     * Only stores the question and counter values and touches no views, so it works before the
     * views exist; it must be called before onInitFragment.
     */
    public void setData(PaperBean.Result result, int mTotalPage,
            int mCurrentPager) {
        this.result = result;
        totalNum = mTotalPage;
        currentNum = mCurrentPager;
    }

    /**
     * Shown as currentNum/totalNum, so setData(r, 20, 3) displays "3/20"; no range check is
     * applied to either value.
     */
    private int totalNum, currentNum;

    /*
     * (non-Javadoc)
     * 
     * @see com.v2.vbase.VCDFrg#onInitFindView()
     */
    @Override
    protected void onInitFindView(View view) {
        tv_test_type = (TextView) view.findViewById(R.id.tv_test_type);
        tv_test_name = (TextView) view.findViewById(R.id.tv_test_name);
        tv_test_num = (TextView) view.findViewById(R.id.tv_test_num);
        wv_test = (WebView) view.findViewById(R.id.wv_test);
        lv_test = (MyListview) view.findViewById(R.id.lv_test);
        // JavaScript, DOM storage and database storage are enabled for HTML question content.
        // SINGLE_COLUMN fits the content to the view width.
        WebSettings settings = wv_test.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultTextEncodingName("UTF-8");
        // MyWebViewClient keeps link navigation inside this WebView rather than leaving the app.
        wv_test.setWebChromeClient(new WebChromeClient());
        wv_test.setWebViewClient(new MyWebViewClient());
    }

    private MyListview lv_test;

    public class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return mList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder = null;
            // Standard view recycling: a row is inflated and its TextView cached in a ViewHolder
            // tag only when no recycled view is supplied; otherwise the cached holder is read back
            // from the tag.
            if (convertView == null) {// 判断是否有缓存
                view = View.inflate(getActivity(),
                        R.layout.v_frg_paper_item, null);
                holder = new ViewHolder();

                holder.tv_test_item_name1 = (TextView) view
                        .findViewById(R.id.tv_test_item_name1);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();

            }
            // Entries from fillData always carry a letter prefix, so this check never skips them;
            // a skipped entry would leave a recycled row showing its previous text.
            if (!TextUtils.isEmpty(mList.get(position))) {
                holder.tv_test_item_name1.setText(""
                        + mList.get(position));
            }
            return view;
        }
    }

    public class ViewHolder {

        private TextView tv_test_item_name1;

    }

    private WebView wv_test;
    private TextView tv_test_type;
    private TextView tv_test_name;
    private TextView tv_test_num;

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every clicked link inside wv_test
            // instead of handing it to an external browser.
            wv_test.loadUrl(url);
            return true;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.v2.vbase.VCDFrg#onInitFragment(android.os.Bundle)
     */
    @Override
    protected void onInitFragment(Bundle savedInstanceState) {
        // All three steps need setData and onInitFindView to have run first. initType also
        // measures the screen and loads the question text, and fillData binds the adapter.
        initType();
        fillData();
        tv_test_num.setText(currentNum + "/"
                + totalNum);
    }

    private void fillData() {
        // Options A to H are checked in order, and empty ones are skipped without leaving a gap.
        // With only A, C and D set, the list holds three rows: "A.x", "C.y", "D.z".
        if (!TextUtils.isEmpty(result.optionA)) {
            mList.add("A." + result.optionA);
        }

        if (!TextUtils.isEmpty(result.optionB)) {
            mList.add("B." + result.optionB);
        }

        if (!TextUtils.isEmpty(result.optionC)) {
            mList.add("C." + result.optionC);
        }

        if (!TextUtils.isEmpty(result.optionD)) {
            mList.add("D." + result.optionD);
        }

        if (!TextUtils.isEmpty(result.optionE)) {
            mList.add("E." + result.optionE);
        }

        if (!TextUtils.isEmpty(result.optionF)) {
            mList.add("F." + result.optionF);
        }

        if (!TextUtils.isEmpty(result.optionG)) {
            mList.add("G." + result.optionG);
        }

        if (!TextUtils.isEmpty(result.optionH)) {
            mList.add("H." + result.optionH);
        }
        // The adapter is built after the list is full; any later change to mList would need
        // notifyDataSetChanged to show.
        adapter = new MyAdapter();
        lv_test.setAdapter(adapter);
    }

    private void initType() {
        // Each of seven fixed codes selects one label, and at most one branch can match because
        // the codes differ. An empty or unmatched type leaves tv_test_type with its layout text.
        if (!TextUtils.isEmpty(result.questionType)
                && result.questionType
                        .equals("10070001")) {
            tv_test_type.setText("单选题");
        }
        if (!TextUtils.isEmpty(result.questionType)
                && result.questionType
                        .equals("10070002")) {
            tv_test_type.setText("多选题");
        }
        if (!TextUtils.isEmpty(result.questionType)
                && result.questionType
                        .equals("10070003")) {
            tv_test_type.setText("是非题");
        }
        if (!TextUtils.isEmpty(result.questionType)
                && result.questionType
                        .equals("10070004")) {
            tv_test_type.setText("纠错题");
        }
        if (!TextUtils.isEmpty(result.questionType)
                && result.questionType
                        .equals("10070005")) {
            tv_test_type.setText("实训题");
        }
        if (!TextUtils.isEmpty(result.questionType)
                && result.questionType
                        .equals("10070006")) {
            tv_test_type.setText("问答题");
        }
        if (!TextUtils.isEmpty(result.questionType)
                && result.questionType
                        .equals("10070007")) {
            tv_test_type.setText("练习题");
        }

        wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        // getWidth returns pixels, so a 1080-pixel-wide display gives width 540 after halving.
        width = wm.getDefaultDisplay().getWidth();
        width = width / 2;
        // Any text containing both '<' and '>' anywhere is treated as HTML and shown in the
        // WebView; otherwise it goes to the TextView. Both are substring checks, so plain text
        // such as "a < b > c" also takes the HTML path.
        if (result.questionContent.contains("<")
                && result.questionContent.contains(">")) {
            tv_test_name.setVisibility(View.GONE);
            wv_test.setVisibility(View.VISIBLE);
            // Video sizes are rewritten only when the content mentions width, height and video
            // together: width becomes half the screen and height a fixed 300.
            if (result.questionContent.contains("width")
                    && result.questionContent.contains("height")
                    && result.questionContent.contains("video")) {
                String data1 = match(result.questionContent, "width", width
                        + "");
                String data2 = match(data1, "height", 300 + "");
                Log.e("---r", data2);
                // With a null base URL, relative links in the content resolve against about:blank.
                wv_test.loadDataWithBaseURL(null, data2, "text/html;charset=UTF-8", "UTF-8", null);
            } else {
                wv_test.loadDataWithBaseURL(null, result.questionContent,
                        "text/html;charset=UTF-8", "UTF-8", null);
            }
        } else {
            tv_test_name.setVisibility(View.VISIBLE);
            wv_test.setVisibility(View.GONE);
            tv_test_name.setText(result.questionContent);
        }
    }

    /**
     * For each <video tag that has the attribute, this captures the attribute's value and rewrites
     * attribute="value" to attribute="size". For example, in <video width="640" height="360"
     * src="a.mp4">, match(text, "width", "540") captures 640 and yields width="540". The pattern
     * needs whitespace before the attribute and after its value. The replacement only targets the
     * double-quoted form.
     */
    public static String match(String text, String attribute, String size) {
        Pattern p = Pattern.compile("\\<video[^<>]*?\\s" + attribute
                + "=['\"]?(.*?)['\"]?\\s.*?>");
        Matcher m = p.matcher(text);
        String src = null;
        // 替换每个 video 标签中该属性的值
        while (m.find()) {
            src = m.group(1);
            // replaceAll runs on the whole text, so every tag with the same attribute value is
            // rewritten in one pass, not just the tag just found.
            text = text.replaceAll(attribute + "=\"" + src + "\"", attribute
                    + "=\"" + size + "\"");
        }
        return text;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.v2.vbase.VCDFrg#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.v2.vbase.VCDFrg#onInitLayoutID()
     */
    @Override
    protected int onInitLayoutID() {
        return R.layout.v_frg_paper;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.v2.vbase.VCDFrg#successResponseMsg(java.lang.String, int)
     */
    @Override
    public void successResponseMsg(String json, int flag) {
    }

}
