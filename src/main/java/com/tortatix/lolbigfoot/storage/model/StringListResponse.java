/*
 * Reply whose result object holds a list of strings under the key list, beside the code and msg
 * from BaseResponse.
 */
package com.tortatix.lolbigfoot.storage.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StringListResponse extends BaseResponse {
	@SerializedName("result")
	private StringListResult result;

	public StringListResult getResult() {
		return result;
	}
	
	public class StringListResult {
	    @SerializedName("list")
	    List<String> items;

		public List<String> getItems() {
			return items;
		}
		
	}
	

}
