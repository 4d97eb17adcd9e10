/*
 * Gson model for an ad wall reply. The common code and msg come from BaseResponse, and the result
 * object holds a list of ActivityBean items plus an is_show_adwall flag.
 */
package com.tortatix.lolbigfoot.storage.model;

import com.google.gson.annotations.SerializedName;
import com.tortatix.lolbigfoot.storage.bean.ActivityBean;

import java.util.List;

public class AdWallResponse extends BaseResponse {
	@SerializedName("result")
	private AdWallResult result;

	public void setResult(AdWallResult result) {
		this.result = result;
	}

	public AdWallResult getResult() {
		return result;
	}

	public class AdWallResult {
	    @SerializedName("list")
	    List<ActivityBean> items;
		
		/**
		 * Kept as the raw string from the reply; callers decide what its value means.
		 */
		@SerializedName("is_show_adwall")
		private String isShowAdwall;

		public String getIsShowAdwall() {
			return isShowAdwall;
		}

		public void setIsShowAdwall(String isShowAdwall) {
			this.isShowAdwall = isShowAdwall;
		}

		public List<ActivityBean> getItems() {
			return items;
		}

		public void setItems(List<ActivityBean> items) {
			this.items = items;
		}
		
	}
	

}
