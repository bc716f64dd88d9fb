/*
 * Shows the signed-in student's profile and lets the student change the avatar, open editors for
 * email and phone, or log out. Profile data is requested on every resume through c_A1027, and
 * successResponseMsg fills the views when the HYApi.ID_A1027 reply arrives. Tapping the avatar row
 * asks for permissions, then a popup offers camera or gallery. The chosen image goes through
 * onActivityResult to one of two multipart POST uploads, and the new avatar is drawn from the file
 * that was sent. The shared fields path and tempFile carry the image file between these steps, and
 * progressDialog spans each upload.
 */
package com.gallalio.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gallalio.Interface.Constant;
import com.gallalio.entity.LogOut;
import com.gallalio.entity.PersonEntity;
import com.gallalio.entity.StudentUserInfo;
import com.pririlor.utils.Constants;
import com.pririlor.utils.GsonUtil;
import com.pririlor.utils.ImageloaderUtils;
import com.pririlor.utils.SharedPrefsUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.v2.vbase.HYApi;
import com.v2.vbase.VPermissionPage;
import com.v2.vscreen.VLoginAct;
import com.v2.vutils.ResJsonUtil;
import com.yxt.stu.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心--个人信息
 */

public class PersonalInfo_Activity extends VPermissionPage implements View.OnClickListener, Constant {

    private TextView  tvClassName, tvSex, tvBirthday, tvScoll,  tvName,  tvPhoneNumber;

    private ProgressDialog progressDialog;

    private ImageView iv_ps_user;
    /**
     * File path of the image picked from the gallery, read later by uiHandler to redraw the
     * avatar; it stays empty for camera photos, which use tempFile instead.
     */
    private String path = "";


    private RelativeLayout rl_email, row_contact_No, row_icon;
    private TextView tv_email_no;

    /**
     * Cached copies of the loaded email and phone, passed to ChangeDataActivity; they stay empty
     * strings until a profile reply fills them.
     */
    private String email = "", tel_num = "";
    TextView tv_logout;

    @Override
    protected int onInitLayoutID() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void onInitData() {
        setShowBackIcon(R.mipmap.icon_back);
        setMidTitle("个人信息");
    }

    @Override
    public void onResume() {
        // The profile is reloaded every time the screen returns to the foreground, including after
        // ChangeDataActivity closes, so edited values show up.
        super.onResume();

        getUserData();
    }

    @Override
    protected void onSucceedBack(int requestCode) {
        // requestCode is ignored here, so any granted permission request opens the photo popup;
        // only the avatar row issues one (code 1000).
        showPopwindow();
    }

    @Override
    protected void onFailedBack(int requestCode) {
        showToast("请允许权限");
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {

        tvPhoneNumber = (TextView) findViewById(R.id.unfinish);
        tvName = (TextView) findViewById(R.id.tv_Myname);
        tvSex = (TextView) findViewById(R.id.tv_Woman);
        tvBirthday = (TextView) findViewById(R.id.tv_YMD);
        tvScoll = (TextView) findViewById(R.id.tv_Soft);
        tvClassName = (TextView) findViewById(R.id.tv_class);
        row_icon = (RelativeLayout) findViewById(R.id.row_icon);
        iv_ps_user = (ImageView) findViewById(R.id.iv_ps_user);

        tv_email_no = (TextView) findViewById(R.id.tv_email_no);
        row_contact_No = (RelativeLayout) findViewById(R.id.row_contact_No);
        rl_email = (RelativeLayout) findViewById(R.id.rl_email);
        tv_logout = (TextView) findViewById(R.id.tv_logout);
      

        row_contact_No.setOnClickListener(this);
        rl_email.setOnClickListener(this);

        // One dialog instance is reused for both uploads; it is shown before each POST and
        // dismissed in both the success and failure callbacks.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.dialog_iv_user));
        // Cancelable, so the user can hide the spinner with Back while the upload keeps running.
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);

        tv_logout.setOnClickListener(this);
        row_icon.setOnClickListener(this);
    }

