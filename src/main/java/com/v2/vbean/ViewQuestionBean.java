/*
 * A result code plus one question with its metadata, eight option texts A to H and correctOption.
 */
package com.v2.vbean;

public class ViewQuestionBean {

    public String resultCode;
    public Result result;

    public class Result {

        /**
         * Every field, times and difficulty included, is a String, so ordering or arithmetic on
         * them needs parsing first.
         */
        public String pid;
        public String code;
        public String questionType;
        public String questionContent;
        public String createTime;
        public String difficulty;
        public String status;
        public String knowledgeId;
        public String knowledgeCName;
        public String creater;
        public String updateTime;
        public String optionA;
        public String optionB;
        public String optionC;
        public String optionD;
        public String optionE;
        public String optionF;
        public String optionG;
        public String optionH;
        public String correctOption;
    }
}
