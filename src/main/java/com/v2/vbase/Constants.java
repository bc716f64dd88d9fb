package com.v2.vbase;

public class Constants {
    /**
     * Bottom tab titles in tab order: home, classes, resources, mine.
     */
    public static final String[] TABS = {"首页", "班课", "资源", "我的"};
}
