/*
 * A result code plus a list of dictionary entries, each with its type, code, name, level,
 * description and source.
 */
package com.v2.vbean;

import java.util.List;

public class GetCategory {

    public String resultCode;
    public List<Result> result;

    public class Result {

        public String dicType;
        public String dicCode;
        public String dicName;
        public String level;
        public String name;
        public String pid;
        public String dicDesc;
        public String source;
    }
}
