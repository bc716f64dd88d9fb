/*
 * Shows one task's first question and lets the student upload an image or video for it and then
 * submit the task. Every request reports back through mHandler by a message code, so work runs in
 * a chain: onCreate calls getData (1003, rendered by parseTaskDetail). An upload goes from onClick
 * to a gallery picker, then onActivityResult, then a description dialog, then
 * requestSubmitFileRequest (1004). From there parsesubmitFileRequest picks either uploadVideo or
 * requestUpload. requestUpload then continues through requestCallbackUploadInfo (1005/1006) to a
 * 101 or 102 toast. Each step reads the videoPath, fileContent, newFileName and relativePath
 * fields written by earlier steps, so the steps must run in this order.
 */
package com.gallalio.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallalio.Interface.Constant;
import com.gallalio.Interface.MyInterfaceIml;
import com.gallalio.bean.submitTrainTask;
import com.gallalio.entity.BaseEntity;
import com.gallalio.entity.SubmitFileRequest;
import com.gallalio.entity.TestBean;
import com.pririlor.utils.AppManager;
import com.pririlor.utils.GsonUtil;
import com.pririlor.utils.NetWorkUtils;
import com.pririlor.utils.Normally;
import com.pririlor.utils.SharedPrefsUtil;
import com.yxt.stu.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so the back button, upload row and submit row all route
 * into the single onClick switch at the end.
 */
