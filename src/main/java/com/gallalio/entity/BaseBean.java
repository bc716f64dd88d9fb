/*
 * A bare holder for a result, a result code and a not-logged-in code, all null until set.
 */
package com.gallalio.entity;

public class BaseBean {
	public String result;
	public String resultCode;
	public String resultNoLoginCode;

}
