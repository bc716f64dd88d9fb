/*
 * Mirrors a nested reply for a finished test. It holds a top-level code and message, one Result
 * with paper and score details, and a list of per-question outcomes. Fields are private with only
 * getters, so nothing in these classes sets them.
 */
package com.gallalio.entity;

import java.util.List;

public class CompletedCommonTask {
    private String resultCode;
    private String resultMsg;
    private Result result;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String textPaperName;
        private String totalScore;
        private String textPaperScore;
        /**
         * Counts are ints while scores are Strings; a missing count stays 0 and a missing string
         * stays null.
         */
        private int totalNum;
        private int correctNum;
        private String startTime;
        private String endTime;
        /**
         * Null if never set, so callers need to check it before iterating.
         */
        private List<QuestionResultList> questionResultList;

        public String getTextPaperName() {
            return textPaperName;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public String getTextPaperScore() {
            return textPaperScore;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public int getCorrectNum() {
            return correctNum;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public List<QuestionResultList> getQuestionResultList() {
            return questionResultList;
        }
    }

    public static class QuestionResultList {
        private String questionId;
        private String serialNumber;
        /**
         * The chosen and correct answers are kept as given strings; nothing here compares them or
         * derives questionResult from them.
         */
        private String choosedAnswer;
        private String correctAnswer;
        private String questionResult;

        public String getQuestionId() {
            return questionId;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getChoosedAnswer() {
            return choosedAnswer;
        }

        public String getCorrectAnswer() {
            return correctAnswer;
        }

        public String getQuestionResult() {
            return questionResult;
        }
    }
}
