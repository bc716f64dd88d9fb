/*
 * Helpers to check JSON responses, validate tag or alias text, test connectivity and fill a
 * TextView with a fallback. The three success checks read different fields with different rules.
 * Each returns false when its field is missing, because the JSONException is caught.
 */
package com.pririlor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Tools {
	public static final String ERROR_CODE = "response";

	public static boolean isValidTagAndAlias(String s) { 
	    // Allows CJK ideographs U+4E00 to U+9FA5, digits, ASCII letters, underscore and hyphen;
	    // {0,} means the empty string also matches.
	    Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$"); 
	    Matcher m = p.matcher(s); 
	    return m.matches(); 
	} 
	

	/**
	 * Treats the response as successful unless result equals the exact string "response".
	 */
	public static boolean isSucess(JSONObject json) {
		try {
			return !json.getString("result").equals(
					ERROR_CODE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Here any result other than "0" counts as success, the opposite meaning of "0" in isSucess3.
	 */
	public static boolean isSucess2(JSONObject json) {
		try {
			return !json.getString("result").equals(
					"0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Only a resultCode of exactly "0" counts as success.
	 */
	public static boolean isSucess3(JSONObject json) {
		
		try {
		 if(json.getString("resultCode").equals("0"))
			 return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns true when there is an active network and the background data setting is on.
	 */
	public static boolean chooseNew(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		context.getSystemService(Context.TELEPHONY_SERVICE);
		if ((cm.getActiveNetworkInfo() != null)
				&& (cm.getBackgroundDataSetting())) {
			return true;
		}
		return false;
	}
	public static void setText(TextView t,String text,String fallback){
		// A null or empty text shows the fallback.
		if(text==null||text.isEmpty()){
			t.setText(fallback);
		}else{
			t.setText(text);
		}
	}

}
