/*
 * Downloads the file at the intent's URL to external storage on a background thread, then shows a
 * button that opens the saved copy through FileOpen as "ppt". The worker posts message 0 when the
 * transfer starts (toast and progress dialog) and message 2 when it ends (button shown, dialog
 * dismissed). The main-thread handler makes all view changes. fileName is set by the worker and
 * read by the button click, and the button only appears after message 2.
 */
package com.gallalio.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.pririlor.utils.AppManager;
import com.pririlor.utils.FileOpen;
import com.pririlor.utils.FileUtils;
import com.pririlor.utils.Normally;
import com.yxt.stu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class CheckDataActivity extends Activity {
    private ImageView iv_back;
    private Button bt_chakan;
    private String fileUrl;
    private String localTempImgDir;
    private String fileName;
    private String dir;
    private ProgressDialog pb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_check_data);
        AppManager.getAppManager().addActivity(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        bt_chakan = (Button) findViewById(R.id.bt_chakan);

        Intent intent = getIntent();
        fileUrl = intent.getStringExtra(Normally.URL);

        // The external storage root plus a slash; the button click appends fileName to it.
        localTempImgDir = Environment.getExternalStorageDirectory()+"/";
        // The download runs off the main thread, because the platform refuses network I/O on the
        // main thread.
        new Thread(){
            public void run() {
                down_file(fileUrl,localTempImgDir);
            };
        }.start();
        pb = new ProgressDialog(this);
        pb.setMessage("正在加载，请稍后...");
        pb.setCancelable(true);//设置进度条是否可以按退回键取消
        pb.setProgressStyle(ProgressDialog.STYLE_SPINNER);  
        pb.setIndeterminate(true);//是否是不明确的
        bt_chakan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FileOpen.openFileEx(localTempImgDir+fileName, "ppt", CheckDataActivity.this);
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });


    }
    // 下载文件网址对应的文件到sd卡上
    private void down_file(String fileUrl,String fileAddress) {
        try {

            //构建连接网址的对象

                URL url = new URL(fileUrl);

                //建立网络连接
                fileName = fileUrl.substring(fileUrl.lastIndexOf("/"));

                HttpURLConnection conn = (HttpURLConnection)
                        url.openConnection();

                InputStream input=conn.getInputStream();

                FileUtils fileUtils = new FileUtils();
                fileUtils.creatSDDir("");
                // fileName keeps the last slash from the URL, so ".../docs/a.ppt" gives "/a.ppt",
                // and that is the name passed to creatSDFile.
                File file = fileUtils.creatSDFile(fileName);

                FileOutputStream output = new FileOutputStream(file);

                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                byte[] buffer= new  byte[1024];
                int len=0;
                conn.connect();
                // Message 0 is posted after the stream opens and before copying, so the toast and
                // spinner appear during the transfer.
                handler.sendEmptyMessage(0);
                while((len=input.read(buffer))!=-1){
                    output.write(buffer, 0, len);
                }
                // Reached only after the whole body is copied. A malformed URL or an I/O error is
                // printed and no message 2 is sent, so the button stays hidden.
                handler.sendEmptyMessage(2);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Built on the main thread, so handleMessage runs there and can change views in response to
     * messages from the worker.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(CheckDataActivity.this, getString(R.string.file_download), Toast.LENGTH_SHORT).show();
                    if (pb!=null) {
                        pb.show();
                    }
                    break;
                case 2:
                    bt_chakan.setVisibility(View.VISIBLE);
                    if (pb!=null) {
                        pb.dismiss();
                    }

                    break;
            }
        };
    };
}
