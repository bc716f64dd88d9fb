/*
 * Keeps the child views of one row View together with that row's task text, so a view lookup runs
 * once instead of on every use. The image view and the task-name view load lazily: the first
 * getImageView or getTaskName call runs findViewById on baseView and stores the match, and later
 * calls return the stored view. The other view fields are filled only through their setters.
 * baseView must be the inflated layout that contains iv_task_item_type and tv_task_item_name.
 */
package com.gallalio.entity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yxt.stu.R;

public class MapListViewCache {

	private String taskType;
	private ImageView imageView;

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	private TextView taskName;
	/**
	 * activitynifo, distance and telephone have no lazy lookup, so their getters return null
	 * unless the matching setter ran first.
	 */
	private TextView activitynifo;
	private TextView distance;

	/**
	 * These are plain text values kept per row beside the views, and no view lookup reads them.
	 */
	private String taskCount;
	private String taskSetTime;
	private String taskDelayTime;
	private String isPost;
	private String kindOfCourse;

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

	private String questionCount;

	public String getQuestionCount() {
		return questionCount;
	}

	public void setQuestionCount(String questionCount) {
		this.questionCount = questionCount;
	}

	public void setAddress(TextView address) {
	}

	/**
	 * Setting a view here skips the later findViewById, because getImageView searches only while
	 * its field is null.
	 */
	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	private TextView telephone;
	private View baseView;

	/**
	 * baseView must not be null, since getImageView and getTaskName call findViewById on it
	 * whenever their field is still null.
	 */
	public MapListViewCache(View baseView) {
		this.baseView = baseView;

	}

	public ImageView getImageView() {
		// For example, the first call finds R.id.iv_task_item_type and stores it, and the second
		// call returns the same ImageView without searching. If the id is absent, findViewById
		// returns null, so the search repeats on every call.
		if (imageView == null) {
			imageView = (ImageView) baseView.findViewById(R.id.iv_task_item_type);

		}
		return imageView;
	}

	public TextView getTaskName() {
		// Uses the same lazy rule as getImageView, for R.id.tv_task_item_name.
		if (taskName == null) {
			taskName = (TextView) baseView.findViewById(R.id.tv_task_item_name);

		}
		return taskName;
	}
	/**
	 * Passing null here makes the next getTaskName call search baseView again.
	 */
	public void setTaskName(TextView taskName) {
		this.taskName = taskName;
	}

	public TextView getActivitynifo() {
		return activitynifo;
	}

	public void setActivitynifo(TextView activitynifo) {
		this.activitynifo = activitynifo;
	}

	public TextView getDistance() {
		return distance;
	}

	public void setDistance(TextView distance) {
		this.distance = distance;
	}

	public TextView getTelephone() {
		return telephone;
	}

	public void setTelephone(TextView telephone) {
		this.telephone = telephone;
	}

}
