/*
 * Carries one answer: a question id, its serial number and the answer text.
 */
package com.gallalio.entity;

public class RequestBean {
	
	public  int questionId;
	public  int serialNumber;
	public  String answer;

	
	
}
