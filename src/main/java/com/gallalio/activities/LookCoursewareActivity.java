/*
 * Shows a courseware as horizontally swiped pages, one LookCoursewareFragment per page. onCreate
 * reads the page count, given as a string, and pid from the intent, then getFragment builds every
 * fragment up front with its 1-based page number, the total and pid. MyAdapter hands those
 * prebuilt fragments to the ViewPager and hides pages that leave the pager instead of removing
 * them. The back image closes the activity.
 */
package com.gallalio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.pririlor.fragment.LookCoursewareFragment;
import com.pririlor.utils.AppManager;
import com.pririlor.utils.Normally;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.List;

public class LookCoursewareActivity extends FragmentActivity implements View.OnClickListener {
	private ViewPager viewPager;
	private int count;
	public MyAdapter adapter;
	private LookCoursewareFragment fragment;
	private List<LookCoursewareFragment> list = new ArrayList<LookCoursewareFragment>();
	private String imgCount;
	private int pid;
	private ImageView iv_detail_data_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_look_courseware);
		AppManager.getAppManager().addActivity(this);
		viewPager = (ViewPager) this.findViewById(R.id.vp_data_detail);
		iv_detail_data_back = (ImageView) this.findViewById(R.id.iv_detail_data_back);
		Intent intent = this.getIntent();
		imgCount = intent.getStringExtra(Normally.IMGCOUNT);
		pid = intent.getIntExtra(Normally.PID, 0);

		// When the count is absent or empty, count stays 0 and no pages are built. Non-numeric
		// text makes Integer.valueOf throw NumberFormatException.
		if (!TextUtils.isEmpty(imgCount)) {
			count = Integer.valueOf(imgCount);
		}
		// All three callbacks are empty, so page changes trigger nothing here.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		this.getFragment();
		iv_detail_data_back.setOnClickListener(this);
	}

	private void getFragment() {
		for (int i = 0; i < count; i++) {
			fragment = new LookCoursewareFragment();
			// Pages are numbered from 1, and each fragment also gets the total count and pid.
			fragment.setData(i + 1, count, pid);
			list.add(fragment);
		}
		adapter = new MyAdapter(getSupportFragmentManager(), list);
		viewPager.setAdapter(adapter);
	}

	public class MyAdapter extends FragmentPagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		public FragmentManager fm;
		public List<LookCoursewareFragment> list;

		public MyAdapter(FragmentManager fm, List<LookCoursewareFragment> lists) {
			super(fm);
			this.fm = fm;
			this.list = lists;
		}

		@Override
		public Fragment getItem(int position) {
			LookCoursewareFragment fragm = list.get(position);
			Bundle args = new Bundle();
			// The "id" argument is the 0-based position, one less than the page number given to
			// setData.
			args.putString("id", "" + position);
			fragm.setArguments(args);
			return fragm;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment instantiateItem(ViewGroup container, int position) {
			// super.instantiateItem reuses a fragment already attached for this position and calls
			// getItem only otherwise. show makes visible again a fragment that destroyItem hid.
			LookCoursewareFragment fragment = (LookCoursewareFragment) super.instantiateItem(container, position);
			fm.beginTransaction().show(fragment).commit();
			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only hiding, without calling super, keeps every fragment attached, so returning to a
			// page reuses it as it was.
			LookCoursewareFragment fragment = list.get(position);
			fm.beginTransaction().hide(fragment).commit();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_detail_data_back:
			this.finish();
			break;

		}

	}
}
