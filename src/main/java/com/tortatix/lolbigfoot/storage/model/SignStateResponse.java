/*
 * Reply whose result object holds the signstate value as a raw string, beside code and msg.
 */
package com.tortatix.lolbigfoot.storage.model;

import com.google.gson.annotations.SerializedName;

public class SignStateResponse extends BaseResponse {
	@SerializedName("result")
	private SignStateResult result;

	public SignStateResult getResult() {
		return result;
	}
	
	public class SignStateResult {
		@SerializedName("signstate")
		private String signState;

		public String getSignState() {
			return signState;
		}
	}
}
