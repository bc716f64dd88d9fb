/*
 * Supplies the fragment navigator with one fragment per tab, each created with its title from
 * Constants.TABS at the same index. onCreateFragment and getTag share one position mapping: 0, 1
 * and 2 go to Frg1, Frg2 and Frg3, and anything else goes to Frg4. Each tag therefore names the
 * fragment class built for that position.
 */
package com.v2.vscreen.adapter;

import android.support.v4.app.Fragment;

import com.v2.vbase.Constants;
import com.v2.vscreen.fragment.Frg1;
import com.v2.vscreen.fragment.Frg2;
import com.v2.vscreen.fragment.Frg3;
import com.v2.vscreen.fragment.Frg4;
import com.xy.fragmentnavigator.VFragmentNavigatorAdapter;

public class FragmentAdapter implements VFragmentNavigatorAdapter {


    @Override
    public Fragment onCreateFragment(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = Frg1.newInstance(Constants.TABS[position]);
        } else if (position == 1) {
            fragment = Frg2.newInstance(Constants.TABS[position]);
        } else if (position == 2) {
            fragment = Frg3.newInstance(Constants.TABS[position]);
        }else {
            // Positions from 3 up all get Frg4. A position at or past TABS.length throws
            // ArrayIndexOutOfBoundsException here.
            fragment = Frg4.newInstance(Constants.TABS[position]);
        }
        return fragment;
    }

    @Override
    public String getTag(int position) {
        String tag = null;
        if (position == 0) {
            tag = Frg1.TAG;
        } else if (position == 1) {
            tag = Frg2.TAG;
        } else if (position == 2) {
            tag = Frg3.TAG;
        }else {
            tag = Frg4.TAG;
        }
        return tag;
    }

    @Override
    public int getCount() {
        return Constants.TABS.length;
    }
}
