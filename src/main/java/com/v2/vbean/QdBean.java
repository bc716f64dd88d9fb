/*
 * A result code plus a list of records naming a student, a week, a creator and a creation time.
 */
package com.v2.vbean;

import java.util.List;

public class QdBean {

    public String resultCode;
    public List<Result> result;

    public class Result {

        public String studentName;
        public String getWeek;
        public String creator;
        public String createDate;
        public String studentId;
        public String creater;
        public String createTime;
    }
}
