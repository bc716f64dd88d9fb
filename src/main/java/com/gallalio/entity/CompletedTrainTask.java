/*
 * Mirrors a reply for a finished training task. Its Result holds a paper name, a list of question
 * texts and a list of uploaded videos with their evaluation. Unlike several sibling reply classes,
 * it keeps no result code.
 */
package com.gallalio.entity;

import java.util.List;

public class CompletedTrainTask {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String paperName;
        /**
         * Either list stays null when not set; nothing here defaults it to empty.
         */
        private List<QuestionDetailList> questionDetailList;
        private List<UploadVideoList> uploadVideoList;

        public String getPaperName() {
            return paperName;
        }

        public List<QuestionDetailList> getQuestionDetailList() {
            return questionDetailList;
        }

        public List<UploadVideoList> getUploadVideoList() {
            return uploadVideoList;
        }
    }

    public static class QuestionDetailList {
        private String content;

        public String getContent() {
            return content;
        }
    }

    public static class UploadVideoList {
        private String videoName;
        private String videoContent;
        private String videoUrl;
        /**
         * Each video entry carries its own evaluator and evaluation text, so every upload holds
         * its own review.
         */
        private String evaluateTeacher;
        private String evaluateContent;

        public String getVideoName() {
            return videoName;
        }

        public String getVideoContent() {
            return videoContent;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getEvaluateTeacher() {
            return evaluateTeacher;
        }

        public String getEvaluateContent() {
            return evaluateContent;
        }
    }
}
