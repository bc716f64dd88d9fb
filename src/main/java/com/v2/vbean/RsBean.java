/*
 * A result code plus one Result grouping four lists: questions, papers, and two courseware lists
 * under different names that share the CoursewareList type.
 */
package com.v2.vbean;

import java.util.List;

public class RsBean {

    public String resultCode;
    public Result result;

    public class Result {

        public List<QuestionList> questionList;
        public List<TextPaperList> textPaperList;
        public List<CoursewareList> coursewareBOList;
        public List<CoursewareList> coursewareList;
    }

    /**
     * Courseware and questions both carry knowledgeId, knowledgeCode and knowledgeName, so items
     * of either kind can be matched on the same fields.
     */
    public class CoursewareList {

        public String pid;
        public String isEncryption;
        public String coursewareName;
        public String coursewareState;
        public String coursewareType;
        public String encryptionFileId;
        public String knowledgeId;
        public String knowledgeCode;
        public String knowledgeName;
        public String coursewareTypeName;
        public String url;
    }


    /**
     * Paper times and state are strings, so comparing or sorting them needs parsing first.
     */
    public class TextPaperList {

        public String pid;
        public String paperName;
        public String status;
        public String examinationTime;
        public String examinationEndTime;
        public String answerMode;
        public String questionType;
        public String stateCode;
    }

    public class QuestionList {

        public String pid;
        public String questionId;
        public String questionContent;
        public String code;
        public String knowledgeId;
        public String knowledgeCode;
        public String knowledgeName;
    }
}
