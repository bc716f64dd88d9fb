/*
 * Shows the result of one completed practical task. onInitData reads the task id from the
 * launching intent, and requestD packs the user token, login account and that id into a map for
 * c_A1018. successResponseMsg parses the reply into a CompletedTrainTask, and init_data fills the
 * screen: the first question's content appears as HTML in the WebView or as plain text, and the
 * uploaded items are appended to list. MyAdapter renders list in the MyListview. Tapping a row
 * opens LookPracticalPictureActivity for URLs that isImage accepts, or UVvideoAct otherwise,
 * passing the URL as the "url" extra.
 */
package com.gallalio.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallalio.Interface.Constant;
import com.gallalio.entity.CompletedTrainTask;
import com.gallalio.view.MyListview;
import com.pririlor.utils.ImageloaderUtils;
import com.pririlor.utils.Normally;
import com.v2.vbase.VBarPage;
import com.v2.vutils.ResJsonUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 完成情况---》**练习查看
 */

public class LookPracticalActivity extends VBarPage implements Constant, View.OnClickListener{
    private TextView tv_test_name;
    private WebView wv_test;
    private String taskId;
    private List<CompletedTrainTask.QuestionDetailList> questionDetailList = new ArrayList<>();//描述列表
    /**
     * Holds the upload list of the latest response that had one; rows are read from list, not from
     * this field.
     */
    private List<CompletedTrainTask.UploadVideoList> uploadVideoList  = new ArrayList<>();//视频回显结果图片；
    private MyListview lv_content;
    public MyAdapter adapter;
    /**
     * Backing data for MyAdapter. init_data appends to it and never clears it, so every response
     * carrying uploads adds its items after those already shown.
     */
    private List<CompletedTrainTask.UploadVideoList> list =  new ArrayList<>();

    @Override
    protected int onInitLayoutID() {
        return R.layout.activity_look_practical;
    }

    @Override
    protected void onInitFindView(Bundle bundle) {
        initView();//控件初始化
    }

    @Override
    protected void onInitData() {
        // The adapter is created and attached before requestD runs, so init_data can always call
        // notifyDataSetChanged on it.
        adapter = new MyAdapter(this);
        lv_content.setAdapter(adapter);
        // Is null when the intent has no Normally.TASKID extra, and the null is then put into the
        // request map as is.
        taskId = getIntent().getStringExtra(Normally.TASKID);
        requestD();
    }

    private void requestD() {
        Map<String,Object> map = new HashMap<>();
        map.put(Normally.USERTOKEN,userToken());
        map.put(Normally.LOGINACCOUNT, loginAccount());
        map.put(Normally.TASKID,taskId);
        c_A1018(map);
    }

    /**
     * api_indenty is not checked, so any response delivered here is parsed as a
     * CompletedTrainTask; a reply without a result leaves the screen untouched.
     */
    @Override
    public void successResponseMsg(String msg, int api_indenty) {
        CompletedTrainTask completedTrainTask = ResJsonUtil.getCompletedTrainTask(msg);
        if (completedTrainTask.getResult()!=null){
            init_data(completedTrainTask.getResult());
        }
    }

    private void initView() {
        tv_test_name = (TextView) findViewById(R.id.tv_test_name);
        wv_test = (WebView) findViewById(R.id.wv_test);
        lv_content  = (MyListview) findViewById(R.id.lv_content);
        // JavaScript and DOM storage are enabled for the question HTML, and SINGLE_COLUMN lays the
        // content out in one column as wide as the view.
        WebSettings webSettings = wv_test.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);// 开启DOM存储功能
        webSettings.setDatabaseEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setDefaultTextEncodingName("UTF-8");

