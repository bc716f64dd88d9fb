/*
 * Holds a graded test reply: a result code, the correct, wrong and total counts, the paper id and
 * scores, and a per-question list of chosen and correct answers.
 */
package com.gallalio.entity;

import java.util.List;

public class TestResultBean {
	public String resultCode;
	public Result result;
	
	public class Result{
		/**
		 * correctNum, wrongNum and totalNum are stored as received, and the class does not check
		 * that they add up.
		 */
		public int correctNum;
		public List<QuestionResultList> questionResultList;
		public int textPaperId;
		public String textPaperScore;
		public int totalNum;
		public String totalScore;
		public int wrongNum;
	}
	
	public class QuestionResultList{
		public String questionResult;
		public String choosedAnswer;
		public int questionId;
		public int serialNumber;
		public String correctAnswer;
	}
	

}
