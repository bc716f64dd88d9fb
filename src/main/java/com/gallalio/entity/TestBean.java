/*
 * Holds a test paper reply: a result code and message, and a Result with the paper's details and
 * its question list. Each question has an id, a serial number, content, type, category, correct
 * option and up to eight option texts, A through H.
 */
package com.gallalio.entity;

import java.io.Serializable;
import java.util.List;

public class TestBean {
	
	

	public String resultCode;
	public String resultMsg;
	
	
	public Result result;

	
	public class Result{
		public String answerMode;
		public String paperDescription;
		public String paperName;
		public String questionType;
		public String remainTime;
		public int questionNum;
		public String textPaperId;
		/**
		 * questionNum is stored apart from this list's size, and nothing here keeps the two equal.
		 */
		public List<QuestionVOList> questionVOList;
		
	}
	
	
	
	
	
	public class QuestionVOList implements Serializable {
		
		private static final long serialVersionUID = -3903668306348891092L;
		public  int questionId;
		public  String optionA;
		public  int serialNumber;
		public  String correctOption;
		public  String category;
		public  String type;
		public  String optionB;
		public  String optionC;
		public  String optionD;
		public  String optionE;
		public  String optionF;
		public  String optionG;
		public  String optionH;
		public  String content;
		
	}
}
