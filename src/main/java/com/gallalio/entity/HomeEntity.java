/*
 * Mirrors a home-screen reply: a result code and a Result with a student, current and next course,
 * a task list and a five-day schedule. CurrentCourse extends CourseSchedule.CurrentCourse and adds
 * an ID and a picture. TaskList extends Result_Task_List.TaskInfoList and adds nothing. This
 * DaySchedule is separate from CourseSchedule's and uses classData and courseScheduleVolist as its
 * field names.
 */
package com.gallalio.entity;

import java.util.List;

public class HomeEntity {
    private String resultCode;
    private Result result;

    public String getResultCode() {
        return resultCode;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private StudentVO studentVO;
        private CurrentCourse currentCourse;
        private CurrentCourse nextCourse;
        private List<TaskList> taskList;
        private WeeksSchedule weeksSchedule;

        public StudentVO getStudentVO() {
            return studentVO;
        }

        public CurrentCourse getCurrentCourse() {
            return currentCourse;
        }

        public CurrentCourse getNextCourse() {
            return nextCourse;
        }

        public List<TaskList> getTaskList() {
            return taskList;
        }

        public WeeksSchedule getWeeksSchedule() {
            return weeksSchedule;
        }
    }

    /**
     * Has only a setter, so the head portrait can be written but not read back through this class.
     */
    public static class StudentVO {
        private String headPortrait;

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }
    }

    /**
     * Inherits name, teacher, number, time and address from CourseSchedule.CurrentCourse and adds
     * two fields of its own.
     */
    public static class CurrentCourse extends CourseSchedule.CurrentCourse {
        private String courseId;
        private String pic2;

        public String getCourseId() {
            return courseId;
        }

        public String getPic2() {
            return pic2;
        }
    }

    public static class TaskList extends Result_Task_List.TaskInfoList {
    }

    /**
     * Holds five day slots a to e, two fewer than CourseSchedule.Result; any slot may be null.
     */
    public static class WeeksSchedule {
        private DaySchedule a;
        private DaySchedule b;
        private DaySchedule c;
        private DaySchedule d;
        private DaySchedule e;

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
    }

    public static class DaySchedule {
        private String classData;
        private List<CurrentCourse> courseScheduleVolist;

        public String getClassData() {
            return classData;
        }

        public List<CurrentCourse> getCourseScheduleVolist() {
            return courseScheduleVolist;
        }
    }
}
