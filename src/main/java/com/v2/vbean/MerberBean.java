/*
 * A list of members, filled from either result or rows, each with study progress, counts, scores
 * and profile fields.
 */
package com.v2.vbean;

import java.io.Serializable;
import java.util.List;

public class MerberBean implements Serializable {

    public String resultCode;
    public List<Result> result;
    public List<Result> rows;

    public class Result implements Serializable {

        /**
         * Progress and score values are floats and the counts are ints, so absent values read as
         * 0.
         */
        public float cloudCourseProgress;
        public float cloudCoursewareProgress;
        public float priateCoursewareProgress;

        public int privateVideoCount;
        public int privateDocCount;
        public int privateTotalScore;
        public float courseTotalScore;
        public float classCourseTotalScore;
        public String img;
        public String studentId;
        public String updatedate;
        public String name;
        public String status;
        public String remark;
        public String account;
        public String pid;
        public String classCourseId;
        public String headPortrait;
        public String studentName;
        /**
         * Starts false for each new Result.
         */
        public boolean isSel = false;
    }
}
