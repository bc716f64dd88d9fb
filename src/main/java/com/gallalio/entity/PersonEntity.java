/*
 * Mirrors a profile reply: a result code and a Result holding only the head-portrait string, both
 * read through getters.
 */
package com.gallalio.entity;

public class PersonEntity {
    private String resultCode;
    private Result result;

    public String getResultCode() {
        return resultCode;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String headPortrait;

        public String getHeadPortrait() {
            return headPortrait;
        }
    }
}
