/*
 * Rows of tasks, each linking a task and a paper to a course, a class and a student, with its
 * score and state kept as strings.
 */
package com.v2.vbean;

import java.util.List;

public class ClsTaskBean {

    public List<Result> rows;

    public class Result {

        public String pid;
        public String taskId;
        public String taskName;
        public String name;
        public String description;
        public String courseName;
        public String courseNumCode;
        public String paperName;
        public String score;
        public String state;
        public String className;
        public String studentId;
        public String submitName;
        public String studentsGradeslist;
    }
}
