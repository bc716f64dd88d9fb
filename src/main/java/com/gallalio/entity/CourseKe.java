/*
 * Groups two nested Serializable types: a course entry with code, time, place and its courseware
 * list, and the courseware items themselves. Both can be written with Java serialization, for
 * instance as Intent extras. This works because every element of the list is a CourseWareList,
 * which is also Serializable.
 */
package com.gallalio.entity;

import java.io.Serializable;
import java.util.List;

public class CourseKe {
    public static class HashMapList implements Serializable {
        private String courseNumCode;
        private String courseTime;
        private String courseAddress;
        private List<CourseWareList> courseWareList;

        public String getCourseNumCode() {
            return courseNumCode;
        }

        public String getCourseTime() {
            return courseTime;
        }

        public String getCourseAddress() {
            return courseAddress;
        }

        public List<CourseWareList> getCourseWareList() {
            return courseWareList;
        }
    }

    public static class CourseWareList implements Serializable {
        private String coursewareName;
        private String coursewareType;
        private String url;
        /**
         * The encryption marker is kept as text, paired with the file ID it refers to.
         */
        private String isEncryption;
        private String encryptionFileId;

        public String getCoursewareName() {
            return coursewareName;
        }

        public String getCoursewareType() {
            return coursewareType;
        }

        public String getUrl() {
            return url;
        }

        public String getIsEncryption() {
            return isEncryption;
        }

        public String getEncryptionFileId() {
            return encryptionFileId;
        }
    }
}
