/*
 * Maps a student profile response into a Result of string fields: identifiers, name, sex, birth
 * date, phone, email, college, class and a picture reference. Unlike the sibling response classes
 * it keeps no result code, so the only sign of an empty answer is a null getResult.
 */
package com.gallalio.entity;

public class StudentUserInfo {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String pid;
        private String teachingStaffId;
        private String collegeId;
        private String name;
        private String sex;
        /**
         * The birth date is the string received, not a date type.
         */
        private String birthDate;
        private String tel;
        private String email;
        private String college;
        private String className;
        /**
         * Holds whatever the response sent for the picture; nothing checks that it is a usable
         * address.
         */
        private String headPortrait;

        public String getPid() {
            return pid;
        }

        public String getTeachingStaffId() {
            return teachingStaffId;
        }

        public String getCollegeId() {
            return collegeId;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthDate() {
            return birthDate;
        }

        public String getTel() {
            return tel;
        }

        public String getEmail() {
            return email;
        }

        public String getCollege() {
            return college;
        }

        public String getClassName() {
            return className;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }
    }
}
