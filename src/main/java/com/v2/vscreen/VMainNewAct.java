/*
 * Runs a four-tab main screen. CommonTabLayout swaps Frg1 to Frg4 inside R.id.fl_change, and each
 * tab selection sets the title from Constants.TABS. Only tab 1 shows a "+创建班课" right-hand action
 * that opens CreateClsAct. The activity registers with EventBus in onInitFindView and unregisters
 * in onDestroy, and in between a posted "frg3" string jumps to tab 2. The double-back-press exit
 * works the same way as on the login screen.
 */
package com.v2.vscreen;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.frame.library.VCToolBarPage;
import com.v2.vbase.Constants;
import com.v2.vbean.TabEntity;
import com.v2.vscreen.activity.CreateClsAct;
import com.v2.vscreen.fragment.Frg1;
import com.v2.vscreen.fragment.Frg2;
import com.v2.vscreen.fragment.Frg3;
import com.v2.vscreen.fragment.Frg4;
import com.xy.base.VAppManager;
import com.yxt.stu.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class VMainNewAct extends VCToolBarPage {


    @BindView(R.id.tl_bottom)
    public CommonTabLayout tl_bottom;

    // 底部未选中与选中状态的图片id
    private int[] mIconUnselectIds = {
            R.mipmap.bot1_n,
            R.mipmap.bot2_n,
            R.mipmap.bot3_n,
            R.mipmap.bot4_n};
    /**
     * Index i in both icon arrays matches Constants.TABS[i]. The loop in onInitData runs to
     * TABS.length, so TABS must not have more than four entries.
     */
    private int[] mIconSelectIds = {
            R.mipmap.bot1_p,
            R.mipmap.bot2_p,
            R.mipmap.bot3_p,
            R.mipmap.bot4_p};
    // 构造四个fragment
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    // 设置底部tab数据
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * 引入上下文
     */
    private Context mContext;

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mContext = this;
        getMidTitle().setTextColor(Color.WHITE);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResponse(String result, int id) {

    }

    @Override
    protected void onInitData() {
        mFragments.add(Frg1.newInstance(Constants.TABS[0]));
        mFragments.add(Frg2.newInstance(Constants.TABS[1]));
        mFragments.add(Frg3.newInstance(Constants.TABS[2]));
        mFragments.add(Frg4.newInstance(Constants.TABS[3]));

        for (int i = 0; i < Constants.TABS.length; i++) {
            mTabEntities.add(new TabEntity(Constants.TABS[i],mIconSelectIds[i],mIconUnselectIds[i]));
        }

        // The tab layout gets this activity and the container ID with the fragment list, and it
        // switches the fragments itself when a tab is chosen.
        tl_bottom.setTabData(mTabEntities,this,R.id.fl_change,mFragments);

        tl_bottom.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setMidTitle(Constants.TABS[position]);

                // The right-hand action is set only for tab 1. Every other tab clears it by
                // passing an empty text and a null listener.
                if (position == 1){
                    setRightTextOnListener("+创建班课", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 创建班课
                            loadNext(CreateClsAct.class);
                        }
                    });
                }else {
                    setRightTextOnListener("",null);
                    }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The first tab's title is set directly here.
        tl_bottom.setCurrentTab(0);
        setMidTitle(Constants.TABS[0]);
    }

    /**
     * Called by EventBus on the main thread for each posted String. Only "frg3" is acted on: it
     * selects tab 2 and sets that tab's title.
     */
    public void onEventMainThread(String msg) {
        if(msg.equals("frg3")){
            tl_bottom.setCurrentTab(2);
            setMidTitle(Constants.TABS[2]);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Static, so it is shared across instances. It is cleared by a Timer thread 2000 ms after the
     * first press, and a second press within that time closes all activities and ends the process.
     */
    private static boolean mBackKeyPressed = false;//记录是否有首次按键
    @Override
    public void onBackPressed() {
        if(!mBackKeyPressed){
            showToast("再按一次退出程序");//弹出一个 点击一次退出的提示
            mBackKeyPressed = true;
            new Timer().schedule(new TimerTask()//定时在两秒内退出程序，否则恢复首次点击按钮时间
            {
                @Override
                public void run() {
                    mBackKeyPressed = false;
                }}, 2000);
        }else{ //按下两次
            VAppManager.getAppManager().finishAllActivity();
            finish();//关闭此页面
            System.exit(0);//退出程序
        }
    }

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_activity_main_new;
    }
}
