/*
 * A white horizontal row with an optional left icon and left, middle and right texts, built from a
 * fixed layout whose icon and first two texts use platform ids. XML attributes set the icon and
 * the middle text's style once, at construction. The public setters afterwards change only texts
 * or the right text's color.
 */
package com.common.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.library.R;

public class VTextItem extends LinearLayout {
    private Context mContext;
    private ImageView ivIcon;
    private TextView tvLeft;
    private TextView tvMiddle;
    private TextView tvRight,tvRightEdb551;
    private TextView tvRight999;

    public VTextItem(Context context) {
        this(context, null);
    }

    public VTextItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(mContext.getResources().getColor(R.color.item_white));//设置背景是白色
        inflate(mContext, R.layout.v_text_item, this);
        ivIcon = (ImageView) findViewById(android.R.id.icon);
        tvLeft = (TextView) findViewById(android.R.id.text1);
        tvMiddle = (TextView) findViewById(android.R.id.text2);
        tvRight = (TextView) findViewById(R.id.tv_666);
        tvRight999=(TextView)findViewById(R.id.tv_999);
        tvRightEdb551 = (TextView)findViewById(R.id.tv_edb551);
        // Without attributes, setItem does not run, so the icon keeps the visibility the layout
        // gives it.
        if (attrs != null) {
            TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.VTextItem);
            int iconSource = typedArray.getResourceId(R.styleable.VTextItem_item_left_icon,0);
            // Defaults to 12 when the attribute is absent.
            float middleSize=typedArray.getFloat(R.styleable.VTextItem_item_mid_size, 12);
            boolean middleBold=typedArray.getBoolean(R.styleable.VTextItem_item_mid_bold,false);
            setItem(iconSource,middleSize,middleBold);
            typedArray.recycle();
        }
    }

    private void setItem(int iconSource, float middleSize, boolean middleBold) {
        // A resource id of 0 means no icon, and the icon view is hidden with GONE.
        if (iconSource!=0){
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setBackgroundResource(iconSource);
        }else{
            ivIcon.setVisibility(View.GONE);
        }
        // The size is applied only together with bold. setTextSize(float) uses scaled pixels, so
        // the default 12 means 12sp. With bold false, both the typeface and the size stay as the
        // layout defines them.
        if(middleBold){
            tvMiddle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvMiddle.setTextSize(middleSize);
        }
    }

    public void setLeftValue(String value){
        tvLeft.setText(value);
    }
    public void setMiddleValue(String value){
        tvMiddle.setText(value);
    }
    public void setRightValue(String value){
        tvRight.setText(value);
    }
    public void setRight999Value(String value){
        tvRight999.setText(value);
    }
    public void setRightValueAndColor(String value,int color){
        tvRight.setText(value);
        // A color of 0 leaves the current color unchanged, so fully transparent cannot be set
        // here; 0xFFFF0000, for example, turns the text red.
        if(color!=0)
            tvRight.setTextColor(color);
    }

    public void setTvRightEdb551Value(String value){
        tvRightEdb551.setText(value);
    }


}
