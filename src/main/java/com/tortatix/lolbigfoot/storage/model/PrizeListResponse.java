package com.tortatix.lolbigfoot.storage.model;

import com.google.gson.annotations.SerializedName;
import com.tortatix.lolbigfoot.storage.bean.PrizeBean;

import java.util.ArrayList;

/**
 * Prize list reply whose result is the JSON array itself, not an object with a list key as in
 * PrizeResponse.
 */
public class PrizeListResponse extends BaseResponse {
	@SerializedName("result")
	private ArrayList<PrizeBean> result;

	public ArrayList<PrizeBean> getResult() {
		return result;
	}
}
