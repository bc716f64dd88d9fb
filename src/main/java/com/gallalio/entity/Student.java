/*
 * Holds one student's name, id, school name, class name and online count as strings, and extends
 * BaseEntity.
 */
package com.gallalio.entity;

public class Student extends BaseEntity{
	private String sName,scholName,className,onlineCount;
	private String sId;

	public Student() {
		super();
	}

	/**
	 * The parameters run sName, sId, scholName, className, onlineCount, which is not the order the
	 * fields are declared in. Because all five are Strings, a swapped pair still compiles.
	 */
	public Student(String sName, String sId, String scholName, String className, String onlineCount) {
		this.sName = sName;
		this.sId = sId;
		this.scholName = scholName;
		this.className = className;
		this.onlineCount = onlineCount;
	}
	/**
	 * The name is read through getsName and written through settName, and the id is read and
	 * written through getTid and setTid, which both use sId.
	 */
	public String getsName() {
		return sName;
	}
	public void settName(String sName) {
		this.sName = sName;
	}
	public String getTid() {
		return sId;
	}
	public void setTid(String sId) {
		this.sId = sId;
	}
	public String getScholName() {
		return scholName;
	}
	public void setScholName(String scholName) {
		this.scholName = scholName;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getOnlineCount() {
		return onlineCount;
	}
	public void setOnlineCount(String onlineCount) {
		this.onlineCount = onlineCount;
	}
	
}
