/*
 * Builds a configurable settings row from v_setting_item: an icon, a label, an EditText for the
 * value, a trailing arrow image and a switch. The constructor picks one of two modes from the
 * show_switch attribute. A plain row is configured by the eight-argument setItem, and clicks on
 * the row layout are routed to onClick. A switch row is configured by setSwitchItem and gets no
 * row click. Row clicks and taps on the input field both reach the same
 * OnSettingItemClickListener. With no listener, row clicks fall back to handleClick, which
 * subclasses can override.
 */
package com.common.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.library.R;

public class VSettingItem extends LinearLayout implements View.OnClickListener{
	private TextView tvSettingItem;
	private EditText editText;
	private TextView tvValueInfo;
	private CheckBox btnSwitch;
	private Context mContext;
	private ImageView ivIcon,ivMoreArrow;
	/**
	 * Receives row clicks and input-field taps. While it is null, row clicks go to handleClick and
	 * field taps are ignored.
	 */
	private OnSettingItemClickListener listener;
	/**
	 * Touch state for the input field's listener in setItem, started anew by each down.
	 */
	boolean flag_down=false;
	boolean flag_up=false;
	boolean flag_move=false;
	/**
	 * Counts move events since the last down. Any nonzero value suppresses the tap click for that
	 * gesture.
	 */
	int moveCount=0;
	public interface OnSettingItemClickListener{
		public  void onSettingItemClick(View view);
	}
	public VSettingItem(Context context) {
		this(context, null);
	}

