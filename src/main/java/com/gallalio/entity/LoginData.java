/*
 * Mirrors a login reply: a Result with the user token, account name and type, all Strings read
 * through getters, with no result code kept.
 */
package com.gallalio.entity;

public class LoginData {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String userToken;
        private String accountName;
        private String type;

        public String getUserToken() {
            return userToken;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getType() {
            return type;
        }
    }
}
