/*
 * Uses the same paging scheme for TestSubjectFragment: a supplied list backs the count and the
 * items, each page gets its position as an "id" argument, and pages are shown or hidden rather
 * than detached.
 */
package com.gallalio.bean;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pririlor.fragment.TestSubjectFragment;

import java.util.List;

public class SubjectAdapter extends FragmentPagerAdapter {
	public List<TestSubjectFragment> list;

	public FragmentManager fm;

	public SubjectAdapter(FragmentManager fm) {
		super(fm);

	}

	public SubjectAdapter(FragmentManager fm,List<TestSubjectFragment> list) {
		super(fm);
		this.fm=fm;
		this.list=list;
	}

	@Override
	public Fragment getItem(int position) {
		TestSubjectFragment fragment=list.get(position);
		Bundle args=new Bundle();
		args.putString("id",position+"");
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Fragment instantiateItem(ViewGroup container, int position) {
		// Super returns the fragment already held by the manager or adds the one from getItem; the
		// cast relies on the list holding only TestSubjectFragment.
		TestSubjectFragment fragment=(TestSubjectFragment)super.instantiateItem(container,position);
		fm.beginTransaction().show(fragment).commit();
		return  fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		TestSubjectFragment fragment=list.get(position);
		// Skipping super.destroyItem keeps the fragment attached; only a hide transaction is
		// committed.
		fm.beginTransaction().hide(fragment).commit();
	}
}
