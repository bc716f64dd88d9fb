/*
 * Holds one question as returned in a response: a result code plus a Result with the type, serial
 * number, stem, up to eight options, the correct option and an analysis. Nothing in the class
 * assigns a field, so values arrive only through reflection-based filling such as Gson, and an
 * absent key leaves null.
 */
package com.gallalio.entity;

public class QuestionDetail {
    private String resultCode;
    private Result result;

    public String getResultCode() {
        return resultCode;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String type;
        private String serialNumber;
        private String content;
        /**
         * Options A to H are separate fields rather than a list, so letters a question does not
         * use stay null and a reader must test each getter.
         */
        private String optionA;
        private String optionB;
        private String optionC;
        private String optionD;
        private String optionE;
        private String optionF;
        private String optionG;
        private String optionH;
        /**
         * Kept as the raw string received; nothing here checks it against the option fields.
         */
        private String correctOption;
        private String questionAnalyze;

        public String getType() {
            return type;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getContent() {
            return content;
        }

        public String getOptionA() {
            return optionA;
        }

        public String getOptionB() {
            return optionB;
        }

        public String getOptionC() {
            return optionC;
        }

        public String getOptionD() {
            return optionD;
        }

        public String getOptionE() {
            return optionE;
        }

        public String getOptionF() {
            return optionF;
        }

        public String getOptionG() {
            return optionG;
        }

        public String getOptionH() {
            return optionH;
        }

        public String getCorrectOption() {
            return correctOption;
        }

        public String getQuestionAnalyze() {
            return questionAnalyze;
        }
    }
}
