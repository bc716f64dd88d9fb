/*
 * A flat list of tree nodes, each with an id, a level, a name and parent ids.
 */
package com.v2.vbean;

import java.util.List;

public class ClassInfoBean {

    public List<Result> result;

    public class Result {

        public String id;
        public String level;
        public String name;
        public String pId;
        public String parentId;
        public String virtual;
    }
}