    //显示个人中心信息
    void setViewForInfo(StudentUserInfo.Result result) {

        // Each field is written only when the server value is non-null and not blank after
        // trimming, so missing values leave the layout's existing text in place.
        if (result.getTel() != null && !result.getTel().trim().isEmpty()) {
            tvPhoneNumber.setText(result.getTel());
            // Kept so the phone row can open the editor with the current number.
            tel_num = result.getTel();

        }
        if (result.getName() != null && !result.getName().trim().isEmpty()) {
            tvName.setText(result.getName());
        }
        if (result.getSex() != null && !result.getSex().trim().isEmpty()) {
            tvSex.setText(result.getSex());
        }

        if (result.getBirthDate() != null && !result.getBirthDate().trim().isEmpty()) {
            tvBirthday.setText(result.getBirthDate());
        }

        if (result.getCollege() != null && !result.getCollege().trim().isEmpty()) {
            tvScoll.setText(result.getCollege());
        }

        if (result.getClassName() != null && !result.getClassName().trim().isEmpty()) {
            tvClassName.setText(result.getClassName());
        }
        if (result.getHeadPortrait() != null && !result.getHeadPortrait().trim().isEmpty()) {
            ImageloaderUtils.showImgaeWithPh1(result.getHeadPortrait(), iv_ps_user, R.drawable.icon01);
        }

        // Email uses TextUtils.isEmpty and is not trimmed, so unlike the fields above, a
        // whitespace-only email is still shown and cached.
        if (!TextUtils.isEmpty(result.getEmail())) {
            tv_email_no.setText(result.getEmail());
            email = result.getEmail();
        }
    }

    public void getUserData() {
        // The reply is handled in successResponseMsg under HYApi.ID_A1027.
        c_A1027();
    }

    public void logout() {


        // The reply is handled in successResponseMsg under HYApi.ID_A1028, which clears the token
        // only when the result is "1".
        c_A1028();



    }

