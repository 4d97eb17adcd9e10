/*
 * Common reply envelope holding the server's code and msg strings; subclasses add their own result
 * field.
 */
package com.tortatix.lolbigfoot.storage.model;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
	
	@SerializedName("code")
	private String code;
	
	@SerializedName("msg")
	private String msg;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

}
