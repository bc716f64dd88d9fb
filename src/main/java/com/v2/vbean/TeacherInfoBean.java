/*
 * One teacher profile inside result: name, sex, tel, account, portrait, qualifications and
 * introduction.
 */
package com.v2.vbean;

public class TeacherInfoBean {

    public Result result;

    public class Result {

        public String professionalQualifications;
        public String introduce;
        public String sex;
        public String name;
        public String tel;
        public String headPortrait;
        public String account;
    }
}
