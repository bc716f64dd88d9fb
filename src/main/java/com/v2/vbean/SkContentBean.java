/*
 * One course node pointing to a resource url, and to a paper and a courseware by id and name.
 */
package com.v2.vbean;

public class SkContentBean {

    public String pid;
    public String courseId;
    public String nodeName;
    public String resourceType;
    public String url;
    public String paperId;
    public String paperName;
    public String coursewareName;
    public String coursewareId;
}
