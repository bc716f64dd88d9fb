/*
 * A result code plus top-level nodes. Each node's list holds M1List children that nest the same
 * way to any depth, and both types share one field set.
 */
package com.v2.vbean;

import java.util.List;

public class ZsdBean {

    public String resultCode;
    public List<Result> result;

    public class Result {

        public String cname;
        public String nodeCode;
        public String nodeId;
        public String nodeName;
        public List<M1List> list;
    }

    public class M1List {

        public String cname;
        public String nodeCode;
        public String nodeId;
        public String nodeName;
        public List<M1List> list;
    }
}
