/*
 * A result code plus a list of records tying a student and a class to a class course, with
 * creation date and week.
 */
package com.v2.vbean;

import java.util.List;

public class KtbxBean {

    public String resultCode;
    public List<Result> result;

    public class Result {

        public String pid;
        public String createDateStr;
        public String className;
        public String studentName;
        public String createDate;
        public String collegeBriefintroduction;
        public String classCourseId;
        public String getWeek;
    }
}
