/*
 * A login response: a code plus the account name, source, user token, avatar url and type.
 */
package com.v2.vbean;

public class LoginBean {

    public String resultCode;
    public Result result;

    public class Result {

        public String accountName;
        public String accountSource;
        public String userToken;
        public String avatarUrl;
        public String type;
    }
}
