/*
 * Mirrors a schedule reply whose Result holds seven DaySchedule slots in fields a to g. Each slot
 * holds a date plus that day's course list. The slots are separate fields, not a list, so code
 * that walks the week must call each getter in turn.
 */
package com.gallalio.entity;

import java.util.List;

public class CourseSchedule {
    private String resultCode;
    private Result result;

    public String getResultCode() {
        return resultCode;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        /**
         * Any slot left out of the reply stays null, so callers check each day before reading it.
         */
        private DaySchedule a;
        private DaySchedule b;
        private DaySchedule c;
        private DaySchedule d;
        private DaySchedule e;
        private DaySchedule f;
        private DaySchedule g;

        public DaySchedule getA() {
            return a;
        }

        public DaySchedule getB() {
            return b;
        }

        public DaySchedule getC() {
            return c;
        }

        public DaySchedule getD() {
            return d;
        }

        public DaySchedule getE() {
            return e;
        }

        public DaySchedule getF() {
            return f;
        }

        public DaySchedule getG() {
            return g;
        }
    }

    public static class DaySchedule {
        private String date;
        private List<CurrentCourse> courseScheduleVOList;

        public String getDate() {
            return date;
        }

        public List<CurrentCourse> getCourseScheduleVOList() {
            return courseScheduleVOList;
        }
    }

    /**
     * HomeEntity.CurrentCourse extends this class, so changing its fields also changes that one.
     */
    public static class CurrentCourse {
        private String courseName;
        private String teacherName;
        private String courseNum;
        private String courseTime;
        private String courseAddress;

        public String getCourseName() {
            return courseName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getCourseNum() {
            return courseNum;
        }

        public String getCourseTime() {
            return courseTime;
        }

        public String getCourseAddress() {
            return courseAddress;
        }
    }
}
