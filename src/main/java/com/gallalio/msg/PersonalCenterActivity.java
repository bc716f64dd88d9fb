/*
 * Screen that shows the personal center layout.
 */
package com.gallalio.msg;

import android.app.Activity;
import android.os.Bundle;

import com.yxt.stu.R;

public class PersonalCenterActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_personal_center);
		super.onCreate(savedInstanceState);
	}
}
