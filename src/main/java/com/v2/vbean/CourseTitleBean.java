/*
 * A result code plus a list of dictionary entries, each a code, an id and display text.
 */
package com.v2.vbean;

import java.util.List;

public class CourseTitleBean {

    public String resultCode;
    public List<Result> result;

    public class Result {

        public String dicCode;
        public String id;
        public String text;
    }

}
