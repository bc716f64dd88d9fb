/*
 * A list nested in result.rows. Each row gives a class course, its week, a date and two counts
 * kept as strings.
 */
package com.v2.vbean;

import java.util.List;

public class QdLsBean {

    public Result result;

    public class Result {

        public List<Rows> rows;
    }

    public class Rows {

        public String totalNumber;
        public String classCourseName;
        public String getWeek;
        public String classCourseId;
        public String signDate;
        public String signInNumber;
    }
}
