/*
 * Shows an optional icon beside two text lines, inflated from v_s3_item. The constructor reads the
 * icon resource and both texts from XML attributes and applies them once through setItem. After
 * that, only the second line can change, through setTv2Color, which sets its color and its text
 * together.
 */
package com.common.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.library.R;

public class VS3Item extends LinearLayout {
	private TextView tv1;
	private TextView tv2;
	private ImageView img;
	private Context mContext;

	public VS3Item(Context context) {
		this(context, null);
	}

	public VS3Item(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		inflate(context, R.layout.v_s3_item, this);
		img = (ImageView)findViewById(android.R.id.icon);
		tv1 = (TextView) this.findViewById(android.R.id.text1);
		tv2=(TextView) this.findViewById(android.R.id.text2);
		if(attrs != null){
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VS3Item);
			int item_img = typedArray.getResourceId(R.styleable.VS3Item_item_img,0);
			CharSequence item_tv1=typedArray.getText(R.styleable.VS3Item_item_tv1);
			CharSequence item_tv2=typedArray.getText(R.styleable.VS3Item_item_tv2);
			setItem( item_img, item_tv1,item_tv2);
			typedArray.recycle();
		}
	}
	
	private void setItem(int item_img, CharSequence item_tv1,CharSequence item_tv2 ) {
		// A resource id of 0 means no icon attribute was given, so the image is removed from the
		// layout instead of leaving an empty gap.
		if( item_img!=0){
			img.setVisibility(View.VISIBLE);
			img.setImageResource(item_img);
		}else{
			img.setVisibility(View.GONE);
		}
		// A missing text attribute arrives as null, which TextView shows as empty.
		tv1.setText(item_tv1);
		tv2.setText(item_tv2);

	}
	/**
	 * colorId is a color resource id, not a color value. It is resolved through the resources before
	 * use.
	 */
	public void setTv2Color(int colorId,String des){
		tv2.setTextColor(getResources().getColor(colorId));
		tv2.setText(des);
	}
}