public class TestVideoActivity extends FragmentActivity implements
		Constant, View.OnClickListener {
	private ImageView iv_test_back;
	private TextView tv_test_name;
	private TextView tv_title;
	private WebView wv_test;
	private RelativeLayout rl_upload;
	private RelativeLayout rl_tijiao;
	private Context mContext;
	/**
	 * Read from the launching Intent's "taskId" extra and sent with the detail query, the direct
	 * video upload, the upload callback and task submission; null if the extra is absent.
	 */
	private String taskId;
	private List<TestBean.QuestionVOList> list = new ArrayList<TestBean.QuestionVOList>();
	/**
	 * Assigned only inside parseTaskDetail, just long enough to read the default display's width.
	 */
	private WindowManager wm ;
	private LinearLayout ll;
	/**
	 * Written by onWindowFocusChanged with the laid-out width of ll, then overwritten by
	 * parseTaskDetail with half the display width just before that value is put into video markup.
	 */
	private int width;
	/**
	 * Filesystem path taken from the picked item's MediaStore DATA column in onActivityResult;
	 * both upload routes and the callback read it later, so it must be set before
	 * requestSubmitFileRequest runs.
	 */
	private String videoPath;
	/**
	 * Spinner shown when the user confirms the description dialog; only messages 101 and 102
	 * dismiss it, and it is cancelable so the user can close it if neither arrives.
	 */
	private ProgressDialog pb;
	/**
	 * The user's description, stored before the request chain starts and sent later by uploadVideo
	 * and requestCallbackUploadInfo.
	 */
	private String fileContent;
	/**
	 * 1.上传文件时需要调用其上传类型接口  requestSubmitFileRequest  /service/student/task/submitFileRequest/0    获取到上传类型信息
	 * 2.上传类型为 1的时候直接调用原来的上传接口 task/uploadVideo
	 * 	          2的时候按服务端返回的路径上传
	 */
	private String newFileName = "";
	/**
	 * Replaced from the type-2 reply only when that field is non-null, so a value from an earlier
	 * upload in this activity stays if a later reply omits it; sent with the type-2 form and with
	 * the callback.
	 */
	private String relativePath = "";
	private String fileSuffix;
	/**
	 * Binds views, wires clicks, prepares the spinner and WebView, then requests task detail at
	 * once; taskId is read before getData because the detail request includes it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, otherwise it
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_test_video);
		AppManager.getAppManager().addActivity(this);
		mContext = this;
		iv_test_back = (ImageView) findViewById(R.id.iv_test_back);
		tv_test_name = (TextView) findViewById(R.id.tv_test_name);
		tv_title = (TextView) findViewById(R.id.tv_title);
		rl_upload = (RelativeLayout) findViewById(R.id.rl_upload);
		wv_test = (WebView) findViewById(R.id.wv_test);
		ll = (LinearLayout) findViewById(R.id.ll);
		

		rl_upload.setOnClickListener(this);
		rl_tijiao = (RelativeLayout) findViewById(R.id.rl_tijiao);
		rl_tijiao.setOnClickListener(this);
		taskId = getIntent().getStringExtra("taskId");
		iv_test_back.setOnClickListener(this);
		pb = new ProgressDialog(this);
		pb.setMessage("正在上传,请耐心等候...");
		pb.setCancelable(true);
		pb.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pb.setIndeterminate(true);
		// Scripts, DOM storage and databases are turned on so that the HTML question content,
		// which may embed video markup, can run in the WebView.
		WebSettings settings = wv_test.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setDefaultTextEncodingName("UTF-8");
		wv_test.setWebChromeClient(new WebChromeClient());
		wv_test.setWebViewClient(new MyWebViewClient());

		getData();
	}

	/**
	 * Keeps navigation inside wv_test: each URL the page tries to open is loaded into the same
	 * WebView, and returning true marks the navigation as handled here.
	 */
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			wv_test.loadUrl(url);
			return true;
		}
	}

	/**
	 * A view's width is zero until layout has run, so it is read here; this fires on every focus
	 * gain and loss.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		width = ll.getWidth();
	}

	/**
	 * Main-thread dispatcher for network results. requestData is given this handler and a code,
	 * and the matching case casts msg.obj to JSONObject. OkHttp callbacks, which run on background
	 * threads, only send empty messages here so that UI work stays on the main thread. Codes 1000
	 * and 1002 both go to parseJson.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				parseJson((JSONObject) msg.obj);
				break;
			case 1002:
				parseJson((JSONObject) msg.obj);
				break;

			case 1003:// 查询测验
				parseTaskDetail((JSONObject) msg.obj);
				break;
			case 1004://2.上传请求类型
				parsesubmitFileRequest((JSONObject) msg.obj);
				break;
				
			case 1005://3.通知服务器已经上传并且trainTask
				requestCallbackUploadInfo();
				break;
			case 1006:
				parsecallbackUploadInfo((JSONObject) msg.obj);
				break;
			// Every upload route that ends normally lands on 101 or 102, which dismiss the spinner
			// and toast; a -88 reply goes through showDialog instead.
			case 101:
				if (pb!=null) {
					pb.dismiss();
				}
				Toast.makeText(mContext, "上传成功", Toast.LENGTH_SHORT).show();
				break;
			case 102:
				if (pb!=null) {
					pb.dismiss();
				}
				Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}

		// Maps the callback reply to 101 when resultCode is "0" and to 102 otherwise; if the
		// conversion yields null, nothing is posted and the spinner stays up.
		private void parsecallbackUploadInfo(JSONObject answer) {
			BaseEntity baseEntity = GsonUtil.GsonToBean(answer, BaseEntity.class);
			if (baseEntity != null) {
				if ("0".equals(baseEntity.resultCode)) {
					mHandler.sendEmptyMessage(101);
				}else{
					mHandler.sendEmptyMessage(102);
				}
			}
			
		}

		// Routes the upload by the server-chosen type. Type "1" sends the file and description
		// through uploadVideo. Type "2" stores the rename and path, then uploads to the given
		// localServerUrl. A non-"0" code fails with 102. A "0" with a null result, or with any
		// other type, posts nothing.
		private void parsesubmitFileRequest(JSONObject answer) {
			SubmitFileRequest submitFileRequest = GsonUtil.GsonToBean(answer,SubmitFileRequest.class);
			if (submitFileRequest != null) {
				Log.i("ResultCode", submitFileRequest.getResultCode());
				if ("0".equals(submitFileRequest.getResultCode())) {
					if (submitFileRequest.getResutl() != null) {
						if ("1".equals(submitFileRequest.getResutl().getUploadType())) {
							//1.直接调用原来的上传接口
							uploadVideo(fileContent);
						}else if ("2".equals(submitFileRequest.getResutl().getUploadType())) {
							if (submitFileRequest.getResutl().getNewFileName() != null) {//2.带重命名的时候
								newFileName = submitFileRequest.getResutl().getNewFileName();
							}
							if (submitFileRequest.getResutl().getRelativePath() != null) {//2.拼接路径
								relativePath = submitFileRequest.getResutl().getRelativePath();
							}
							// Without a server URL the upload address cannot be built, so an empty
							// or null value ends the upload as 102.
							if (!TextUtils.isEmpty(submitFileRequest.getResutl().getLocalServerUrl())) {
								requestUpload(newFileName,relativePath,videoPath,submitFileRequest.getResutl().getLocalServerUrl());//调用其他的路径上传
							}else{
								mHandler.sendEmptyMessage(102);
							}
						}
					}
				}else{
					mHandler.sendEmptyMessage(102);
				}
			}
			
		}

		// Renders only the first question. Example: a 1080-pixel-wide display gives width 540, so
		// content holding <video width="100" height="80" src=...> is rewritten to width="540"
		// height="300" before it is loaded.
		private void parseTaskDetail(JSONObject answer) {
			wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	        width = wm.getDefaultDisplay().getWidth();
	        width = width/2;
			TestBean testbean = GsonUtil.GsonToBean(answer, TestBean.class);
			if (testbean != null && testbean.resultCode != null) {

				if (testbean.resultCode.equals("0")) {
					tv_test_name.setText(testbean.result.paperName + "");
					if (testbean.result.questionVOList!=null) {
						if (testbean.result.questionVOList.size() > 0) {
							//判断字符串内是否包含html标签
							if (testbean.result.questionVOList.get(0).content.contains("<")&&testbean.result.questionVOList.get(0).content.contains(">")) {
									tv_title.setVisibility(View.GONE);
									wv_test.setVisibility(View.VISIBLE);
									// The rewrite is tried only when the words width, height and
									// video all appear somewhere in the content. Both branches
									// load HTML with a null base URL, so relative links in it
									// resolve against nothing.
									if (testbean.result.questionVOList.get(0).content.contains("width")&&testbean.result.questionVOList.get(0).content.contains("height")&&testbean.result.questionVOList.get(0).content.contains("video")) {
										testbean.result.questionVOList.get(0).content=match(testbean.result.questionVOList.get(0).content,"width",width + "");
										testbean.result.questionVOList.get(0).content=match(testbean.result.questionVOList.get(0).content,"height","300");
										wv_test.loadDataWithBaseURL(null, testbean.result.questionVOList.get(0).content,"text/html;charset=UTF-8", "UTF-8", null);
									}else{
										wv_test.loadDataWithBaseURL(null, testbean.result.questionVOList.get(0).content,"text/html;charset=UTF-8", "UTF-8", null);
									}
								
							} else {
								// Content without angle brackets is shown as plain text: the
								// serial number, a comma, then the content.
								tv_title.setVisibility(View.VISIBLE);
								wv_test.setVisibility(View.GONE);
								tv_title.setText(testbean.result.questionVOList.get(0).serialNumber + ","+ testbean.result.questionVOList.get(0).content);
							}
							
						}
					}
				}else if("-88".equals(testbean.resultCode)){
					// A -88 code shows the server message in a dialog whose only button finishes
					// the activity; an empty message shows nothing and the screen stays blank.
					if (!TextUtils.isEmpty(testbean.resultMsg)) {
						showDialog(testbean.resultMsg);
					}
				}
			}
		}
	};
	
	/**
	 * Handles both pickers. Code 2 (video) checks the file size before asking for a description,
	 * and code 3 (image) asks directly. Each resolves the returned content URI to a file path
	 * through the MediaStore DATA column, using managedQuery, whose cursor the activity manages.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
				if (data != null) {
					Cursor cursor = managedQuery(data.getData(),new String[] { MediaStore.Video.Media.DATA },null, null, null);
					int fileColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
					cursor.moveToFirst();
					videoPath = cursor.getString(fileColumnIndex);
					File file = new File(videoPath);
					try {
						FileInputStream fis=new FileInputStream(file);
						
						// available() on a freshly opened file stream reports the bytes left to
						// read; dividing by 1024 twice floors this to whole MiB. So a
						// 104,857,599-byte file gives 99 and passes, while 104,857,600 bytes gives
						// 100 and is rejected.
						int size = fis.available()/1024/1024;//M size
						if (size<100) {
							final EditText editText = new EditText(mContext);
							AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
							builder.setTitle("上传内容描述");
							builder.setView(editText);
							builder.setNegativeButton("取消", null);
							// Confirming stores the typed text, shows the spinner and starts the
							// chain with message 1004; cancelling leaves videoPath set but sends
							// nothing.
							builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) {
											fileContent = editText.getText().toString();
											pb.show();
											requestSubmitFileRequest(videoPath);
										}
									});
							builder.create().show();
						}else{
							Toast.makeText(this, "上传文件大于100兆,请重新上传", Toast.LENGTH_SHORT).show();
						}
					}catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
		}
		
		// Image picks skip the size check and go straight to the same description dialog.
		if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
			  Cursor cursor = managedQuery(data.getData(),new String[] { MediaStore.Video.Media.DATA },null, null, null);
				int fileColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
				cursor.moveToFirst();
				videoPath = cursor.getString(fileColumnIndex);
				final EditText editText1 = new EditText(mContext);
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("上传内容描述");
				builder.setView(editText1);
				builder.setNegativeButton("取消", null);
				// Same confirmation as the video branch, so images follow the identical request
				// chain and server endpoints.
				builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								fileContent = editText1.getText().toString();
								pb.show();
								requestSubmitFileRequest(videoPath);
							}
						});
				builder.create().show();
			
		}
	}

	/**
	 * First step of every upload: asks the server how to upload, sending the token, the account
	 * and the full local path as the file name; the reply arrives as message 1004.
	 */
	private void requestSubmitFileRequest(String mediaPath) {
		Map<String, Object> params = new HashMap<String, Object>();
		String token = SharedPrefsUtil.getValue(this, "token", "");
		String uid = SharedPrefsUtil.getValue(this, "loginAccount", "");
		params.put(Normally.USERTOKEN, token);
		params.put(Normally.LOGINACCOUNT, uid);
		params.put(Normally.FILENAME, mediaPath);
		MyInterfaceIml ver = new MyInterfaceIml(TestVideoActivity.this);
		ver.requestData(mHandler, 1004,"http://203.0.113.10:8080//service/student/task/submitFileRequest/0", params);//2.上传请求类型
	}
	/**
	 * 1.接口上传
	 */
	private void requestUpload(String fileName, String relativePath, String filePath, String serverUrl) {
		// Type-2 upload: posts a multipart form with the file name, relative path and file bytes
		// to serverUrl followed by the local upload path. When the "bt_upload" preference is true,
		// the request goes out at once if any network is connected; otherwise the non-Wi-Fi check
		// below applies.
		boolean bt_upload = SharedPrefsUtil.getValue(TestVideoActivity.this, "bt_upload", false);
		//如果已经提示过
		if (bt_upload) {
			if (NetWorkUtils.isNetworkConnected(this)) {
				OkHttpClient client = new OkHttpClient();
				File file = new File(filePath);
				// The fixed boundary separates the form parts; the file is streamed from disk as
				// application/octet-stream under the field name uploadfile.
				RequestBody requestBody = new MultipartBody.Builder("AaB03x").setType(MultipartBody.FORM)
				.addFormDataPart(Normally.FILENAME, fileName)
				.addFormDataPart(Normally.RELATIVEPATH, relativePath)
				.addFormDataPart("uploadfile", file.getName(),RequestBody.create(MediaType.parse("application/octet-stream"),file))
				.build();
				String uploadUrl = serverUrl+"/service/localfile/upload/0";
				Request request = new Request.Builder().post(requestBody).url(uploadUrl).build();
				// OkHttp runs these callbacks off the main thread, so results go back as messages:
				// 1005 on success (which starts the callback step) and 102 on failure. A -88 reply
				// uses showDialog, which moves to the UI thread itself.
				client.newCall(request).enqueue(new okhttp3.Callback() {
					@Override
					public void onResponse(Call call, Response response) throws IOException {
						try {
							// A body that is not JSON or lacks resultCode throws JSONException,
							// which is only logged; then no 101 or 102 is posted and the spinner
							// stays.
							JSONObject jsonObject = new JSONObject(response.body().string());
							String resultCode = jsonObject.getString("resultCode");
							if ("0".equals(resultCode)) {
								mHandler.sendEmptyMessage(1005);
							}else if("-88".equals(resultCode)){
								if (!TextUtils.isEmpty(jsonObject.getString("resultMsg"))) {
									showDialog(jsonObject.getString("resultMsg"));
								}
							}else{
								mHandler.sendEmptyMessage(102);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					
					@Override
					public void onFailure(Call call, IOException e) {
						mHandler.sendEmptyMessage(102);
					}
				});
			}else{
				Toast.makeText(this, "请检查网络是否异常", Toast.LENGTH_SHORT).show();
			}			
		}else{
			// Without the preference, a connected non-Wi-Fi network asks for confirmation before
			// sending the same request; Wi-Fi, or no connection at all, falls to the else branch.
			if (!NetWorkUtils.isWiFi(this) && NetWorkUtils.isNetworkConnected(this)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("当前非wifi状态，是否继续播放");
				builder.setTitle("提示");
				builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								dialog.dismiss();
								OkHttpClient client = new OkHttpClient();
								File file = new File(filePath);
								RequestBody requestBody = new MultipartBody.Builder("AaB03x").setType(MultipartBody.FORM)
										.addFormDataPart(Normally.FILENAME, fileName)
										.addFormDataPart(Normally.RELATIVEPATH, relativePath)
										.addFormDataPart("uploadfile", file.getName(),RequestBody.create(MediaType.parse("application/octet-stream"),file))
										.build();
								String uploadUrl = serverUrl+"/service/localfile/upload/0";
								Request request = new Request.Builder().post(requestBody).url(uploadUrl).build();
								client.newCall(request).enqueue(new okhttp3.Callback() {
									@Override
									public void onFailure(Call call, IOException e) {
										mHandler.sendEmptyMessage(102);
									}
									
									@Override
									public void onResponse(Call call, Response response) throws IOException {
										try {
											JSONObject  jsonObject = new JSONObject(response.body().string());
											String resultCode = jsonObject.getString("resultCode");
											if ("0".equals(resultCode)) {
												mHandler.sendEmptyMessage(1005);
											}else if("-88".equals(resultCode)){
												if (!TextUtils.isEmpty(jsonObject.getString("resultMsg"))) {
													showDialog(jsonObject.getString("resultMsg"));
												}
											}else{
												mHandler.sendEmptyMessage(102);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								});
							}
						});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}else{
				// This branch reads the videoPath and newFileName fields instead of the
				// parameters; the one shown caller passes those same field values, so the form
				// matches the other branches.
				OkHttpClient client = new OkHttpClient();
				File file = new File(videoPath);
				RequestBody requestBody = new MultipartBody.Builder("AaB03x").setType(MultipartBody.FORM)
				.addFormDataPart(Normally.FILENAME, newFileName)
				.addFormDataPart(Normally.RELATIVEPATH, relativePath)
				.addFormDataPart("uploadfile", file.getName(),RequestBody.create(MediaType.parse("application/octet-stream"),file))
				.build();
				String uploadUrl = serverUrl+"/service/localfile/upload/0";
				Request request = new Request.Builder().post(requestBody).url(uploadUrl).build();
				client.newCall(request).enqueue(new okhttp3.Callback() {
					@Override
					public void onResponse(Call call, Response response) throws IOException {
						try {
							JSONObject  jsonObject = new JSONObject(response.body().string());
							String resultCode = jsonObject.getString("resultCode");
							if ("0".equals(resultCode)) {
								mHandler.sendEmptyMessage(1005);
							}else if("-88".equals(resultCode)){
								if (!TextUtils.isEmpty(jsonObject.getString("resultMsg"))) {
									showDialog(jsonObject.getString("resultMsg"));
								}
							}else{
								mHandler.sendEmptyMessage(102);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(Call call, IOException e) {
						mHandler.sendEmptyMessage(102);
					}
				});
			}
		}
		
	}
	
	
	/**
	 * 通知服务器上传信息并绑定到任务
	 */
	private void requestCallbackUploadInfo() {
		// Runs on message 1005 after a successful type-2 upload and binds the stored file to the
		// task. It sends the description, the server-assigned name, the relative path and the
		// original local path; the reply returns as 1006.
		Map<String, Object> params = new HashMap<String, Object>();
		String token = SharedPrefsUtil.getValue(TestVideoActivity.this, "token", "");
		String loginAccount = SharedPrefsUtil.getValue(TestVideoActivity.this, "loginAccount", "");
		params.put(Normally.USERTOKEN, token);
		params.put(Normally.LOGINACCOUNT, loginAccount);
		params.put(Normally.TASKID, taskId);
		params.put("fileContent", fileContent);
		params.put(Normally.NEWFILENAME, newFileName);
		params.put(Normally.RELATIVEPATH, relativePath);
		params.put(Normally.OLDFILENAME, videoPath);
		MyInterfaceIml ver = new MyInterfaceIml(TestVideoActivity.this);
		ver.requestData(mHandler, 1006, "http://203.0.113.10:8080//service/student/task/callbackUploadInfo/0" , params);
	}

	// 通过正则表达式修改
    // attributeName 要修改的属性名称, attributeValue : 修改后的属性值
	public static String match(String content, String attributeName,String attributeValue) {
		// Finds a <video ...> tag where the attribute follows whitespace and its value is followed
		// by whitespace, capturing the value without quotes. Each find then replaces
		// attribute="value" across the whole content, so every tag carrying that exact pair
		// changes. Single-quoted or unquoted values, and an attribute written directly before the
		// closing bracket, are left as they are.
		Pattern pattern = Pattern.compile("<video[^<>]*?\\s"+attributeName+"=['\"]?(.*?)['\"]?\\s.*?>");
		Matcher matcher = pattern.matcher(content);
		while (matcher.find()) {
			content = content.replaceAll(attributeName+"=\"" + matcher.group(1) + "\"",attributeName+"=\"" + attributeValue + "\"");
		}
		return content;
	}

	/**
	 * Handles the task-submission reply. On "0" it toasts, posts four string events on the default
	 * EventBus so subscribers can react, and finishes; any other code does nothing visible.
	 */
	private void parseJson(JSONObject answer) {
		submitTrainTask submitTrainTask = GsonUtil.GsonToBean(answer,
				submitTrainTask.class);
		if (submitTrainTask.getResultCode().equals("0")) {
			Toast.makeText(mContext, "提交任务成功", Toast.LENGTH_SHORT)
					.show();
			EventBus.getDefault().post("home");
			EventBus.getDefault().post("nosend");
			EventBus.getDefault().post("noread");
			EventBus.getDefault().post("event_frgwork");
			finish();
		}
	}

	/**
	 * 获取详情
	 */
	public void getData() {

		// Sends token, account and taskId as literal keys; the reply comes back as 1003 and is
		// rendered by parseTaskDetail.
		Map<String, Object> params = new HashMap<String, Object>();
		String token = SharedPrefsUtil.getValue(mContext, "token", "");
		String uid = SharedPrefsUtil.getValue(mContext, "loginAccount", "");
		params.put("userToken", token);
		params.put("loginAccount", uid);
		params.put("taskId", taskId);
		MyInterfaceIml ver = new MyInterfaceIml(mContext);
		ver.requestData(mHandler, 1003, "http://203.0.113.10:8080//service/student/task/getTaskDetail/0", params);

	}

	/**
	 * Type-1 upload: one multipart form carries account, token, taskId, the description and the
	 * file. Success goes straight to 101, with no separate callback step as in requestUpload. The
	 * "bt_upload" and Wi-Fi gating works the same way as there.
	 */
	private void uploadVideo(String content) {
		boolean bt_upload = SharedPrefsUtil.getValue(TestVideoActivity.this, "bt_upload", false);
		//如果已经提示过
		if (bt_upload) {
			if (NetWorkUtils.isNetworkConnected(this)) {
				OkHttpClient client = new OkHttpClient();
				File file = new File(videoPath);
				String userToken = SharedPrefsUtil.getValue(mContext, "token",
						"");
				String loginAccount = SharedPrefsUtil.getValue(mContext,
						"loginAccount", "");
				RequestBody requestBody = new MultipartBody.Builder("AaB03x")
						.setType(MultipartBody.FORM)
						.addFormDataPart("loginAccount", loginAccount)
						.addFormDataPart("userToken", userToken)
						.addFormDataPart("taskId", taskId)
						.addFormDataPart("fileContent", content)
						.addFormDataPart("uploadfile", file.getName(),
								RequestBody.create(
										MediaType.parse("application/octet-stream"),
										file)).build();
				Request request = new Request.Builder().post(requestBody)
						.url("http://203.0.113.10:8080//service/student/task/uploadVideo/0")  
						.build();

				// Response handling mirrors requestUpload, except that "0" ends the chain with 101
				// instead of sending 1005.
				client.newCall(request).enqueue(new okhttp3.Callback() {

					@Override
					public void onResponse(Call call, okhttp3.Response response)
							throws IOException {
						try {
							JSONObject js = new JSONObject(response.body()
									.string());
							String resultCode = js.getString("resultCode");
							if ("0".equals(resultCode)) {
								mHandler.sendEmptyMessage(101);
							}else if("-88".equals(resultCode)){
								if (!TextUtils.isEmpty(js.getString("resultMsg"))) {
									showDialog(js.getString("resultMsg"));
								}
							}else{
								mHandler.sendEmptyMessage(102);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Call call, IOException e) {
						mHandler.sendEmptyMessage(102);
					}
				});
			}else{
				Toast.makeText(this, "请检查网络是否异常", Toast.LENGTH_SHORT).show();
			}
			
		}else{
			//如果网络非wifi状态且网络已经打开
			if (!NetWorkUtils.isWiFi(this) && NetWorkUtils.isNetworkConnected(this)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("当前非wifi状态，是否继续播放");
				builder.setTitle("提示");

				builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
						OkHttpClient client = new OkHttpClient();
						File file = new File(videoPath);
						String userToken = SharedPrefsUtil.getValue(mContext, "token","");
						String loginAccount = SharedPrefsUtil.getValue(mContext,"loginAccount", "");
						RequestBody requestBody = new MultipartBody.Builder("AaB03x").setType(MultipartBody.FORM)
								.addFormDataPart("loginAccount", loginAccount)
								.addFormDataPart("userToken", userToken)
								.addFormDataPart("taskId", taskId)
								.addFormDataPart("fileContent", content)
								.addFormDataPart("uploadfile", file.getName(),RequestBody.create(
										MediaType.parse("application/octet-stream"),
										file)).build();
						Request request = new Request.Builder().post(requestBody)
								.url("http://203.0.113.10:8080//service/student/task/uploadVideo/0")
								.build();

						client.newCall(request).enqueue(new okhttp3.Callback() {

							@Override
							public void onResponse(Call call, okhttp3.Response response)
									throws IOException {
								try {
									JSONObject js = new JSONObject(response.body()
											.string());
									String resultCode = js.getString("resultCode");
									if ("0".equals(resultCode)) {
										mHandler.sendEmptyMessage(101);
									}else if("-88".equals(resultCode)){
										if (!TextUtils.isEmpty(js.getString("resultMsg"))) {
											showDialog(js.getString("resultMsg"));
										}
									}else{
										mHandler.sendEmptyMessage(102);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(Call call, IOException e) {
								mHandler.sendEmptyMessage(102);
							}
						});
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}else{
				// Reached on Wi-Fi or with no connection at all; no connectivity check is made
				// here, so an offline attempt ends through onFailure as 102.
				OkHttpClient client = new OkHttpClient();
				File file = new File(videoPath);
				String userToken = SharedPrefsUtil.getValue(mContext, "token",
						"");
				String loginAccount = SharedPrefsUtil.getValue(mContext,
						"loginAccount", "");
				RequestBody requestBody = new MultipartBody.Builder("AaB03x")
						.setType(MultipartBody.FORM)
						.addFormDataPart("loginAccount", loginAccount)
						.addFormDataPart("userToken", userToken)
						.addFormDataPart("taskId", taskId)
						.addFormDataPart("fileContent", content)
						.addFormDataPart("uploadfile", file.getName(),
								RequestBody.create(
										MediaType.parse("application/octet-stream"),
										file)).build();
				Request request = new Request.Builder().post(requestBody)
						.url("http://203.0.113.10:8080//service/student/task/uploadVideo/0")
						.build();

				client.newCall(request).enqueue(new okhttp3.Callback() {

					@Override
					public void onResponse(Call call, okhttp3.Response response)
							throws IOException {
						try {
							JSONObject js = new JSONObject(response.body()
									.string());
							String resultCode = js.getString("resultCode");
							if ("0".equals(resultCode)) {
								mHandler.sendEmptyMessage(101);
							} else if("-88".equals(resultCode)){
								if (!TextUtils.isEmpty(js.getString("resultMsg"))) {
									showDialog(js.getString("resultMsg"));
								}
							}else{
								mHandler.sendEmptyMessage(102);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Call call, IOException e) {
						mHandler.sendEmptyMessage(102);
					}
				});
			}
			
			
		}
		
	}

	
	/**
	 * Wraps the dialog in runOnUiThread, so OkHttp callbacks can call it directly. Its only button
	 * finishes the activity, which is how -88 replies end the screen.
	 */
	public void showDialog(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(TestVideoActivity.this);
				builder.setTitle("提示");
				builder.setMessage(message);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				builder.create().show();
			}
		});
	}

	/**
	 * One switch for the three clickable views registered in onCreate.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_test_back:
			finish();
			break;

		case R.id.rl_upload:
			// Item 0 opens the image gallery with request code 3 and item 1 the video gallery with
			// code 2; onActivityResult tells the two apart only by these codes.
			final String[] items = { "上传图片","上传视频" };
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("本地上传");

			builder.setItems(items, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					switch (which) {
					case 0:
						// 开图库，上传图片
						Intent intent1 = new Intent(
								Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(intent1, 3);
						break;
					case 1:
						// 开视频界面
						Intent intent = new Intent(
								Intent.ACTION_PICK,
								MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(intent, 2);
						break;
					}
				}
			});
			builder.setNegativeButton("取消", null).create().show();
			break;
		case R.id.rl_tijiao:
			// Submission is confirmed first; the reply returns as 1002 and parseJson finishes the
			// activity on success.
			final AlertDialog.Builder builder1 = new AlertDialog.Builder(
					mContext);
			builder1.setTitle("您确定要提交任务么?");
			builder1.setNegativeButton("取消", null);
			builder1.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							Map<String, Object> params = new HashMap<String, Object>();
							String token = SharedPrefsUtil.getValue(mContext,"token", "");
							String uid = SharedPrefsUtil.getValue(mContext,"loginAccount", "");
							params.put("userToken", token);
							params.put("loginAccount", uid);
							params.put("taskId", taskId);
							MyInterfaceIml ver = new MyInterfaceIml(mContext);
							ver.requestData(mHandler, 1002,"http://203.0.113.10:8080//service/student/task/submitTrainTask/0", params);

						}
					});
			builder1.create().show();
			break;
		}
	}
}
