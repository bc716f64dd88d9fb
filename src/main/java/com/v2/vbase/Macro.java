package com.v2.vbase;

/**
 * 宏定义类
 * 定义与应用系统全局有关的宏参数
 */
public class Macro {
    //是否是调试版本
    public static final boolean DEBUG_VERSION = false;

    public static final int ENV_DEV = 1;//编译环境
    public static final int ENV_QA = 2;//qa环境
    public static final int ENV_RELEASE = 3;//发布正式环境

    //当前使用的环境
    public static final int NETWORK = 3;
    // 是否打印日志
    public static final boolean LOG = false;
}
