/*
 * Reply whose result object carries the coin count as a string, alongside the code and msg from
 * BaseResponse.
 */
package com.tortatix.lolbigfoot.storage.model;

import com.google.gson.annotations.SerializedName;

public class CoinCountResponse extends BaseResponse {
	@SerializedName("result")
	private CoinCountResult result;

	public CoinCountResult getResult() {
		return result;
	}
	
	public class CoinCountResult {
		@SerializedName("coin_count")
		private String coinCount;

		public String getCoinCount() {
			return coinCount;
		}
		
	}

}
