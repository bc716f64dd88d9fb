/*
 * Holds a result code plus a list of the package's top-level Result message records.
 */
package com.gallalio.entity;

import java.util.List;

public class MsQeeBean {
	
	
	public String resultCode;
	public List<Result> result;

}
