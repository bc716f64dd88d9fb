/*
 * Holds one task's id, name, type, count, set time, delay time, post flag, course kind and
 * question count as strings, and extends BaseEntity. MapListViewCache keeps the same text fields
 * for a row.
 */
package com.gallalio.entity;

public class Task extends BaseEntity {

	/**
	 * These accessors come before the field declarations, which Java allows because fields are
	 * visible throughout the class.
	 */
	public String getQuestionCount() {
		return questionCount;
	}

	public void setQuestionCount(String questionCount) {
		this.questionCount = questionCount;
	}

	private String tId;
	private String taskName;
	private String taskType;
	private String taskCount;
	private String taskSetTime;
	private String taskDelayTime;
	/**
	 * isPost is text like every other field here, and the class neither parses nor checks any of
	 * these values.
	 */
	private String isPost;
	private String kindOfCourse;
	private String questionCount;

	/**
	 * Leaves every field null, so each one has to be filled through its setter.
	 */
	public Task() {

	}

	/**
	 * The parameters follow the field order: tId, taskName, taskType, taskCount, taskSetTime,
	 * taskDelayTime, isPost, kindOfCourse, questionCount. All nine are Strings, so a swapped pair
	 * compiles without warning.
	 */
	public Task(String tId, String taskName, String taskType, String taskCount, String taskSetTime,
			String taskDelayTime, String isPost, String kindOfCourse, String questionCount) {
		super();
		this.tId = tId;
		this.taskName = taskName;
		this.taskType = taskType;
		this.taskCount = taskCount;
		this.taskSetTime = taskSetTime;
		this.taskDelayTime = taskDelayTime;
		this.isPost = isPost;
		this.kindOfCourse = kindOfCourse;
		this.questionCount = questionCount;
	}

	/**
	 * The id is exposed as gettId and settId.
	 */
	public String gettId() {
		return tId;
	}

	public void settId(String tId) {
		this.tId = tId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getTaskCount() {
		return taskCount;
	}

	public void setTaskCount(String taskCount) {
		this.taskCount = taskCount;
	}

	public String getTaskSetTime() {
		return taskSetTime;
	}

	public void setTaskSetTime(String taskSetTime) {
		this.taskSetTime = taskSetTime;
	}

	public String getTaskDelayTime() {
		return taskDelayTime;
	}

	public void setTaskDelayTime(String taskDelayTime) {
		this.taskDelayTime = taskDelayTime;
	}

	public String getIsPost() {
		return isPost;
	}

	public void setIsPost(String isPost) {
		this.isPost = isPost;
	}

	public String getKindOfCourse() {
		return kindOfCourse;
	}

	public void setKindOfCourse(String kindOfCourse) {
		this.kindOfCourse = kindOfCourse;
	}
}
