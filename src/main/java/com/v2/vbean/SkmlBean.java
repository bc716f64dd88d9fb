/*
 * A result code plus a tree of nodes: each Result holds its own children in nodeList, and parentId
 * and level give its place.
 */
package com.v2.vbean;

import java.util.List;

public class SkmlBean {

    public String resultCode;
    public List<Result> result;

    public class Result {

        public String parentId;
        public String level;
        public String courseContentId;
        public String coursewareUrl;
        public String name;
        public String coursewareType;
        public String coursewareId;
        public List<Result> nodeList;
    }
}
