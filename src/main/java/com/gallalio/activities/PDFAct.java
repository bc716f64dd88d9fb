/*
 * Opens a courseware file from the URL in the Intent. onInitData sends one of two requests chosen
 * by the "flag" extra, and the reply is ignored. It then splits the URL into a file name and an
 * extension and asks for the permissions in ConstastPermissonI.multiPermissionWRArr. onSucceedBack
 * downloads the file to the external storage root with OkHttpUtils. A "pdf" file is shown in the
 * embedded PDFView, and any other type is handed to FileOpen.openFileEx.
 */
package com.gallalio.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.gallalio.base.ConstastPermissonI;
import com.pririlor.utils.FileOpen;
import com.github.barteksc.pdfviewer.PDFView;
import com.v2.vbase.VPermissionPage;
import com.yxt.stu.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 查看文件 PDF||FILE
 */
public class PDFAct extends VPermissionPage {
    private PDFView pdfView;
    private ImageView iv_detail_data_back;
    private String pdfUrl = "";
    private String pdfName = "";
    /**
     * Text after the last dot of the file name, or empty when there is no dot.
     */
    private String fileKey = "";

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        pdfView = (PDFView) findViewById(R.id.pdf);
        setMidTitle("查看文件");
    }

    @Override
    protected void onInitData() {
        pdfUrl = getIntent().getStringExtra("coursewareUrl");

        // A missing flag defaults to 0, so the course-level request is sent; only 1 selects the
        // class-course request.
        if (getIntent().getIntExtra("flag", 0) == 1) {
            Map<String, Object> parameter = new HashMap<>();
            parameter.put("userToken", userToken());
            parameter.put("classCourseId", getIntent().getStringExtra("classCourseId"));
            parameter.put("coursewareId", getIntent().getStringExtra("coursewareId"));
            c_A1042(parameter);
        } else {
            Map<String, Object> parameter = new HashMap<>();
            parameter.put("userToken", userToken());
            parameter.put("courseId", getIntent().getStringExtra("courseId"));
            parameter.put("coursewareId", getIntent().getStringExtra("coursewareId"));
            c_A1041(parameter);
        }


        // With no URL, a toast is shown and no permission request or download happens.
        if (TextUtils.isEmpty(pdfUrl)) {
            pdfUrl = "";
            showToast("文件链接有问题");
        } else {
            // E.g. ".../files/notes.pdf" gives "notes.pdf" and key "pdf"; "a.tar.gz" gives "gz";
            // "README" gives "".
            pdfName = pdfUrl.substring(pdfUrl.lastIndexOf("/") + 1);//得到文件名
            Log.d("van", pdfUrl + "-----" + pdfName);
            String[] nameParts = pdfName.split("\\.");
            fileKey = nameParts.length > 1 ? nameParts[nameParts.length - 1] : "";
            Log.d("van", pdfUrl + "-----" + pdfName + "----" + fileKey);

            // Request code 101; onSucceedBack and onFailedBack below handle the two outcomes.
            setMultiPermission(101, ConstastPermissonI.multiPermissionWRArr);
        }

        setShowBackIcon(R.mipmap.icon_back);
        // Replaces the "查看文件" title set in onInitFindView.
        setMidTitle("查看");
    }

    @Override
    protected void onSucceedBack(int requestMode) {
        downFile();
    }

    @Override
    public void successResponseMsg(String result, int requestMode) {

    }


    @Override
    protected void onFailedBack(int requestMode) {
        showToast("请允许权限");
    }

    /**
     * 下载文件
     */
    private void downFile() {
        // Saved as pdfName directly in the external storage root directory.
        OkHttpUtils//
                .get()//
                .url(pdfUrl)
                .build()//
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), pdfName)//
                {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("van", "下载失败");
                        showToast("文件下载失败");
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        Log.d("van", file.getPath());
                        // Case-sensitive, so "PDF" goes to the external opener.
                        if (fileKey.equals("pdf")) {
                            pdfView.fromFile(file).load();
                        } else {
                            FileOpen.openFileEx(file.getAbsolutePath(), fileKey, PDFAct.this);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 10000 closes this screen.
            case 10000: {
                finish();
            }
            break;
        }
    }

    @Override
    protected int onInitLayoutID() {
        return R.layout.activity_pdf;
    }

    private void isBig22() {
        // Below API 23 it opens CheckDataActivity with the URL instead.
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < 23) {
            Intent intent = new Intent(PDFAct.this, CheckDataActivity.class);
            intent.putExtra("url", pdfUrl);
            startActivity(intent);
        }
    }
}
