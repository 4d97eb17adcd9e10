/*
 * Minimal reply carrying only msg and code; through the annotation, msg is exposed as message.
 */
package com.tortatix.lolbigfoot.storage.model;

import com.google.gson.annotations.SerializedName;

public class ResultStatus {
	@SerializedName("msg")
	private String message;
	
	@SerializedName("code")
	private String code;
	
	public String getMessage() {
		return message;
	}
	
	public String getCode() {
		return code;
	}
}
