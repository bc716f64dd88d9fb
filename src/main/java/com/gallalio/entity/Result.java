/*
 * A serializable message record with public fields for ids, title, content, sender, audience, the
 * read and delete flags, numeric creation and update times, and text forms of the type, state and
 * send time. MsQeeBean holds a list of these records.
 */
package com.gallalio.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding or removing
 * fields changes that computed id and stops older serialized copies from reading back.
 */
public class Result implements Serializable{

    
	public String messageTypeStr ;
	public String messageType ;
	public int pid ;
	public String title ;
	public String content ;
	public String source ;
	public String sendBy ;
	public String enterpriseIds ;
	public long createTime ;
	public String creater ;
	public long updateTime ;
	public String updateOperator ;
	public String isDelete ;
	public String isRead;
	public String sendTime ;
	public int id;
	public String informationState;
	public String informationStateStr;
	public String sendTimeTime ;
	public String sendTimeStr ;
	public String createTimeStr ;
	public String sendTimeDate ;
}
