/*
 * Callback that receives the integer index of a selected wheel item.
 */
package com.view.library.wheel;

public interface OnItemSelectedListener{
	void onItemSelected(int index);
}
