/*
 * Collects key strings used across the app: intent, request and result field names for courses,
 * files, tasks, messages, accounts and password changes.
 */
package com.pririlor.utils;

public class Normally {
	/**
	 * None of these fields are final, so an assignment anywhere changes the key that every later
	 * reader sees.
	 */
	public static String INTENT_HANG = "hang";
	public static String INTENT_CHANGE = "change";
	

	public static  String EXAMTYPE="examType";
	
	public static  String COURSEID="courseId";
	
	/**
	 * Same text as ConstanKey.LOGIN_ACCOUNT.
	 */
	public static  String LOGINACCOUNT="loginAccount";
	
	/**
	 * The value "userToken" differs from ConstanKey.USER_TOKEN ("token"), so the two keys are not
	 * interchangeable.
	 */
	public static  String USERTOKEN="userToken";
	
	public static  String SIZE="size";
	
	public static  String OLDFILENAME="oldFileName";
	
	public static  String NEWFILENAME="newFileName";
	
	public static  String FILENAME="fileName";
	
	public static  String RELATIVEPATH="relativePath";
	
	public static  String MESSAGETYPE="messageType";
	
	
	public static String RESULTCODE = "resultCode";
	
	public static String RESULT = "result";
	
	public static String TASKID = "taskId";
	
	public static String IMGCOUNT = "imgCount";
	
	public static String CHECKNUM = "checkNum";
	
	public static String NUMBER = "number";
	
	public static  String COURSENAME="courseName";
	
	public static  String ALIS="alis";
	
	/**
	 * Same text as ConstanKey.TYPE.
	 */
	public static  String TYPE="type";
	
	public static  String PID="pid";
	
	public static  String MESSAGETYPENAME="messageTypeName";
	
	public static  String VERIFICATIONCODE="verificationCode";
	
	public static  String THENEWPWD="theNewPwd";
	
	public static  String NEWPWD="newPwd";
	
	public static  String THEOLDPWD="theOldPwd";
	
	public static  String ACCOUNTSOURSE="accountSource";
	
	public static  String ACCESSMODE="accessMode";
	
	public static  String LOGINCHANNEL="loginChannel";
	
	public static  String SERIALNUMBER="serialNumber";
	
	public static  String QUESTIONID="questionId";
	
	public static String UPLOADFILE =  "uploadfile";
	
	/**
	 * The only upper-case value here; keys match exactly, so readers must use this field rather
	 * than a lowercase literal.
	 */
	public static String ISCHECK =  "ISCHECK";
	
	public static String URL =  "url";
	
	
	public static String BT_PLAY = "bt_play";
	
}
