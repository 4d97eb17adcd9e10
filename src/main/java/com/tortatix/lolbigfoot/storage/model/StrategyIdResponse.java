/*
 * Reply carrying a strategy_id at the top level, beside code and msg, with no result wrapper.
 */
package com.tortatix.lolbigfoot.storage.model;

import com.google.gson.annotations.SerializedName;

public class StrategyIdResponse extends BaseResponse {
	
	@SerializedName("strategy_id")
	private String strategyId;

	public String getStrategyId() {
		return strategyId;
	}
	
}
