/*
 * Adds nothing to AppCompatEditText. Its constructors forward the context, attributes and default
 * style, so it works wherever the platform edit text does.
 */
package com.view.library.edt;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class XPEditText extends AppCompatEditText {

    public XPEditText(Context context) {
        super(context);
    }

    public XPEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XPEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
