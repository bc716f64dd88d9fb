/*
 * A paper name and a result code plus seven question lists, result and six g-prefixed ones, all of
 * one Result type.
 */
package com.v2.vbean;

import java.io.Serializable;
import java.util.List;

public class PaperBean {

    public String resultCode;
    public String paperName;
    public List<Result> result;
    public List<Result> g10070005;
    public List<Result> g10070004;
    public List<Result> g10070003;
    public List<Result> g10070002;
    public List<Result> g10070001;
    public List<Result> g10070006;


    /**
     * A question holds its type, content, a code and up to eight option texts, A to H, each null
     * when not set.
     */
    public class Result implements Serializable {

        public String pid;
        public String questionType;
        public String questionContent;
        public String optionA;
        public String optionB;
        public String optionC;
        public String optionD;
        public String optionE;
        public String optionF;
        public String optionG;
        public String optionH;
        public String code;
    }
}
