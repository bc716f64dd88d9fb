/*
 * Two counts and two name strings, split into a yes side and a no side.
 */
package com.v2.vbean;

public class TCommitNumBean {

    public String yesNo;
    public String noName;
    public String yesName;
    public String noNo;
}
