/*
 * Stores and reads int, boolean and String values by key, with the overload chosen by the value's
 * static type. Every call fetches the preferences object again. Each put writes a single key with
 * a synchronous commit.
 */
package com.pririlor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values share the "UserInfo" file, which is private to the app.
 */
public class SharedPrefsUtil
{

	/**
	 * Differs from ConstanKey.SP_NAME ("config"), so values written here are not visible under
	 * that file name.
	 */
	public static final String SETTING = "UserInfo";

	public static void putValue(Context context, String key, int value)
	{
		SharedPreferences setting = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = setting.edit();
		editor.putInt(key, value);
		// commit writes on the calling thread and returns whether it succeeded; that result is
		// discarded here.
		editor.commit();
	}

	public static void putValue(Context context, String key, boolean value)
	{
		SharedPreferences setting = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = setting.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static void putValue(Context context, String key, String value)
	{
		SharedPreferences setting = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = setting.edit();
		// Passing null removes the key, so a later read returns the default.
		editor.putString(key, value);
		editor.commit();
	}

	public static int getValue(Context context, String key, int defaultValue)
	{
		SharedPreferences setting = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		// Throws ClassCastException if the key holds another type, for example a value stored with
		// the String overload.
		return setting.getInt(key, defaultValue);
	}

	public static boolean getValue(Context context, String key,
			boolean defaultValue)
	{
		SharedPreferences setting = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		return setting.getBoolean(key, defaultValue);
	}

	public static String getValue(Context context, String key,
			String defaultValue)
	{
		SharedPreferences setting = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		return setting.getString(key, defaultValue);
	}

}
