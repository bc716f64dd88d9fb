/*
 * Holds a result code and one message record in an inner Result. The record has ids, title,
 * content, sender and audience fields, creation and update times as numbers, and text forms of the
 * type, state and send time.
 */
package com.gallalio.entity;

public class MessageMoreBean {

	public String resultCode;
	public Result result;
	public class Result  {
		public int pid ;
		public String title;
		public String content;
		public String source;
		public String sendBy;
		public String enterpriseIds;
		/**
		 * The class does not derive createTimeStr from createTime; each field is set on its own.
		 */
		public long createTime;
		public String creater;
		public long updateTime;
		public String updateOperator;
		public String isDelete;
		public String messageType;
		public String messageTypeStr;
		public String sendTime;
		public String informationState;
		public String informationStateStr;
		public String sendTimeTime;
		public String sendTimeDate;
		public String sendTimeStr;
		public String createTimeStr;
	}
}
