/*
 * Response for a list of classes: the code sits at the top level and the rows are nested in
 * result.rows. Each row names its class, course, grade, faculty and teacher.
 */
package com.v2.vbean;

import java.io.Serializable;
import java.util.List;

public class ClassBean implements Serializable {

    public Result result;
    public String resultCode;

    public class Result implements Serializable {

        public List<Rows> rows;
    }

    /**
     * Non-static inner classes hold a hidden reference to their ClassBean, so serializing a Rows
     * also serializes the enclosing bean. That works only because ClassBean is Serializable as
     * well.
     */
    public class Rows implements Serializable {

        public String pid;
        public String classId;
        public String classesName;
        public String code;
        public String courseId;
        public String coursewareId;
        public String img;
        public String ext1;
        public String ext2;
        public String gradeId;
        public String gradeName;
        public String categoryId;
        public String categoryName;
        public String facultyId;
        public String facultyName;
        public String collegeId;
        public String courseDescription;
        public String learningRequirements;
        public String teachingProgress;
        public String courseNature;
        public String name;
        public String majorName;
        public String teacherId;
        public String teacherName;
        public String courseName;
        public String isFinish;
        public String isDelete;
        /**
         * courseInfoVO and courseBO are two separate fields of the same CourseInfoVO shape.
         */
        public CourseInfoVO courseInfoVO;
        public CourseInfoVO courseBO;
    }

    public class CourseInfoVO implements Serializable {

        public String courseId;
        public String courseName;
        public String courseAddress;
        public String courseTime;
        public String pic3;
        public String teacherName;

    }
}
