/*
 * Holds key names for stored values such as the user token, login account, password, type and
 * staff or college ids, plus a preferences file name and a mutable first-launch flag.
 */
package com.pririlor.utils;

public class ConstanKey {
	public static String SP_NAME = "config";
	
	/**
	 * Plain static field, not persisted, so it goes back to false whenever the process restarts.
	 */
	public static boolean isFirstIn = false;
	public static final String USER_TOKEN = "token";
	public static final String LOGIN_ACCOUNT = "loginAccount";
	public static final String PWD = "PWD";
	public static final String TYPE = "type";
	public static final String MYSTUDENTID = "mystudentid";


	public static final String teachingStaffId = "teachingStaffId";
	public static final String teachingStaffPID = "teachingStaffPID";
	public static final String COLLEGEID = "collegeId";
	public static final String teacherName = "teacherName";
}
