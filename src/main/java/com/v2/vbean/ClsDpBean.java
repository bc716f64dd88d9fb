/*
 * Rows of per-question records for one student on a paper, with the question, its answers, a
 * fraction value and evaluation texts.
 */
package com.v2.vbean;

import java.util.List;

public class ClsDpBean {

    public List<Resule> rows;

    /**
     * Every field is a String, ids and fraction included, so any numeric use needs parsing first.
     */
    public class Resule {

        public String pid;
        public String textPaperId;
        public String studentId;
        public String studentGradesId;
        public String questionId;
        public String questionContent;
        public String rightAnswers;
        public String errorAnswers;
        public String fraction;
        public String evaluateContent;
        public String standardEvaluation;
        public String videoContent;
        public String remark;
        public String standardEvaluate;
    }
}