    /**
     * Built once when the activity instance is created, so its timestamped name is fixed for that
     * instance. The camera output, the decoded gallery fallback and the taken-photo upload all use
     * this same file, and each new image overwrites the last.
     */
    private File tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());


    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'PNG' is literal text, so the name is PNG_ followed by the date, an
        // underscore and the time in hours, minutes and seconds, then .png.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'PNG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_logout: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Logout runs only after the positive button is confirmed; the negative button has
                // no listener and just closes the dialog.
                builder.setTitle("您确定退出登录吗?");
                builder.setNegativeButton("取消",null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                }).create().show();
            }
            break;
            case R.id.row_icon: {

                //请求权限
                setMultiPermission(1000, multiPermissionWRCArr);
            }
            break;
            case R.id.rl_email: {
                Intent intent = new Intent(PersonalInfo_Activity.this, ChangeDataActivity.class);
                // The key change carries the current value (empty if not loaded yet), and hang
                // carries the label of the field being edited.
                intent.putExtra("change", email);
                intent.putExtra("hang", "邮箱");
                startActivity(intent);
            }
            break;
            case R.id.row_contact_No: {
                Intent intent = new Intent(PersonalInfo_Activity.this, ChangeDataActivity.class);
                intent.putExtra("change", tel_num);
                intent.putExtra("hang", "手机号");
                startActivity(intent);
            }
            break;
            default: {
            }
            break;
        }
    }

    private void showPopwindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindowlayout, null);
        // Full screen width and content height, anchored by showAtLocation at the bottom of the
        // window.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key input such as Back. A background drawable is set
        // below, which PopupWindow needs in order to dismiss on outside touches.
        window.setFocusable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        window.setBackgroundDrawable(dw);

        // The view is only used to get the window token; Gravity.BOTTOM with zero offsets pins the
        // popup to the bottom edge of the screen.
        window.showAtLocation((View) findViewById(R.id.iv_ps_user), Gravity.BOTTOM, 0, 0);
        TextView item1 = (TextView) view.findViewById(R.id.first);
        TextView item2 = (TextView) view.findViewById(R.id.second);
        TextView item3 = (TextView) view.findViewById(R.id.third);
        item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCamare();
                window.dismiss();
            }
        });
        item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 3 routes the pick to the gallery branch of onActivityResult.
                startActivityForResult(intent, 3);
                window.dismiss();
            }
        });
        item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                window.dismiss();
            }
        });
    }

    private void getCamare() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断安卓版本
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            Uri photoURI = FileProvider.getUriForFile(PersonalInfo_Activity.this,
                    "com.yxt.teacher.fileprovider", tempFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(intent, 1);

        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            startActivityForResult(intent, 1);
        }

    }

    Handler uiHandler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 1003) {

                // Two decode passes: the first reads only the bounds, and the second decodes with
                // a sample size derived from them. For a 400x300 image, width=4.0, height=3.0,
                // be=4, so about 100x75 is decoded, then scaled to exactly 100x100 (the aspect is
                // not kept). If both sides are 100 or less, be is 0, and BitmapFactory treats a
                // sample size below 1 as 1.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                float width = 0, height = 0;
                // Reads path, so the message is sent only from the gallery upload, where path was
                // set.
                BitmapFactory.decodeFile(path, options);
                int w = options.outWidth;
                int h = options.outHeight;
                if (w > 100 || h > 100) {
                    width = w / 100f;
                    height = h / 100f;

                }
                options.inJustDecodeBounds = false;
                int be = (int) Math.max(width, height);
                options.inSampleSize = be;

                WeakReference<Bitmap> mWeakBitmap = new WeakReference<Bitmap>(BitmapFactory.decodeFile(path, options));

                Bitmap bitmap = Bitmap.createScaledBitmap(mWeakBitmap.get(), 100, 100, true);

                iv_ps_user.setImageBitmap(bitmap);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera results are uploaded only on RESULT_OK; the photo is taken from tempFile, not
        // from data.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Log.i("van", tempFile.getAbsolutePath() + "----" + tempFile.length());
            setPicToView(data);
        } else if (requestCode == 3) {
            if (data == null) {
                return;
            }

            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Looks up the file path in the DATA column of the picked item's row; moveToFirst
            // assumes the query returned a row.
            Cursor cursor = managedQuery(selectedImage, filePathColumn, null, null, null);
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
            if (path == null) {//较新的系统不给出文件路径：把图片读入临时文件再上传
                try {
                    // Decodes the picked image through the content resolver and rewrites it as
                    // JPEG into tempFile, so the upload and the later redraw both read a real
                    // file.
                    saveCropPic(BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage)));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                path = tempFile.getPath();
            }
            progressDialog.show();
            // Uses the multipart upload whose success path redraws the avatar from path via
            // uiHandler.
            uploadPickedPicture(new File(path));
        } else if (requestCode == 4) {
            // Crop results (request 4) go through the same taken-photo upload of tempFile.
            if (data != null) {
                setPicToView(data);
            }
        }
    }

    //裁剪图像
    private void startPhotoZoom(Uri uri, int es) {
        // Asks a crop activity for a square (1:1) image of es by es pixels with the bitmap
        // returned in the result, replying under request code 4.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", es);
        intent.putExtra("outputY", es);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 4);
    }


    //上传拍摄的头像
    private void setPicToView(Intent picdata) {
        // picdata is not read; the upload always sends tempFile.
        progressDialog.show();
        uploadTakenPhoto(tempFile);

    }

    private void saveCropPic(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 100 is the maximum JPEG quality; the whole image is buffered in memory and then
        // written to tempFile in one write.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(tempFile);
            fos.write(byteArrayOutputStream.toByteArray());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally, so the file handle is released even when the
            // write fails; errors are only printed.
            try {
                byteArrayOutputStream.close();
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    private void uploadPickedPicture(File picData) {
        try {
            final HttpUtils util = new HttpUtils();
            // The stored token and account are read fresh for each upload; empty strings are sent
            // if they were never saved.
            String token = SharedPrefsUtil.getValue(PersonalInfo_Activity.this, "token", "");
            String loginAccount = SharedPrefsUtil.getValue(this, "loginAccount", "");
            String url = "http://203.0.113.10:8080//service/student/info/update/0";
            RequestParams params = new RequestParams();
            params.addBodyParameter("loginAccount", loginAccount);
            params.addBodyParameter("userToken", token);
            // Passing a File makes xUtils send a multipart body with the image as the file part.
            params.addBodyParameter("file", picData);
            util.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(PersonalInfo_Activity.this, "更改头像失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    Log.d("van", responseInfo.result);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    String str = responseInfo.result;


                    try {
                        JSONObject jsonObject = new JSONObject(str);

                        PersonEntity personEntity = GsonUtil.GsonToBean(jsonObject, PersonEntity.class);
                        // Success is decided by the resultCode string ending in "0". The returned
                        // head portrait URL is then stored in both Constants.img_url and
                        // Constants.vo so other screens see the new avatar.
                        if (personEntity.getResultCode().endsWith("0")) {

                            Constants.img_url = personEntity.getResult().getHeadPortrait();
                            Constants.vo.setHeadPortrait(personEntity.getResult().getHeadPortrait());

                        } else {
                            Toast.makeText(PersonalInfo_Activity.this, "更改头像失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (JSONException e) {
                        // A JSONException is only printed; execution falls through to the redraw
                        // and the success toast.
                        e.printStackTrace();
                    }
                    // The redraw goes through uiHandler, which decodes and scales the local file
                    // at path instead of downloading the returned URL.
                    uiHandler.sendEmptyMessage(1003);
                    Toast.makeText(PersonalInfo_Activity.this, "更改头像成功", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadTakenPhoto(File picData) {
        try {
            final HttpUtils util = new HttpUtils();
            String token = SharedPrefsUtil.getValue(PersonalInfo_Activity.this, "token", "");
            String loginAccount = SharedPrefsUtil.getValue(this, "loginAccount", "");
            String url = "http://203.0.113.10:8080//service/student/info/update/0";
            RequestParams params = new RequestParams();
            params.addBodyParameter("loginAccount", loginAccount);
            params.addBodyParameter("userToken", token);
            params.addBodyParameter("file", picData);
            util.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(PersonalInfo_Activity.this, "更改头像失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    Log.d("van", responseInfo.result);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    try {
                        // This upload requires resultCode to equal "0" exactly; a non-JSON reply
                        // is only printed and still counts as success below.
                        if (!"0".equals(new JSONObject(responseInfo.result).getString("resultCode"))) {
                            Toast.makeText(PersonalInfo_Activity.this, "更改头像失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Glide loads the local tempFile that was just uploaded, so no server URL is
                    // needed to refresh the avatar.
                    Glide.with(PersonalInfo_Activity.this).load(tempFile).into(iv_ps_user);
                    Toast.makeText(PersonalInfo_Activity.this, "更改头像成功", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void successResponseMsg(String resultJson, int requestCode) {
        if (requestCode == HYApi.ID_A1027) {
            StudentUserInfo studentUserInfo = ResJsonUtil.getStudentUserInfo(resultJson);
            // A reply without a result object leaves the views unchanged.
            if (studentUserInfo.getResult() != null) {
                setViewForInfo(studentUserInfo.getResult());
            }
        } else if (requestCode == HYApi.ID_A1028) {
            LogOut logOut = ResJsonUtil.getLogOut(resultJson);
            if (logOut != null) {
                // On "1" the stored token is blanked, the login screen is started, and finish
                // removes this screen so Back does not return to it; a "0" result changes nothing.
                if (logOut.getResult().equals("1")) {
                    showToast(getString(R.string.logout_success));
                    SharedPrefsUtil.putValue(PersonalInfo_Activity.this, "token", "");
                    startActivity(new Intent(PersonalInfo_Activity.this, VLoginAct.class));
                    finish();
                } else if (logOut.getResult().equals("0")) {

                }
            }
        }
    }
}
