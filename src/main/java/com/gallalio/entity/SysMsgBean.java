/*
 * Holds a result code plus a list of entries, each with a message type, a type name and num. The
 * nested Result here hides the package's top-level Result inside this class.
 */
package com.gallalio.entity;

import java.util.List;

public class SysMsgBean {
	public String resultCode;
	public List<Result> result;
	public class Result{
		public String messageType;
		public String messageTypeName;
		public String num;
	}
}
