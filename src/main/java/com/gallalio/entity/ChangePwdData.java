/*
 * Carries an old password, a new password, a user token and face_2 as plain strings. It extends
 * BaseEntity and can be serialized.
 */
package com.gallalio.entity;

import java.io.Serializable;

public class ChangePwdData  extends BaseEntity  implements Serializable{

	/**
	 * A fixed serialization id. Changing this number stops previously serialized instances from
	 * reading back.
	 */
	private static final long serialVersionUID = -6250711980656430881L;
	
	private String theOldPwd;
	
	private String theNewPwd;
	
	private String userToken;
	
	private String face_2;

	public String getTheOldPwd() {
		return theOldPwd;
	}

	public void setTheOldPwd(String theOldPwd) {
		this.theOldPwd = theOldPwd;
	}

	public String getTheNewPwd() {
		return theNewPwd;
	}

	public void setTheNewPwd(String theNewPwd) {
		this.theNewPwd = theNewPwd;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public String getFace_2() {
		return face_2;
	}

	public void setFace_2(String face_2) {
		this.face_2 = face_2;
	}
	
	
	
}
