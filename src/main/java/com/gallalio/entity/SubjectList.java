/*
 * Holds a paper reply: a result code and message, and a Result with the paper's id, name,
 * description, question count, type, remaining time, answer mode and grades, plus two question
 * lists.
 */
package com.gallalio.entity;

import java.util.List;

public class SubjectList {
	public String resultCode;

	public String resultMsg;
	
	public Result result;
	
	public class Result{
		public String textPaperId;
		
		public int questionNum;
		
		public String paperName;
		
		public String paperDescription;
		
		public String questionType;
		
		public String remainTime;
		
		public String answerMode;
		
		public String grades;
		
		/**
		 * Each objective question carries an id, a serial number, content, type, correct option,
		 * category and analysis.
		 */
		public List<QuestionDetailList> questionVOList;
		
		/**
		 * Each subjective question carries an answer plus teacherName, fraction and
		 * evaluateContent. Here questionId is a String, while QuestionDetailList holds it as an
		 * int.
		 */
		public List<SubjectiveQuestionDetailVOList> subjectiveQuestionDetailVOList;
		
		/**
		 * Both question classes are nested inside the inner Result, so every instance needs an
		 * enclosing Result.
		 */
		public class QuestionDetailList{
			public int questionId;
			
			public int serialNumber;
			
			public String content;
			
			public String type;
			
			public String correctOption;
			
			public String category;
			
			public String questionAnalyze;
		}
		
		public class SubjectiveQuestionDetailVOList {
			public String questionId;
			
			public String content;
			
			public String answer;
			
			public int serialNumber;
			
			public String teacherName;
			
			public String fraction;
			
			public String evaluateContent;
		}
		
	}
}
