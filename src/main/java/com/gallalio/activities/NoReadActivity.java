/*
 * Shows the first question of a test paper for the taskId passed in the Intent. onInitData
 * computes half the screen width and sends the c_A1014 request. On resultCode "0",
 * successResponseMsg sets the paper name as the title and shows question 0. Content containing
 * both '<' and '>' is treated as HTML and goes into the WebView, with video width and height
 * rewritten by match; other content is shown as plain text with its serial number.
 */
package com.gallalio.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallalio.Interface.Constant;
import com.gallalio.entity.TestBean;
import com.pririlor.utils.Normally;
import com.v2.vbase.VBarPage;
import com.v2.vutils.ResJsonUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoReadActivity extends VBarPage implements Constant, View.OnClickListener {

    private TextView tv_title;
    private WebView wv_test;
    private ImageView iv_tupian;
    private List<TestBean.QuestionVOList> list = new ArrayList<>();
    /**
     * Half the display width in pixels, e.g. 1080 becomes 540; it is used as the video width.
     */
    private int width;
    private WindowManager wm;
    private String taskId;

    @Override
    protected int onInitLayoutID() {
        return R.layout.activity_no_read;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void onInitData() {
        taskId = getIntent().getStringExtra(Normally.TASKID);
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth() / 2;
        // Runs after taskId is read, since the request includes it.
        requestD();
    }

    private void requestD() {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put(Normally.USERTOKEN, userToken());
        parameter.put(Normally.LOGINACCOUNT, loginAccount());
        parameter.put(Normally.TASKID, taskId);
        c_A1014(parameter);
    }

    @Override
    public void successResponseMsg(String result, int requestMode) {
        TestBean testBean = ResJsonUtil.getTestBean(result);
        if (testBean.resultCode.equals("0")) {
            setMidTitle(testBean.result.paperName);
            // With a null or empty list, only the title is updated.
            if (testBean.result.questionVOList != null && testBean.result.questionVOList.size() > 0) {
                if (testBean.result.questionVOList.get(0) != null) {
                    // Any '<' and any '>' anywhere count as HTML; "a<b>c" takes this branch.
                    if (testBean.result.questionVOList.get(0).content.contains("<") && testBean.result.questionVOList.get(0).content.contains(">")) {
                        tv_title.setVisibility(View.GONE);
                        wv_test.setVisibility(View.VISIBLE);
                        // The words only need to appear somewhere in the content; match changes
                        // values only inside <video> tags its pattern finds.
                        if (testBean.result.questionVOList.get(0).content.contains("width") && testBean.result.questionVOList.get(0).content.contains("height")) {
                            testBean.result.questionVOList.get(0).content = match(testBean.result.questionVOList.get(0).content, "width",width+"");
                            // Height is fixed at 300 whatever the screen size; the width comes
                            // from the half-screen value.
                            testBean.result.questionVOList.get(0).content = match(testBean.result.questionVOList.get(0).content, "height","300");
                            wv_test.loadDataWithBaseURL(null, testBean.result.questionVOList.get(0).content, "text/html;charset=UTF-8", "UTF-8", null);
                        }else {
                            wv_test.loadDataWithBaseURL(null, testBean.result.questionVOList.get(0).content, "text/html;charset=UTF-8", "UTF-8", null);
                        }
                    } else {
                        tv_title.setVisibility(View.VISIBLE);
                        wv_test.setVisibility(View.GONE);
                        // E.g. serial number 3 and content "求值" give "3,求值".
                        tv_title.setText(testBean.result.questionVOList.get(0).serialNumber + "," + testBean.result.questionVOList.get(0).content);
                    }
                }
            }
        }

    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        wv_test = (WebView) findViewById(R.id.wv_test);
        iv_tupian = (ImageView) findViewById(R.id.iv_tupian);
        WebSettings settings = wv_test.getSettings();
        // The question HTML can run scripts and use DOM storage and databases inside this WebView.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultTextEncodingName("UTF-8");
        wv_test.setWebChromeClient(new WebChromeClient());
        wv_test.setWebViewClient(new MyWebViewClient());
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Loads every clicked link in this same WebView and returns true so no outside app handles it.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            wv_test.loadUrl(url);
            return true;
        }
    }

    /**
     * 将video标签中指定属性的值替换为给定值
     */
    public static String match(String content, String pattern, String length) {
        // Matches a <video> tag whose attribute is preceded by whitespace and followed by
        // whitespace after its optional closing quote; group 1 is the value. For <video
        // width="640" height="360" src="a.mp4"> and "width", group 1 is "640", so every
        // width="640" in the whole content becomes width="540". Only double-quoted values are
        // replaced, and an attribute directly before '>' is not matched.
        String restr = "<video[^<>]*?\\s" + pattern + "=['\"]?(.*?)['\"]?\\s.*?>";
        Pattern p_src = Pattern.compile(restr);
        Matcher match = p_src.matcher(content);
        while (match.find()) {
            content = content.replaceAll(pattern + "=\"" + match.group(1) + "\"", pattern + "=\"" + length + "\"");
        }
        return content;
    }
}
