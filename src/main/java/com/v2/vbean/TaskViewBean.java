/*
 * A paper name with one question list, g10070006. Its Result has the same fields as PaperBean's
 * question type but is a separate class.
 */
package com.v2.vbean;

import java.io.Serializable;
import java.util.List;

public class TaskViewBean {

    public String paperName;
    public List<Result> g10070006;

    public class Result implements Serializable{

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
