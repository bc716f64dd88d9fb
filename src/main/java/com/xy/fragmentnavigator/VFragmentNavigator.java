/*
 * Tracks which adapter position is shown and switches with one transaction. That transaction adds
 * or shows the chosen fragment and hides every other one that exists. Fragments are looked up by
 * the adapter's tags on each switch and never held in fields. onSaveInstanceState and onCreate
 * carry the position across recreation. setDefaultPosition fills it only while it is still -1, so
 * a restored value wins over the default.
 */
package com.xy.fragmentnavigator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Shows one fragment of the adapter at a time in the container, hiding the others. Fragments are
 * found again by their tags, so after a recreation the ones the manager restored are reused.
 */
public class VFragmentNavigator {

    private static final String EXTRA_CURRENT_POSITION = "extra_current_position";

    private final FragmentManager mFragmentManager;
    private final VFragmentNavigatorAdapter mAdapter;
    private final int mContainerViewId;
    /**
     * Stays -1 until a default is set or a saved value is restored. showFragment does not read it.
     */
    private int mCurrentPosition = -1;
    private int mDefaultPosition;

    public VFragmentNavigator(FragmentManager fragmentManager, VFragmentNavigatorAdapter adapter, int containerViewId) {
        mFragmentManager = fragmentManager;
        mAdapter = adapter;
        mContainerViewId = containerViewId;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The fallback is mDefaultPosition as set so far, 0 when setDefaultPosition has not
            // run yet.
            mCurrentPosition = savedInstanceState.getInt(EXTRA_CURRENT_POSITION, mDefaultPosition);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(EXTRA_CURRENT_POSITION, mCurrentPosition);
    }

    public void setDefaultPosition(int defaultPosition) {
        mDefaultPosition = defaultPosition;
        if (mCurrentPosition == -1) {
            mCurrentPosition = defaultPosition;
        }
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void showFragment(int position) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Fragment fragment = mFragmentManager.findFragmentByTag(mAdapter.getTag(i));
            if (i == position) {
                if (fragment == null) {
                    // The first showing creates the fragment and adds it under its tag, so later
                    // calls find it and show it instead of adding a duplicate.
                    transaction.add(mContainerViewId, mAdapter.onCreateFragment(i), mAdapter.getTag(i));
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // commit applies the change later on the main thread and throws if the host's state is
        // already saved.
        transaction.commit();
        mCurrentPosition = position;
    }
}
