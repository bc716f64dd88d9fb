/*
 * Base FragmentActivity that runs a fixed setup sequence in onCreate when Tools.chooseNew allows
 * it, with subclasses filling in the BaseUi hooks. It also provides a lazily built progress dialog
 * shown through a handler message, one reused toast, and hiding of the soft keyboard on taps
 * outside the focused EditText. Activity results are forwarded to the fragment that started the
 * request and to its nested children. onDestroy sets isDestroy, and commitFragment checks it
 * before committing.
 */
package com.gallalio.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.gallalio.Interface.Constant;
import com.pririlor.utils.LogTools;
import com.pririlor.utils.Tools;

import java.util.List;

public abstract class BaseActivity extends FragmentActivity implements BaseUi, Constant,
        View.OnClickListener {

    public RequestQueue queue;
    /**
     * 是否销毁
     */
    public boolean isDestroy = false;
    public Activity context = this;

    public PopupWindow mPopupWindow;
    protected static final String TAG = "tag";
    /**
     * Created on the first toast and reused afterwards, so a new message replaces the shown text
     * instead of queuing another toast.
     */
    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chooseInter();

    }

    private ProgressDialog pb;
    /**
     * Bound to the thread that builds the activity. Message 1 shows pb only if it still exists, so
     * a cancel that lands before the message is handled leaves nothing to show.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (pb != null) {
                        pb.show();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Only a call made while pb is null builds the dialog, and it is shown through handler message
     * 1. Later calls do nothing until cancleProgress clears pb.
     */
    protected void showProgress() {
        if (pb == null) {
            pb = new ProgressDialog(this);
            pb.setMessage("正在加载，请稍后...");
            pb.setCancelable(true);// 设置进度条是否可以按退回键取消
            pb.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pb.setIndeterminate(true);// 是否是不明确的
            handler.sendEmptyMessage(1);
        }

    }

    /**
     * Dismisses and drops the dialog so that the next showProgress builds a fresh one; does
     * nothing when no dialog exists.
     */
    protected void cancleProgress() {
        if (pb != null) {
            pb.dismiss();
            pb = null;

        }
    }

    // 添加简单沉浸式
    void setStatusBar() {
        if (Build.VERSION.SDK_INT > 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * The hooks run in this fixed order: setContentView, initView, getBundle, initdata,
     * setMonitor. So initView runs after the layout is set, and initdata runs after getBundle. If
     * Tools.chooseNew returns false, none of them run.
     */
    private void chooseInter() {
        if (Tools.chooseNew(this)) {
            setContentView();
            initView();
            getBundle();
            initdata();
            setMonitor();

        }

    }

    /**
     * 省略前面类型转换的操作
     *
     * @param id
     * @return View
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T genericFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * 依次加载的内容
     */
    public abstract void setContentView();

    /**
     * Null or empty text is ignored. Otherwise the shared toast is created with the application
     * context, or just gets new text, and is then shown.
     */
    public void ShowToast(String strMsg) {
        if (!TextUtils.isEmpty(strMsg)) {
            if (mToast == null) {
                mToast = Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(strMsg);
            }
            mToast.show();
        }
    }

    /**
     * Resolves the string resource first, then works like the String overload.
     */
    public void ShowToast(int StrMsgId) {
        String strMsg = getResources().getString(StrMsgId);
        if (!TextUtils.isEmpty(strMsg)) {
            if (mToast == null) {
                mToast = Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(strMsg);
            }
            mToast.show();
        }
    }

    /**
     * 跳转到主界面
     */
    protected void toLastView(Class<?> clazz) {
        startActivity(new Intent(this, MainActivity.class));
    }

    protected void toLastView(Class<?> clazz, Bundle bundle) {
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("bundle", bundle);
        startActivity(i);
    }

    public void overridePendingTransition() {
        overridePendingTransition(android.R.anim.slide_out_right, android.R.anim.slide_in_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The upper 16 bits of the request code carry the index of the Fragment that started the request.
        int fragmentIndex = requestCode >> 16;
        // Example: request code 0x00020005 gives index 2, which becomes list position 1, and that
        // fragment receives code 5. Index 0 means the activity itself started the request, so
        // nothing is forwarded.
        if (fragmentIndex != 0) {
            // Fragment指标是1 based并将0保留给activity
            fragmentIndex--;

            // A null fragment list or an index outside it logs a warning and drops the result.
            if (fragmentManager.getFragments() == null || fragmentIndex < 0
                    || fragmentIndex >= fragmentManager.getFragments().size()) {
                Log.w("mc", "Activity result fragment index out of range: 0x" + Integer.toHexString(requestCode));
                return;
            }

            Fragment fragment = fragmentManager.getFragments().get(fragmentIndex);
            if (fragment == null) {
                Log.w("mc", "Activity result no fragment exists for index: 0x" + Integer.toHexString(requestCode));
            } else {
                handleResult(fragment, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Recursively call
     * {@link Fragment#onActivityResult(int, int, Intent)}
     * on the fragment and all its descendants which belong to the provided {@link FragmentManager}
     * instance.
     *
     * @param requestCode Original request code the value of which is altered in {@link FragmentManager} as
     *                    part of the result delivery.
     * @param resultCode  Result code received in {@code onActivityResult(...)}.
     * @param data        Instance of {@link Intent} returned as part of {@code onActivityResult(...)}.
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // Masking with 0xffff restores the code the fragment originally passed. Each non-null
        // child fragment then gets the same result, depth first.
        fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
        List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
        if (childFragments != null) {
            for (Fragment childFragment : childFragments) {
                if (childFragment == null) {
                    continue;
                }
                handleResult(childFragment, requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initdata() {

    }

    @Override
    public void getBundle() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void setMonitor() {

    }

    /**
     * Subclasses can return false to keep the keyboard open on outside taps.
     */
    public boolean isColose() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only finger-up events check the focused view. A tap outside a focused EditText hides the
        // keyboard, and the event still goes on to normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (isColose() && isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Other actions go to the window first; if no view consumes them, they fall back to the
        // activity's own onTouchEvent.
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its window rectangle,
     * with edges counting as outside. Example: for an EditText at (0,100) sized 300x50, a tap at
     * (150,120) keeps the keyboard and a tap at (150,200) hides it.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }

    public void commitFragment(FragmentTransaction ft) {

        // Commits only while the activity is not destroyed; a null transaction or a destroyed
        // activity only logs.
        if (ft != null && !isDestroy) {
            ft.commit();
        } else {
            LogTools.logMc("this activity is destroy");
        }
    }

}
