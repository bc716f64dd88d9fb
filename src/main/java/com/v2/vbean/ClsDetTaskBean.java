/*
 * One page of paper rows with paging numbers. total, index and page are ints, so they default to 0
 * when not set.
 */
package com.v2.vbean;

import java.util.List;

public class ClsDetTaskBean {

    public int total;
    public int index;
    public int page;
    public List<Rows> rows;

    public class Rows {

        public String pid;
        public String textPaperId;
        public String paperName;
        public String paperState;
        public String paperType;
        public String questionType;
        public String showGradeAndAnswer;
        public String questionTypeName;
    }
}
