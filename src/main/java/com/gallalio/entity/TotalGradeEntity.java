/*
 * Holds a result code and a Result with mid-term, daily performance and final exam grades, each
 * with its percent, plus a total. All of these are strings behind getters and setters. The text
 * fields start empty rather than null, but the result object itself has no default.
 */
package com.gallalio.entity;

public class TotalGradeEntity {

	/**
	 * Starts empty, so reading it before any set gives text rather than null. Calling the setter
	 * with null still stores null.
	 */
	private String resultCode="";
	/**
	 * Unlike resultCode, result has no default and stays null until set.
	 */
	private Result result;
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public Result getResult() {
		return result;
	}
	public void setResult(Result result) {
		this.result = result;
	}
	
	
	/**
	 * Inner class, so each Result is created through a TotalGradeEntity instance, and all its
	 * fields start as empty text.
	 */
	public class Result{
		/**
		 * Every percent and grade is text and the class does no arithmetic, so totalGrades is
		 * stored as given rather than computed from the parts.
		 */
		private String midTermPercent="";
		private String midTermGrade="";
		private String dailyPerformancePercent="";
		private String finalExamPercent="";
		private String totalGrades="";
		private String dailyPerformanceGrade="";
		private String finalExamGrade="";
		public String getMidTermPercent() {
			return midTermPercent;
		}
		public void setMidTermPercent(String midTermPercent) {
			this.midTermPercent = midTermPercent;
		}
		public String getMidTermGrade() {
			return midTermGrade;
		}
		public void setMidTermGrade(String midTermGrade) {
			this.midTermGrade = midTermGrade;
		}
		public String getDailyPerformancePercent() {
			return dailyPerformancePercent;
		}
		public void setDailyPerformancePercent(String dailyPerformancePercent) {
			this.dailyPerformancePercent = dailyPerformancePercent;
		}
		public String getFinalExamPercent() {
			return finalExamPercent;
		}
		public void setFinalExamPercent(String finalExamPercent) {
			this.finalExamPercent = finalExamPercent;
		}
		public String getTotalGrades() {
			return totalGrades;
		}
		public void setTotalGrades(String totalGrades) {
			this.totalGrades = totalGrades;
		}
		public String getDailyPerformanceGrade() {
			return dailyPerformanceGrade;
		}
		public void setDailyPerformanceGrade(String dailyPerformanceGrade) {
			this.dailyPerformanceGrade = dailyPerformanceGrade;
		}
		public String getFinalExamGrade() {
			return finalExamGrade;
		}
		public void setFinalExamGrade(String finalExamGrade) {
			this.finalExamGrade = finalExamGrade;
		}
		
	}
}
