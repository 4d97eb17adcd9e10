/*
 * Strategy reply that wraps one StrategyData as its result, with msg and code declared here rather
 * than inherited.
 */
package com.tortatix.lolbigfoot.storage.model;

import com.google.gson.annotations.SerializedName;

public class StrategyResponse {
	@SerializedName("result")
	private StrategyData result;
	
	@SerializedName("msg")
	private String msg;
	
	@SerializedName("code")
	private String code;

	public StrategyData getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public String getCode() {
		return code;
	}
	
	
	
}
