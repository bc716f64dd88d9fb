/*
 * Gives the navigator its fragment count, per-position creation, and the tags used to find
 * fragments again.
 */
package com.xy.fragmentnavigator;

import android.support.v4.app.Fragment;

public interface VFragmentNavigatorAdapter {

    Fragment onCreateFragment(int position);

    String getTag(int position);

    int getCount();
}
