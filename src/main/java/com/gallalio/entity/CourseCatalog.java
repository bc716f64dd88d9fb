/*
 * Mirrors a reply listing catalog entries as one flat list. Each entry carries a level and a
 * parent ID as strings, so any tree must be rebuilt by the caller. flag is the only field with a
 * setter, which makes it the one piece of mutable state.
 */
package com.gallalio.entity;

import java.util.List;

public class CourseCatalog {
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public static class Result {
        private String level;
        private String courseCatalog;
        private String parentId;
        private String name;
        private String coursewareId;
        private String coursewareType;
        private String coursewareUrl;
        private String coursewareDesc;
        /**
         * The encryption marker is a String, not a boolean, so callers compare its text;
         * encryptionFileId goes with it.
         */
        private String isEncryption;
        private String encryptionFileId;
        private String practiceTextPaperId;
        /**
         * Defaults to false, and setFlag is the only method that changes it.
         */
        private boolean flag;

        public String getLevel() {
            return level;
        }

        public String getCourseCatalog() {
            return courseCatalog;
        }

        public String getParentId() {
            return parentId;
        }

        public String getName() {
            return name;
        }

        public String getCoursewareId() {
            return coursewareId;
        }

        public String getCoursewareType() {
            return coursewareType;
        }

        public String getCoursewareUrl() {
            return coursewareUrl;
        }

        public String getCoursewareDesc() {
            return coursewareDesc;
        }

        public String getIsEncryption() {
            return isEncryption;
        }

        public String getEncryptionFileId() {
            return encryptionFileId;
        }

        public String getPracticeTextPaperId() {
            return practiceTextPaperId;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
