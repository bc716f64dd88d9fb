/*
 * Lists the messages of one pager tab for the class course held in static fields of
 * VClassDetailsAct, and lets the user add a message through a full-screen popup. onInitFragment
 * picks msgType and accType from the tab position, gives msgType to a new MsgListAdapter and sends
 * the first list request. successResponseMsg fills the adapter from the list response. Read,
 * delete and create responses each show a toast and send the list request again, and so does the
 * "event_clsDfrg3chile" string event. The EventBus registration made in onInitLayoutID is dropped
 * in onDestroy.
 */
package com.v2.vscreen.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.v2.vbase.HYApi;
import com.v2.vbase.VCDFrg;
import com.v2.vbean.MsgBean;
import com.v2.vscreen.activity.VClassDetailsAct;
import com.v2.vscreen.adapter.MsgListAdapter;
import com.v2.vutils.ResJsonUtil;
import com.xy.util.VLogUtil;
import com.xy.util.VStringUtil;
import com.yxt.stu.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ClsDFrg3Chidle extends VCDFrg {

    @BindView(R.id.recyclerView)
    public VRecyclerView recyclerView;
    @BindView(R.id.tv_createMsg)
    public TextView tv_createMsg;

    private MsgListAdapter adapter;
    /**
     * Indexed by the pager position in onInitFragment: position 0 gives "10151006" and position 1
     * gives "10151005", and any position above 1 throws ArrayIndexOutOfBoundsException.
     */
    private String[] messageTypeArr = {"10151006", "10151005"};
    /**
     * Parallel to messageTypeArr; both entries are "2", so accountSource in the list request is
     * the same on either tab.
     */
    private String[] accountSourceArr = {"2", "2"};
    private Context mContext;
    /**
     * Set once in onInitFragment and reused by every request and by the popup heading, so it is
     * null until that method has run.
     */
    private String msgType;
    private String accType;

    @Override
    protected int onInitLayoutID() {
        // Registering here, before any view exists, lets string events reach onEventMainThread;
        // the isRegistered check stops a repeated call from registering the same instance twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return R.layout.v_frg_msg_list;
    }

    @Override
    protected void onInitFindView(View v) {
        ButterKnife.bind(this, v);
        // onInitFragment builds the adapter from mContext, so this assignment has to happen first.
        mContext = getActivity();

        setCommLinerRecyclerView(recyclerView);
        // With pull-to-refresh off, the list reloads only after a read, delete or create response
        // or on the string event.
        recyclerView.setPullRefreshEnabled(false);

    }

    @Override
    protected void onInitFragment(Bundle savedInstanceState) {
        adapter = new MsgListAdapter(mContext);

        // Example: for the second tab getPosition returns 1, so msgType becomes "10151005" and
        // accType "2".
        int position = FragmentPagerItem.getPosition(getArguments());
        msgType = messageTypeArr[position];
        accType = accountSourceArr[position];
        adapter.setMsgType(msgType);
        adapter.setFrg(this);

        recyclerView.setAdapter(adapter);

        msgReq(msgType);
    }

    /**
     * accountSource comes from accType. Only page
     * 1 with up to 100 messages is requested, and no later page is fetched.
     */
    private void msgReq(String messageType) {
        isShowDlg = false;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userToken", userToken());
        map.put("loginAccount", loginAccount());
        map.put("accountSource", accType);
        map.put("messageType", messageType);
        // Class-course, teacher and college ids come from static fields of VClassDetailsAct, so
        // cdata must already be set when this runs, or it throws NullPointerException.
        map.put("classCourseId", VClassDetailsAct.pid);
        map.put("teacherId", VClassDetailsAct.cdata.teacherId);
        map.put("collegeId", VClassDetailsAct.cdata.collegeId);
        Map<String, Object> page = new HashMap<String, Object>();
        page.put("totalRec", 1);
        page.put("pageSize", 100);
        page.put("pageIndex", 1);
        map.put("page", page);
        c_A1062(map);
    }

    @Override
    public void successResponseMsg(String result, int reqCode) {
        // A missing list keeps the rows already shown.
        if (reqCode == HYApi.ID_A1062) {
            // bean is used without a null check, so getMsgBean has to return an object even for an
            // empty body.
            MsgBean bean = ResJsonUtil.getMsgBean(result);
            if (bean.result != null && bean.result.informationVOList != null) {
                // The whole list goes to the adapter at once, and notifyDataSetChanged redraws
                // every row.
                adapter.setData(bean.result.informationVOList);
                adapter.notifyDataSetChanged();
            }
        } else if (reqCode == HYApi.ID_A1025) {
            // Read, delete and create results follow one pattern: a toast, then the list request
            // again with the same msgType, so the shown rows reflect the change.
            showToast("\u6807\u4e3a\u5df2\u8bfb\u6210\u529f");
            msgReq(msgType);
        } else if (reqCode == HYApi.ID_A1061) {
            showToast("\u5220\u9664\u6210\u529f");
            msgReq(msgType);
        } else if (reqCode == HYApi.ID_A1063) {
            showToast("\u65b0\u5efa\u6210\u529f");
            msgReq(msgType);
        }
    }

    /**
     * EventBus calls this on the main thread for each posted String; only "event_clsDfrg3chile"
     * triggers a reload, so a string such as "clsDFrg4" is ignored.
     */
    public void onEventMainThread(String s) {
        if (s.equals("event_clsDfrg3chile")) {
            VLogUtil.d("van", "--event_clsDfrg3chile--");
            msgReq(msgType);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onInitLayoutID, so a destroyed fragment stops receiving
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Marks one message, identified by pid, as read; accountSource is fixed at "1" here, unlike in
     * the list request.
     */
    public void readMsg(String pid) {
        isShowDlg = false;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userToken", userToken());
        map.put("accountSource", "1");
        map.put("pid", pid);
        map.put("messageType", msgType);
        c_A10025(map);
    }

    /**
     * Deletes one message by pid, sending accountSource "2" and the login account; the ID_A1061
     * response reloads the list.
     */
    public void deleteMsg(String pid) {
        isShowDlg = false;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userToken", userToken());
        map.put("accountSource", "2");
        map.put("pid", pid);
        map.put("messageType", msgType);
        map.put("loginAccount", loginAccount());
        c_A1061(map);
    }

    @OnClick({R.id.tv_createMsg})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_createMsg) {
            showPopwindowNums();
        }
    }

    /**
     * Example: a classId of "C1" becomes classIds "C1;". studentIds is sent empty, and collegeId
     * comes from collegeid() rather than cdata.
     */
    private void createMsg(String title, String content) {
        String classId = VClassDetailsAct.cdata.classId + ";";
        String classCourseId = VClassDetailsAct.cdata.pid;

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("loginAccount", loginAccount());
        map.put("classIds", classId);
        map.put("messageType", msgType);
        map.put("collegeId", collegeid());
        map.put("studentIds", "");
        map.put("title", title);
        map.put("content", content);
        map.put("classCourseId", classCourseId);
        c_A1063(map);
    }


    @SuppressLint("WrongConstant")
    private void showPopwindowNums() {
        // A new popup view is inflated on every tap, so text typed in an earlier opening is not
        // kept.
        View popwindow = ((LayoutInflater) getActivity().getSystemService(Activity
                .LAYOUT_INFLATER_SERVICE)).inflate(R.layout.v_edt_popwindow_layout, null);
        final PopupWindow pw_select = new PopupWindow(popwindow, ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT);

        pw_select.setOutsideTouchable(false);
        // Black at alpha 0xb0 (176 of 255) fills the full-screen popup around the form and dims
        // the screen behind it.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        pw_select.setBackgroundDrawable(dw);
        pw_select.setFocusable(true);
        pw_select.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Only the second setSoftInputMode value is kept, so the window resizes when the keyboard
        // opens.
        pw_select.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        LinearLayout linearLayout = (LinearLayout) popwindow.findViewById(R.id.ll_teach_pre);
        final EditText edt_title = (EditText) popwindow.findViewById(R.id.edt_title);
        final EditText edt_content = (EditText) popwindow.findViewById(R.id.edt_content);
        TextView tv_tip = (TextView) popwindow.findViewById(R.id.tv_tip);
        TextView tv_ok = (TextView) popwindow.findViewById(R.id.tv_ok);
        ImageView img_del = (ImageView) popwindow.findViewById(R.id.img_del);

        // The heading depends on the tab: "10151006" gets one text and every other msgType gets
        // the other.
        if (msgType.equals("10151006")) {
            tv_tip.setText("\u65b0\u5efa\u73ed\u8bfe\u901a\u77e5");
        } else {
            tv_tip.setText("\u65b0\u5efa\u73ed\u8bfe\u6d88\u606f");
        }
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are checked after trimming; a blank field shows a toast and returns,
                // leaving the popup open with its text.
                if (VStringUtil.isBlank(edt_title.getText().toString().trim())) {
                    showToast("\u8bf7\u8f93\u5165\u6807\u9898");
                    return;
                }
                if (VStringUtil.isBlank(edt_content.getText().toString().trim())) {
                    showToast("\u8bf7\u8f93\u5165\u5185\u5bb9");
                    return;
                }
                createMsg(edt_title.getText().toString().trim(), edt_content.getText().toString().trim());
                // The container is emptied and the popup closed only after the request is sent;
                // img_del does the same without sending anything.
                linearLayout.removeAllViews();
                pw_select.dismiss();
            }
        });
        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout.removeAllViews();
                pw_select.dismiss();

            }
        });

        // tv_createMsg supplies only the window token; Gravity.CENTER with zero offsets centres
        // the popup in that window.
        pw_select.showAtLocation(tv_createMsg, Gravity.CENTER, 0, 0);
    }

}
