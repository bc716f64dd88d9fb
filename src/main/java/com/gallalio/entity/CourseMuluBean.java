/*
 * Holds a result code and a Result whose list gives course catalog entries. Each entry has
 * content, courseware and paper ids, a URL, a level, a name and a parent id.
 */
package com.gallalio.entity;

import java.util.List;

public class CourseMuluBean {

public String resultCode;
	
	public Result result;
	
	public class Result{
		public List<CourseCatalogList> courseCatalogList;
	}
	
	public class  CourseCatalogList {
		public String courseContentId;
		public String coursewareId;
		public String coursewareUrl;
		public String level;
		public String name;
		public String paperId;
		public String parentId;
	}
}
