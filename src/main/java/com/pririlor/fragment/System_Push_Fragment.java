/*
 * Shows a screen built from the fragment_push layout. onCreateView returns its own inflation of
 * that layout, while initView inflates a separate copy and binds the five TextViews and the back
 * image to it. Those fields therefore refer to views in the tree initView returns, not the one
 * onCreateView hands to the framework. The lifecycle overrides only call their superclass methods.
 */
package com.pririlor.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.yxt.stu.R;

import java.util.ArrayList;

public class System_Push_Fragment extends BaseFragment implements View.OnClickListener{
    TextView tv_cours_info;//课程通知
    TextView tv_code;//我的证书
    TextView tv_check_update;//检查更新
    TextView tv_contacts_us;//联系我们
    TextView tv_clean;//清除缓存
    ImageView iv_back;
    //推送设置开关
    ImageButton ib_switch;
    ImageButton s2;
    ImageButton s3;
    ImageButton s4;
    ImageButton s5;
    Fragment  fragment_push;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing container with attachToRoot false lets the layout's root take layout parameters
        // from the parent, while the fragment framework does the attaching.
        return inflater.inflate(R.layout.fragment_push,container,false);
    }

    @Override
    public View initView() {
        // Inflated with a null root, so the layout's root gets no parent layout parameters; each
        // call builds a fresh, independent view tree.
        View view=View.inflate(getActivity(), R.layout.fragment_push, null);
        tv_cours_info=(TextView) view.findViewById(R.id.tv_cours_info);
        tv_code=(TextView) view.findViewById(R.id.tv_code);
        tv_check_update=(TextView) view.findViewById(R.id.tv_check_update);
        tv_contacts_us=(TextView) view.findViewById(R.id.tv_contacts_us);
        tv_clean=(TextView) view.findViewById(R.id.tv_clean);
        iv_back=(ImageView) view.findViewById(R.id.iv_back);
        return view;
    }

    @Override
    public void initData() {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new Fragment());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
