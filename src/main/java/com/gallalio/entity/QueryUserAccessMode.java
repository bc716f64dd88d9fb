/*
 * Mirrors an access-mode reply: a result code plus a Result holding one access-mode string, both
 * read through getters.
 */
package com.gallalio.entity;

public class QueryUserAccessMode {
    private String resultCode;
    private Result result;

    public String getResultCode() {
        return resultCode;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String accessMode;

        public String getAccessMode() {
            return accessMode;
        }
    }
}
