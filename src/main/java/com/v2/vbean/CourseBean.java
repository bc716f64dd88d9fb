/*
 * A result code plus a list of course nodes. Each node points to a resource by url and to a
 * chapter, paper or courseware id.
 */
package com.v2.vbean;

import java.util.List;

public class CourseBean {

    public String resultCode;
    public List<Result> result;

    public class Result {

        public String pid;
        public String courseId;
        public String nodeName;
        public String resourceType;
        public String url;
        public String chapterName;
        public String paperId;
        public String coursewareName;
        public String coursewareId;
    }
}
