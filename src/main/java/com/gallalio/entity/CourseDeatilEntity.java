/*
 * A public-field holder for a result code and one course's details, which sit in an inner Result.
 */
package com.gallalio.entity;

public class CourseDeatilEntity {
	public String resultCode;
	public Result result;

	public class Result {
		public int courseId;
		public String courseName;
		public String courseTeacher;
		public String examType;
		public int courseNum;
		public String courseNumTime;
		public String address;
		public String courseDesc;
	}
};
