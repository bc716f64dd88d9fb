/*
 * String constants used as request, token and Intent bundle keys. TOKEN and SP_TOEKN hold the same
 * value, so they address the same key.
 */
package com.v2.vbase;

/**
 * 参数key值统一管理
 */
public interface ParamKey {

    String JSONPARAMS = "jsonparams";
    String TOKEN = "token";
    String VERSION = "version";
    String SP_TOEKN = "token";
    String SUCCESSCODE = "000000";
    String SP_ACCOUNTNAME = "sp_accountName";

    //服务器时间戳
    String TIMESTAMP="timestamp";

    //intent 传值 Budl标记常量
    String BUDLE_FLAG="budle_flag";//通用key值
    String BUDLE_H5_URL="Budle_h5_url";

}
