/*
 * Holds a result code and a result, both plain strings that stay null until set.
 */
package com.gallalio.entity;

public class RegisterBean {
	
	public String resultCode;
	public String result;
}