        wv_test.setWebChromeClient(new WebChromeClient());
        wv_test.setWebViewClient(new MyWebViewClient());
    }

    /**
     * 接下来的是处理html标签的处理页面
     * @param result
     */
    private void init_data(CompletedTrainTask.Result result) {
        // A null paper name falls back to the practical string resource as the title.
        if (result.getPaperName() != null){
            setMidTitle(result.getPaperName());
        } else {
            setMidTitle(getString(R.string.practical));
        }
        questionDetailList = result.getQuestionDetailList();
        // Only the first question detail is displayed. Content containing both '<' and '>' is
        // treated as HTML and rendered in the WebView, so "<p>Step 1</p>" goes to the WebView.
        // Anything else is shown as plain text, so "Step 1" goes to the TextView.
        // Without any question detail the text is left empty.
        boolean hasQuestion = questionDetailList != null && !questionDetailList.isEmpty();
        if (hasQuestion && questionDetailList.get(0).getContent() != null && questionDetailList.get(0).getContent().contains("<") && questionDetailList.get(0).getContent().contains(">")){
            tv_test_name.setVisibility(View.GONE);
            wv_test.setVisibility(View.VISIBLE);
            // The MIME type names UTF-8 so that non-ASCII question text decodes correctly; the
            // HTML is passed as is, so '#' and '%' in it stay text instead of URL syntax.
            wv_test.loadDataWithBaseURL(null, questionDetailList.get(0).getContent(),"text/html;charset=UTF-8","UTF-8", null);
        }else{
            tv_test_name.setVisibility(View.VISIBLE);
            wv_test.setVisibility(View.GONE);
            tv_test_name.setText(hasQuestion ? ""+questionDetailList.get(0).getContent() : "");
        }
        //视频回显结果图片的展示
        if (result.getUploadVideoList()!=null && result.getUploadVideoList().size()>0){
            // Only a non-null, non-empty upload list is appended; otherwise list keeps what it had
            // when notifyDataSetChanged redraws.
            uploadVideoList = result.getUploadVideoList();
            list.addAll(uploadVideoList);
        }
        adapter.notifyDataSetChanged();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true after loading the URL here tells the WebView the click is handled, so
            // links open inside wv_test instead of another app.
            wv_test.loadUrl(url); // 单击内部连接由自己的webview来显示
            return true;
        }
    }


    @Override
    public void onPause() { // 在activity执行onPause时执行wv_test.reload()
        wv_test.reload();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        wv_test.onResume();
    }

    @Override
    protected void onDestroy() {
        if (wv_test != null)
            wv_test.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the view with id iv_back is handled, and it closes this screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Takes the text after the last '.', lowercases it and checks it against jpg, gif, png, jpeg
     * and bmp, so "a/b.JPG" gives "jpg" and true, while "a/b.mp4" gives false. Without a dot
     * lastIndexOf returns -1, so the whole URL is compared. A null or empty URL gives false.
     */
    private boolean isImage(String url){
        if (!TextUtils.isEmpty(url)){
            String type = url.substring(url.lastIndexOf(".") + 1, url.length()).toLowerCase();
            if (type.equals("jpg") || type.equals("gif") || type.equals("png") || type.equals("jpeg") || type.equals("bmp")) {
                return true;
            }
        }
        return  false;
    }

    /**
     * Caches a row's child views so a recycled row is filled without repeating the findViewById
     * calls.
     */
    public class ViewHolder {
        public ImageView iv_picture;//图片
        public TextView tv_videoName;//名称
        public TextView tv_videoContent;//描述
        public TextView tv_teacher_content;//老师评价内容
        public LinearLayout ll;


    }
    public  class MyAdapter extends BaseAdapter {
        public LayoutInflater layoutInflater;
        public Context context;
        public MyAdapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A null convertView means a fresh row, which is inflated and has its holder stored as
            // the tag; otherwise the holder stored here earlier is read back.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.complete_train_item, null);
                viewHolder.iv_picture = (ImageView) convertView.findViewById(R.id.iv_picture);
                viewHolder.tv_videoName = (TextView) convertView.findViewById(R.id.tv_videoName);
                viewHolder.tv_videoContent = (TextView) convertView.findViewById(R.id.tv_videoContent);
                viewHolder.tv_teacher_content = (TextView) convertView.findViewById(R.id.tv_teacher_content);
                viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (list != null){
                if (!TextUtils.isEmpty(list.get(position).getVideoName())){
                    viewHolder.tv_videoName.setText(""+list.get(position).getVideoName());
                } else {
                    viewHolder.tv_videoName.setText("");
                }
                if (!TextUtils.isEmpty(list.get(position).getVideoContent())){
                    viewHolder.tv_videoContent.setText(list.get(position).getVideoContent());
                } else {
                    viewHolder.tv_videoContent.setText("");
                }
                if (!TextUtils.isEmpty(list.get(position).getVideoUrl())){
                    ImageloaderUtils.showImage(list.get(position).getVideoUrl(), viewHolder.iv_picture);
                }
                // Teacher feedback shows only when both the name and the text are non-empty, as
                // "T:Good"; if either is missing the field is cleared so a recycled row keeps no
                // old feedback.
                if (!TextUtils.isEmpty(list.get(position).getEvaluateTeacher()) && !TextUtils.isEmpty(list.get(position).getEvaluateContent())){
                    viewHolder.tv_teacher_content.setText(list.get(position).getEvaluateTeacher()+":"+list.get(position).getEvaluateContent());
                } else {
                    viewHolder.tv_teacher_content.setText("");
                }
                // A new listener is set on every bind and replaces the one from the row's previous
                // position, so a click always opens the URL of the row now shown.
                viewHolder.ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isImage(list.get(position).getVideoUrl())){
                            Intent intent = new Intent(LookPracticalActivity.this, LookPracticalPictureActivity.class);
                            intent.putExtra("url",list.get(position).getVideoUrl());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(LookPracticalActivity.this, UVvideoAct.class);
                            intent.putExtra("url",list.get(position).getVideoUrl());
                            startActivity(intent);
                        }
                    }
                });
            }

            return convertView;
        }

    }
}