	public VSettingItem(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		setOrientation(HORIZONTAL);
		this.setBackgroundColor(mContext.getResources().getColor(R.color.item_white));
		inflate(context, R.layout.v_setting_item, this);
		ivIcon = (ImageView) this.findViewById(android.R.id.icon);
		tvSettingItem = (TextView) this.findViewById(android.R.id.text1);
		tvValueInfo=(TextView) this.findViewById(android.R.id.text2);
		editText=(EditText) this.findViewById(android.R.id.inputArea);
		ivMoreArrow = (ImageView)findViewById(R.id.arrow);
		btnSwitch = (CheckBox)findViewById(R.id.btn_switch);
		if(attrs != null){
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.VSettingItem);
			int item_icon = typedArray.getResourceId(R.styleable.VSettingItem_item_icon, 0);
			CharSequence item_name=typedArray.getText(R.styleable.VSettingItem_item_name);
			boolean show_arrow = typedArray.getBoolean(R.styleable.VSettingItem_show_arrow, false);
			boolean show_switch = typedArray.getBoolean(R.styleable.VSettingItem_show_switch, false);
			int show_switch_icon = typedArray.getResourceId(R.styleable.VSettingItem_show_switch_icon, 0);

			int left_col=typedArray.getResourceId(R.styleable.VSettingItem_item_left_col,0);
			int  right_col=typedArray.getResourceId(R.styleable.VSettingItem_item_right_col,0);
			CharSequence item_right_name=typedArray.getText(R.styleable.VSettingItem_item_right_name);
			float size=typedArray.getDimension(R.styleable.VSettingItem_item_right_size,14);
			int right_icon=typedArray.getResourceId(R.styleable.VSettingItem_show_right_icon,0);
			// In switch mode the icon, arrow, color and right-hand hint attributes are read but
			// not applied, and the row gets no click listener.
			if (!show_switch) {
				setItem( item_icon, item_name, show_arrow,left_col,right_col,item_right_name,size,right_icon);
				findViewById(R.id.wt_setting_item_layout).setOnClickListener(this);
			} else {
				// The switch always starts unchecked here.
				setSwitchItem(item_name, false,show_switch_icon);
			}
			typedArray.recycle();
		}
	}
	public void setOnSettingItemClickListener(OnSettingItemClickListener listener){
		this.listener = listener;
	}
	
	/**
	 * Empty hook that onClick calls only when no listener is set. Subclasses override it to handle
	 * the click themselves.
	 */
	protected void handleClick(){};
	
	/**
	 * 点击输入框的时候使用
	 */
	private void onSetItemClick() {
		if(listener != null){
			listener.onSettingItemClick(VSettingItem.this);
		}
	}
	@Override
	public void onClick(View v) {
		if(listener != null){
			listener.onSettingItemClick(VSettingItem.this);
		}else{
			handleClick();
		}
	}
	@Override
	public void setEnabled(boolean enabled){
		// The inner row layout holds the click listener, so it must be disabled too for row clicks
		// to stop. The label turns t14d when disabled and t16b when enabled.
		findViewById(R.id.wt_setting_item_layout).setEnabled(enabled);
		super.setEnabled(enabled);
		tvSettingItem.setTextColor(mContext.getResources().getColor(enabled?R.color.t16b:R.color.t14d));
	}
	//设置值
	public void setValueInfo(String str){
		editText.setText(str);

	}
	//获取值
	public String getValueInfo(){
		// Unlike the input row's getValueInfo, the text is returned untrimmed.
		return editText.getText().toString();

	}
	public EditText getTvValueInfo(){
		return editText;
	}
	public String getLtvValue(){
		return tvSettingItem.getText().toString();
	}
	public void setCheckied(boolean able){
		// CompoundButton calls the listener set through setCheckListner when this changes the
		// state, so setting it from code also triggers that callback.
		btnSwitch.setChecked(able);
	}
	public boolean isChecked(){
		return btnSwitch.isChecked();
	}
	
	public void setItem(int item_drawable, CharSequence item_name, boolean show_arrow
			,int left_col,int right_col,CharSequence item_right_name,
						float item_right_size,int right_icon) {
		if (item_drawable != 0) {
			ivIcon.setVisibility(View.VISIBLE);
			ivIcon.setImageResource(item_drawable);
		} else {
			ivIcon.setVisibility(View.GONE);
			
		}
		tvSettingItem.setText(item_name);
		// A color id of 0 keeps the label's layout color. A nonzero value is resolved as a color
		// resource.
		if(left_col!=0) {
			tvSettingItem.setTextColor(mContext.getResources().getColor(left_col));
		}
		// The item click fires on a tap: a down and an up with no move between them. Returning
		// false lets the EditText still handle the touch.
		editText.setOnTouchListener(new OnTouchListener() {


			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A down starts a new gesture, clearing the previous up and the move count.
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					flag_down = true ;
					flag_up = false ;
					moveCount = 0 ;
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					flag_up = true ;
				}else if(event.getAction() == MotionEvent.ACTION_MOVE){

					flag_move = true ;
					moveCount++;
				}
				// Example: down then up fires the listener once and resets both flags. Down, move,
				// up leaves moveCount at 1, so nothing fires and the flags stay set until the next
				// down resets them.
				if(flag_down && flag_up&&moveCount==0){
					onSetItemClick();

					flag_down = false ;
					flag_up = false ;
				}
				return false;
			}
		});
		// A nonempty right name becomes the field's hint at 14 dp. Otherwise the field's text is
		// cleared, leaving any hint from the layout.
		if(item_right_name!=null&&!item_right_name.equals("")) {
			SpannableString ss = new SpannableString(item_right_name);
			AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
			ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			editText.setHint(ss);
		}
		else{
			editText.setText("");
		}
		ivMoreArrow.setVisibility(show_arrow ? View.VISIBLE : View.GONE);
		// The image is set even while the arrow is hidden. An id of 0 selects the default arrow
		// resource.
		if (right_icon!=0){
			ivMoreArrow.setImageResource(right_icon);
		}else {
			ivMoreArrow.setImageResource(R.mipmap.arrorw_right);
		}
		// Plain rows never show the switch.
		btnSwitch.setVisibility(View.GONE);
	}
	/**
	 * Here item_name is a string resource id rather than text, and the icon is always hidden.
	 */
	protected void setItem(int item_name, boolean show_arrow) {
		ivIcon.setVisibility(View.GONE);
		tvSettingItem.setText(item_name);
		ivMoreArrow.setVisibility(show_arrow ? View.VISIBLE : View.GONE);
		ivMoreArrow.setImageResource(R.mipmap.arrorw_right);
		btnSwitch.setVisibility(View.GONE);
	}
	
	protected void setSwitchItem(CharSequence item_name, boolean switch_open_status,int show_switch_icon) {
		ivIcon.setVisibility(View.GONE);
		tvSettingItem.setText(item_name);
		ivMoreArrow.setVisibility(View.GONE);
		btnSwitch.setVisibility(View.VISIBLE);
		btnSwitch.setChecked(false);
		// The switch graphic comes from the resource given by the show_switch_icon attribute.
		btnSwitch.setButtonDrawable(show_switch_icon);
	}
	public void setCheckListner (CompoundButton.OnCheckedChangeListener listner){
		btnSwitch.setOnCheckedChangeListener(listner);
	}
	public void setSettingItemColor(int color){
		tvSettingItem.setTextColor(color);
	}
	public void setSettingItemValue(String values){
		tvSettingItem.setText(values);
	}

	public String getSettingItemValue() {
		return tvSettingItem.getText().toString();
	}
	public TextView getLeftTv(){
		return tvSettingItem;
	}
}
