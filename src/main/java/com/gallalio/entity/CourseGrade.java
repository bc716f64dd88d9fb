/*
 * Mirrors a reply holding a result code and a list of entries, each with two strings, read through
 * getters only.
 */
package com.gallalio.entity;

import java.util.List;

public class CourseGrade {
    private String resultCode;
    private List<Result> result;

    public String getResultCode() {
        return resultCode;
    }

    public List<Result> getResult() {
        return result;
    }

    public static class Result {
        private String str1;
        private String str2;

        public String getStr1() {
            return str1;
        }

        public String getStr2() {
            return str2;
        }
    }
}
