/*
 * Maps a paged task-list response: a result code, then a Result holding a Page with the page count
 * and the task rows of this page. Every task field, times and grades included, is kept as the
 * string received, so any parsing, ordering or comparison is left to the reader. Nothing in the
 * class assigns a field, so a missing key leaves null, or 0 for the int page count.
 */
package com.gallalio.entity;

import java.util.List;

public class Result_Task_List {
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
        /**
         * Null when the key is missing, which differs from an empty page, where it is an empty
         * list.
         */
        private List<TaskInfoList> taskInfoList;

        public Page getPage() {
            return page;
        }

        public List<TaskInfoList> getTaskInfoList() {
            return taskInfoList;
        }
    }

    public static class Page {
        /**
         * An int, so an absent value reads as 0, unlike the string fields, which read as null.
         */
        private int pages;

        public int getPages() {
            return pages;
        }
    }

    /**
     * One task row; its status, examType and examStatus values are raw strings that this class
     * does not interpret.
     */
    public static class TaskInfoList {
        private String taskId;
        private String taskName;
        private String taskTypeId;
        private String taskTypeName;
        private String status;
        private String examType;
        private String examStatus;
        /**
         * Start, end and release times are strings, so comparing or ordering them needs parsing
         * first.
         */
        private String examStartTime;
        private String examEndTime;
        private String releaseTime;
        private String endTime;
        private String courseName;
        private String courseNum;
        private String classCourseName;
        private String textPaperNum;
        /**
         * Grades stay a string, not a number, so arithmetic on them needs a conversion that can
         * fail.
         */
        private String grades;

        public String getTaskId() {
            return taskId;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTaskTypeId() {
            return taskTypeId;
        }

        public String getTaskTypeName() {
            return taskTypeName;
        }

        public String getStatus() {
            return status;
        }

        public String getExamType() {
            return examType;
        }

        public String getExamStatus() {
            return examStatus;
        }

        public String getExamStartTime() {
            return examStartTime;
        }

        public String getExamEndTime() {
            return examEndTime;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCourseNum() {
            return courseNum;
        }

        public String getClassCourseName() {
            return classCourseName;
        }

        public String getTextPaperNum() {
            return textPaperNum;
        }

        public String getGrades() {
            return grades;
        }
    }
}
