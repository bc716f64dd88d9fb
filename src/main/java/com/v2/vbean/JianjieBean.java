/*
 * A result code plus one college record: its names, introduction, contact details and logo.
 */
package com.v2.vbean;

public class JianjieBean {

    public String resultCode;
    public Result result;

    public class Result {

        public String collegeName;
        public String collegeAbbreviation;
        public String collegeBriefintroduction;
        public String collegeContactName;
        public String contactInformation;
        public String collegeLogo;
    }
}
