/*
 * A result code plus a list of entries, each carrying ids, a name and a url.
 */
package com.v2.vbean;

import java.util.List;

public class BannerBean {

    public String resultCode;
    public List<Result> result;

    public class Result {

        public String collegeId;
        public String collegeName;
        public String url;
        public String pid;
    }
}
