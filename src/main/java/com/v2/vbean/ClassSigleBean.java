/*
 * Response for a single class: result is one object, not a list, holding the class, its course
 * details and the teacher name.
 */
package com.v2.vbean;

import java.io.Serializable;

public class ClassSigleBean implements Serializable {

    public String resultCode;
    public Result result;

    /**
     * As non-static inner classes, Result and CourseInfoVO keep a hidden reference to their
     * ClassSigleBean, so serializing either also writes the enclosing bean. That needs
     * ClassSigleBean itself to be Serializable, as it is.
     */
    public class Result implements Serializable {

        public String pid;
        public String className;
        public String classId;
        public String isFinish;
        public String isDelete;
        public String img;
        public String courseId;
        public String code;
        public String ext2;
        public String gradeName;
        public String facultyName;
        public String courseName;
        /**
         * courseInfoVO and courseBO are two separate fields of the same CourseInfoVO shape.
         */
        public CourseInfoVO courseInfoVO;
        public CourseInfoVO courseBO;
        public String courseDescription;
        public String learningRequirements;
        public String teachingProgress;
        public String majorName;
        public String categoryName;
        public String courseNature;
        public String ext1;
        public String name;
        public String courseNum;
        public String teacherName;
    }

    public class CourseInfoVO implements Serializable {

        public String courseId;
        public String courseName;
        public String courseAddress;
        public String teacherName;
        public String courseTime;
        public String pic3;
        public String courseTypeStr;
    }
}
