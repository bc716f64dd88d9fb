/*
 * Holds a result code, a result message and a not-logged-in code as private strings behind getters
 * and setters, all null until set. BaseBean carries the same two codes as public fields.
 */
package com.gallalio.entity;

public class UserAcessMode {
	private String resultCode;
	private String resultMsg;
	private String resultNoLoginCode;
	public String getResultMsg() {
		return resultMsg;
	}
	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}
	public String getResultNoLoginCode() {
		return resultNoLoginCode;
	}
	public void setResultNoLoginCode(String resultNoLoginCode) {
		this.resultNoLoginCode = resultNoLoginCode;
	}
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

}
