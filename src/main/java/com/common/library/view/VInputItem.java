/*
 * Builds a horizontal form row with a white background from the v_input_item layout: a left label,
 * an EditText, a right TextView and a small tip text. The two-argument constructor inflates the
 * layout, looks up the four children and, when XML attributes are present, passes them once to
 * setItem, which sets the label, hint, digit-only input, length limit, read-only state and tip.
 * Callers then use getValueInfo, setValueInfo and the accessors, and setEditAble can later reverse
 * the read-only setting.
 */
package com.common.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.library.R;

public class VInputItem extends LinearLayout{
	private Context mContext;
	private TextView tvLeft;
	private EditText editText;
	private TextView tvRight;
	private TextView tv_tip;
	public VInputItem(Context context) {
		this(context, null);
	}

	public VInputItem(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		setOrientation(HORIZONTAL);
		this.setBackgroundColor(mContext.getResources().getColor(R.color.item_white));
		inflate(context, R.layout.v_input_item, this);
		tvLeft = (TextView) this.findViewById(android.R.id.text1);
		editText=(EditText) this.findViewById(android.R.id.inputArea);
		tvRight=(TextView) this.findViewById(android.R.id.text2);
		tv_tip=(TextView)findViewById(R.id.tv_tip);
		// Without attributes, as from the one-argument constructor, setItem is skipped and the
		// children keep their layout defaults.
		if(attrs != null){
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.VInputItem);
			CharSequence item_left = typedArray.getText(R.styleable.VInputItem_item_left_tv);
			CharSequence item_left_small=typedArray.getText(R.styleable.VInputItem_item_left_small);

			CharSequence item_tip = typedArray.getText(R.styleable.VInputItem_item_edt_hint);
			boolean item_isnum = typedArray.getBoolean(R.styleable.VInputItem_item_edt_isnum, false);
			boolean item_readonly = typedArray.getBoolean(R.styleable.VInputItem_item_edt_able, false);
			int item_len = typedArray.getInteger(R.styleable.VInputItem_item_edt_len, 0);
			setItem(item_left, item_tip, item_isnum, item_readonly, item_len,item_left_small);
			typedArray.recycle();
		}
	}

	private void setItem( CharSequence item_left, CharSequence item_tip,
			boolean item_isnum, boolean item_readonly, int item_len,CharSequence item_tip_small) {
		tvLeft.setText(item_left);
		// An absent or empty hint leaves the layout's hint in place. Otherwise the hint is drawn
		// at 15 dp, whatever the field's own text size.
		if(item_tip!=null&&!item_tip.equals("")) {
			SpannableString ss = new SpannableString(item_tip);
			AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
			ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			editText.setHint(ss);
		}
		if(item_isnum){
			editText.setInputType(80);
			// Limits typed characters to the ten ASCII digits, so a minus sign or a decimal point
			// is rejected.
			editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		}
		// A length of 0, the attribute default, installs no filter. setFilters replaces the whole
		// filter array, so with item_len 11 the field accepts at most 11 characters.
		if(item_len!=0){
		editText.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(item_len)});}
		if(item_readonly){
			editText.setFocusable(false);
			editText.setFocusableInTouchMode(false);
		}
		if(item_tip_small!=null&&!item_tip_small.equals("")) {
			tv_tip.setText(item_tip_small);
		}

	}
	//获取输入是的值
	public String getValueInfo(){
		// Trims leading and trailing whitespace, so "  42 " comes back as "42", and a field
		// holding only blanks yields an empty string.
		return editText.getText().toString().trim();

	}
	public void setValueInfo(String str){
		editText.setText(str);

	}
	public void setHitValueInfo(String str){
		editText.setHint(str);

	}
	public EditText getEditText(){
		return editText;
	}
	public void setEditAble(boolean able){
		editText.setFocusable(able);
		editText.setFocusableInTouchMode(able);
	}
	public TextView getRingt(){
		return tvRight;
	}
	public TextView getLeftTv(){
		return tvLeft;
	}
}
