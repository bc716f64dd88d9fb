/*
 * Holds one chat message: sender, receiver, content and time as public strings.
 */
package com.v2.im;

public class ReceiveMsgBean {
    public String sender;
    public String receiver;
    public String content;
    public String time;
}
