/*
 * Hides the soft keyboard through the input method service, using the given view's window token to
 * pick the window.
 */
package com.xy.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class VKeyInputUtil {

    public static void hideKeyPanel(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
