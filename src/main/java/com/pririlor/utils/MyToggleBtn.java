/*
 * Draws a slide switch from a background bitmap and a slider bitmap moved horizontally between 0
 * and leftMax. A tap reaches onClick and flips currState. A drag moves the slider in onTouchEvent,
 * and on release the state is chosen by which half the slider sits in. Both paths notify the
 * OnChangeListener and then call flushState, which snaps the slider to an end, swaps the on or off
 * background and redraws. isDrag is the flag that keeps a drag from also counting as a tap.
 */
package com.pririlor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.yxt.stu.R;

public class MyToggleBtn extends View implements View.OnClickListener{
	private Bitmap bitmapBg;
	private Bitmap bitmapSlideBtn;
	private Paint paint;
	private int height=0;
	/**
	 * Set once a move goes more than 15 px from the down point, and cleared on each ACTION_DOWN.
	 */
	private boolean isDrag;
	private float slideLeft;
	/**
	 * Previous move position, so each ACTION_MOVE shifts the slider by only the new delta.
	 */
	private int lastX;
	/**
	 * Gesture start point, used for the drag threshold.
	 */
	private int downX;
	/**
	 * Rightmost slider offset, the background width minus the slider width; for example, 100 and
	 * 40 give 60.
	 */
	private int leftMax;
	private boolean currState=true;
	private OnChangeListener mListener=null;

	public MyToggleBtn(Context context) {
		super(context);
		initView();
	}
	public MyToggleBtn(Context context,AttributeSet attrs) {
		super(context,attrs);
		initView();
	}
	private void initView() {
		bitmapBg=BitmapFactory.decodeResource(getResources(), R.drawable.bg_off);
		bitmapSlideBtn=BitmapFactory.decodeResource(getResources(), R.drawable.slipper_btn);
		leftMax=bitmapBg.getWidth()-bitmapSlideBtn.getWidth();
		paint=new Paint();
		paint.setAntiAlias(true);
		setOnClickListener(this);
	}
	
    public boolean getCurrState() {  
        return this.currState;  
    }
    /**
     * Updates state and visuals without calling the listener, unlike taps and drags.
     */
    public void setCurrState(boolean currState) {  
        this.currState = currState;  
        flushState();
    } 
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,int bottom) {
	}
	/**
	 * Ignores the parent's specs: the measured size always equals the current background bitmap.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = bitmapBg.getWidth();
		height = bitmapBg.getHeight();
		setMeasuredDimension(width, height);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(bitmapBg, 0, 0, paint);
		// The slider is drawn 4 px below the top edge.
		canvas.drawBitmap(bitmapSlideBtn, slideLeft, 4, paint);
	}
	@Override
	public void onClick(View v) {
		// a drag already decided the state in onTouchEvent
		if(isDrag)
			return;
		this.currState=!this.currState; 
		if(mListener != null)
			mListener.onChange(this, currState);
		
		// The listener runs before flushState, so inside onChange the slider has not snapped yet.
		flushState();
	}
    /**
     * Decodes the background resource again on every call rather than keeping both images.
     */
    private void flushState() {  
        if (currState) {
        	this.slideLeft=leftMax;
        	this.bitmapBg = BitmapFactory.decodeResource(getResources(),R.drawable.bg_on);
        } else {
        	this.slideLeft=0;
        	this.bitmapBg = BitmapFactory.decodeResource(getResources(),R.drawable.bg_off);
        }  
        flushView();
    } 
	/**
	 * Clamps slideLeft to 0..leftMax, then schedules a redraw; for example, with leftMax 60 a drag
	 * to 75 is held at 60.
	 */
	private void flushView(){
		if(this.slideLeft<0){
			this.slideLeft=0;
		}
		if(this.slideLeft>this.leftMax){
			this.slideLeft=this.leftMax;
		}
		invalidate();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Lets View turn the gesture into a click, which reaches onClick. isDrag tells onClick
		// whether a drag already decided the state.
		super.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX=lastX=(int) event.getX();
			isDrag=false;
			break;
		case MotionEvent.ACTION_MOVE:
			// The delta is truncated to int, and lastX still follows the finger after clamping, so
			// the slider waits at an end while the finger keeps going.
			int dx=(int) (event.getX()-lastX);
			this.slideLeft+=dx;
			flushView();
			lastX=(int) event.getX();
			// Measured from downX rather than lastX, so many small moves still count as a drag
			// once the total passes 15 px.
			if(Math.abs(event.getX()-downX)>15){
				isDrag=true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if(isDrag){
				// leftMax/2 is integer division: with leftMax 61 the midpoint is 30, so 30 means
				// off and 30.5 means on.
				if(this.slideLeft>leftMax/2){
					this.currState=true;
				}else{
					this.currState=false;
				}
				if(mListener != null)
					mListener.onChange(this, currState);
				
				flushState();
			}
			break; 
		}
		// Always consumes the event so ACTION_MOVE and ACTION_UP keep arriving after ACTION_DOWN.
		return true;
	}
	/**
	 * Receives the new state after a tap or a finished drag.
	 */
	public interface OnChangeListener{
		public void onChange(MyToggleBtn toggleBtn,boolean checkState);
	}
	public void setOnChangeListener(OnChangeListener listener){
		this.mListener=listener;
	}
}
