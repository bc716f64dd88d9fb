/*
 * Writes info-level log lines under tag "Mc" or "wb", prefixed "mcc  " or "wbb  ", but only while
 * the public isShow switch is true.
 */
package com.pririlor.utils;

import android.util.Log;

public class LogTools {
	
	public static boolean isShow =true;
	
	public static void logMc(String message){
		if(isShow){
			Log.i("Mc", "mcc  "+message);
		}
	}
	
	public static void logWb(String message){
		if(isShow){
			Log.i("wb", "wbb  "+message);
		}
	}

}
