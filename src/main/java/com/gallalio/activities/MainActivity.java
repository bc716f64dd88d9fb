/*
 * Runs the main screen, where five bottom radio buttons switch between five tab fragments in the
 * shared container R.id.fragment_main. Each click goes through onClick to select. select hides
 * every fragment created so far, then adds the chosen one on first use or shows it again later,
 * all in one transaction. Every tab except the first needs a saved token, and without one the user
 * is sent to LoginActivity instead. An "ExitApp" broadcast closes the screen, and a second back
 * press within two seconds finishes all tracked activities and kills the process.
 */
package com.gallalio.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jpush.android.api.TagAliasCallback;

import com.pririlor.fragment.ClassSchedualFragment;
import com.pririlor.fragment.CourseFragment;
import com.pririlor.fragment.HomeFragment;
import com.pririlor.fragment.MsgFragment;
import com.pririlor.fragment.MyTaskFragment;
import com.pririlor.utils.AppManager;
import com.pririlor.utils.SharedPrefsUtil;
import com.pririlor.utils.Tools;
import com.yxt.stu.R;

import java.util.Set;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private RadioGroup main_radio;
    private RelativeLayout rl_fram;
    private RadioButton bt_home, bt_class, bt_course, bt_task, bt_msg;
    private Fragment[] mFragments;
    /**
     * Each tab fragment stays null until its tab is first selected. After that the same instance
     * is hidden and shown rather than created again.
     */
    private HomeFragment homeFragment;
    private ClassSchedualFragment classSchedualFragment;
    private CourseFragment courseFragment;
    private MyTaskFragment myTaskFragment;
    private MsgFragment msgFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Reread from shared preferences on every select call, so a login completed in another screen
     * takes effect on the next tab click.
     */
    private String userToken;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at zero
     * means the first press always shows the hint.
     */
    private long exitTime = 0;
    private String alias = "";
    /**
     * Finishes this activity when a broadcast it is registered for arrives. onResume registers it
     * for the "ExitApp" action.
     */
    private BroadcastReceiver mFinish = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must come before setContentView. The layout must also be set before
        // select adds fragments into R.id.fragment_main, which lives inside it.
        setContentView(R.layout.activity_main);
        initId();
        // 初始化主页显示界面
        select(0);
        // Registering with AppManager lets exit() close this activity together with the others
        // through finishAllActivity.
        AppManager.getAppManager().addActivity(this);
    }

    /**
     * Binds the five tab buttons and routes their clicks to onClick. The radio group and frame
     * layout are looked up but get no listeners here.
     */
    private void initId() {
        main_radio = (RadioGroup) findViewById(R.id.main_radio);
        rl_fram = (RelativeLayout) findViewById(R.id.rl_fram);
        bt_home = (RadioButton) findViewById(R.id.rb_function);
        bt_class = (RadioButton) findViewById(R.id.rb_class);
        bt_course = (RadioButton) findViewById(R.id.rb_courser);
        bt_task = (RadioButton) findViewById(R.id.rb_task);
        bt_msg = (RadioButton) findViewById(R.id.rb_msg);
        bt_home.setOnClickListener(this);
        bt_class.setOnClickListener(this);
        bt_course.setOnClickListener(this);
        bt_task.setOnClickListener(this);
        bt_msg.setOnClickListener(this);
    }

    private void registerClient() {
        if (TextUtils.isEmpty(alias)) {
            Toast.makeText(this, "设备别名不允许为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (!Tools.isValidTagAndAlias(alias)) {
                Toast.makeText(this, "设备别名不合法", Toast.LENGTH_SHORT).show();
                return;
            }
        }

    }


    /**
     * Shows tab 0 to 4: home, class schedule, course, task or message. Any type from 1 to 4 with
     * an empty token opens LoginActivity and returns before commit, so the queued hides are
     * dropped and the current tab stays visible. A type outside 0 to 4 commits only the hides,
     * which leaves the container blank.
     */
    private void select(int type) {
        userToken = SharedPrefsUtil.getValue(this, "token", "");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Hiding every existing fragment first keeps only one visible in the shared container.
        hideFragments(ft);
        switch (type) {
            case 0:
                if (null == homeFragment) {
                    homeFragment = new HomeFragment();
                    // add attaches the new fragment already visible, so no show call is needed on
                    // the first selection.
                    ft.add(R.id.fragment_main, homeFragment);
                } else {
                    ft.show(homeFragment);
                }
                break;
            case 1:
                if (TextUtils.isEmpty(userToken)) {
                    //为登陆点击课表，未登陆去登陆
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                } else {
                    if (null == classSchedualFragment) {
                        classSchedualFragment = new ClassSchedualFragment();
                        ft.add(R.id.fragment_main, classSchedualFragment);
                    } else {
                        ft.show(classSchedualFragment);
                    }
                }
                break;
            case 2:
                if (TextUtils.isEmpty(userToken)) {
                    //为登陆点击课程中心，未登陆去登陆
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                } else {
                    if (null == courseFragment) {
                        courseFragment = new CourseFragment();
                        ft.add(R.id.fragment_main, courseFragment);
                    } else {
                        ft.show(courseFragment);
                    }
                }
                break;
            case 3:
                if (TextUtils.isEmpty(userToken)) {
                    //为登陆点击我的实操，未登陆去登陆
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                } else {
                    if (null == myTaskFragment) {
                        myTaskFragment = new MyTaskFragment();
                        ft.add(R.id.fragment_main, myTaskFragment);
                    } else {
                        ft.show(myTaskFragment);
                    }
                }
                break;
            case 4:
                if (TextUtils.isEmpty(userToken)) {
                    //为登陆点击消息中心，未登陆去登陆
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                } else {
                    if (null == msgFragment) {
                        msgFragment = new MsgFragment();
                        ft.add(R.id.fragment_main, msgFragment);
                    } else {
                        ft.show(msgFragment);
                    }
                }
                break;
        }
        // Not reached after any of the login redirects above.
        ft.commit();
    }

    /**
     * 隐藏所有Fragments，
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Tabs never opened are still null and are skipped.
        if (null != homeFragment) {
            transaction.hide(homeFragment);
        }
        if (null != courseFragment) {
            transaction.hide(courseFragment);
        }
        if (null != classSchedualFragment) {
            transaction.hide(classSchedualFragment);
        }
        if (null != myTaskFragment) {
            transaction.hide(myTaskFragment);
        }
        if (null != msgFragment) {
            transaction.hide(msgFragment);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered each time the screen resumes, and only onDestroy unregisters
        // it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ExitApp");
        registerReceiver(mFinish, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the registration made in onResume so the receiver does not outlive the activity.
        unregisterReceiver(mFinish);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is fully handled by exit(). super is not called for this key, so the default back
        // behaviour does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Quits only on a second back press within 2000 ms of the press that showed the hint. Example:
     * with exitTime 0, a press at 10000 ms gives 10000 > 2000, so the hint shows and exitTime
     * becomes 10000. A press at 11500 ms gives 1500, which is not above 2000, so all tracked
     * activities finish. A press at exactly 12000 ms gives 2000 and also quits.
     */
    private void exit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), getString(R.string.logout_second), Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            AppManager.getAppManager().finishAllActivity();
            // Ends the process right after the activities are finished, so the app stops entirely.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {

        }

    };


    @Override
    public void onClick(View v) {
        // Maps each tab button id to its select index from 0 to 4. Clicks from any other view are
        // ignored.
        switch (v.getId()) {
            case R.id.rb_function:
                select(0);
                break;
            case R.id.rb_class:
                select(1);
                break;
            case R.id.rb_courser:
                select(2);
                break;
            case R.id.rb_task:
                select(3);
                break;
            case R.id.rb_msg:
                select(4);
                break;
            default:
                break;
        }
    }
}
