/*
 * Shared constants: the JSON keys and result codes VCDFrg.onResponse uses to read replies, plus
 * tab labels and navigation positions.
 */
package com.v2.vbase;

/**
 * 变量管理
 */
public class VConstants {
    /*--------请求接口--------*/
    public static final String RESULTCODE = "resultCode";
    public static final String RESULT = "result";
    public static final String RESULTNOLOGINCODE = "resultNoLoginCode";
    public static final String RESULTMSG = "resultMsg";



    public static final String[] TABS = {"首页", "借款", "我的"};

    //判断请求接口是否正确，正确为0
    public static final String RESULT_FAIL_CODE = "-1";
    /**
     * Codes are compared as strings, so "0" means success and "-1" also triggers the result toast.
     */
    public static final String RESULT_SUCCESS_CODE = "0";
    public static final String ACCOUNT_SOURSE = "2";

    /**
     * 导航
     */
    public static final int DEFAULT_POSITION = 0;
    public static final int POSITION_LOAN = DEFAULT_POSITION + 1;
    /**
     * Positions count up from DEFAULT_POSITION, giving 0, 1 and 2.
     */
    public static final int POSITION_CUSTOM = DEFAULT_POSITION + 2;

}
