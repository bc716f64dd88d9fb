/*
 * A list of records tying a student and a class to a class course, with creator, creation date and
 * week.
 */
package com.v2.vbean;

import java.util.List;

public class SkbxBean {

    public List<Result> result;

    public class Result {

        public String classCourseId;
        public String creater;
        public String pid;
        public String createDateStr;
        public String getWeek;
        public String studentId;
        public String className;
        public String studentName;
    }
}
