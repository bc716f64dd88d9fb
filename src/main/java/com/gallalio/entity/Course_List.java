/*
 * Mirrors a paged course-list reply: a result code, a Result with page info and two course lists,
 * and the shared course-entry type. Both lists use the same CourseInfoList type. That type is
 * Serializable, so a single entry can be passed on in serialized form.
 */
package com.gallalio.entity;

import java.io.Serializable;
import java.util.List;

public class Course_List {
    private String resultCode;
    private Result result;

    public String getResultCode() {
        return resultCode;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private Page page;
        private List<CourseInfoList> courseInfoList;
        private List<CourseInfoList> cloudCourseList;

        public Page getPage() {
            return page;
        }

        public List<CourseInfoList> getCourseInfoList() {
            return courseInfoList;
        }

        public List<CourseInfoList> getCloudCourseList() {
            return cloudCourseList;
        }
    }

    public static class Page {
        /**
         * Only the total page count is kept; it is 0 when missing from the reply.
         */
        private int pages;

        public int getPages() {
            return pages;
        }
    }

    public static class CourseInfoList implements Serializable {
        private String courseId;
        private String courseName;
        private String courseDesc;
        private String courseTypeStr;
        private String creater;
        private String teacherName;
        /**
         * Only pic1 and pic3 are held here; pic2 appears on HomeEntity.CurrentCourse instead.
         */
        private String pic1;
        private String pic3;

        public String getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCourseDesc() {
            return courseDesc;
        }

        public String getCourseTypeStr() {
            return courseTypeStr;
        }

        public String getCreater() {
            return creater;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getPic1() {
            return pic1;
        }

        public String getPic3() {
            return pic3;
        }
    }
}
