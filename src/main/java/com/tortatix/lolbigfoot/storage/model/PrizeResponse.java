/*
 * Prize reply whose result object wraps a list key of PrizeBean, with code and msg from
 * BaseResponse. PrizeListResponse reads the same beans from a bare array instead.
 */
package com.tortatix.lolbigfoot.storage.model;

import com.google.gson.annotations.SerializedName;
import com.tortatix.lolbigfoot.storage.bean.PrizeBean;

import java.util.ArrayList;

public class PrizeResponse extends BaseResponse {
	@SerializedName("result")
    private PrizeResult result;

    public PrizeResult getResult() {
	    return result;
    }

	public void setResult(PrizeResult result) {
		this.result = result;
	}

	public class PrizeResult {
        @SerializedName("list")
        ArrayList<PrizeBean> prizes;

        public ArrayList<PrizeBean> getPrizes() {
	        return prizes;
        }

		public void setPrizes(ArrayList<PrizeBean> prizes) {
			this.prizes = prizes;
		}
    }
}
