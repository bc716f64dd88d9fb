/*
 * Maps a network exception to user feedback by searching its toString text, which begins with the
 * exception's class name. Only a timeout shows a toast; connection failures and texts containing
 * 404, 400 or 500 are just logged.
 */
package com.frame.library;

import android.content.Context;
import android.widget.Toast;

import com.xy.util.VLogUtil;

/**
 *异常 基类处理
 */

public class VExceptionHelp {


    /**
     * TAG
     */
    private static final String TAG = "van";

    /**
     * 连接超时
     */
    private static final String SOCKETTIMEOUT = "网络连接超时，请稍后尝试！";


    public static void exception(Context context, Exception exp) {
        if (exp.toString().contains("SocketTimeoutException")) {
            VLogUtil.d(TAG, "connect timed out");
            showToast(context, SOCKETTIMEOUT);
        }
        if (exp.toString().contains("java.net.ConnectException")) {
            VLogUtil.d(TAG, "您的网络有问题，请检测");
        }
        // These are plain substring checks, so any text containing these digits matches; for
        // example, 4001 matches "400". The three ifs are independent, and several can fire for one
        // exception.
        if (exp.toString().contains("404") || exp.toString().contains("400") || exp.toString().contains("500")) {
            VLogUtil.d(TAG, "服务器正在恢复，请稍后");
        }
    }

    private static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

}
