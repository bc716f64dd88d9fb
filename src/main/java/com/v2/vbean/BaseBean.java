/*
 * Common response shape, with result kept as a plain string beside a code and a message.
 */
package com.v2.vbean;

public class BaseBean {

    public String result;
    public String resultCode;
    public String resultMsg;
    public String resultNoLoginCode;
}
