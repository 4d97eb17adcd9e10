/*
 * Reply listing the user's own prizes. The result object wraps a list key holding MyPrizeBean
 * entries, next to the code and msg from BaseResponse.
 */
package com.tortatix.lolbigfoot.storage.model;

import com.google.gson.annotations.SerializedName;
import com.tortatix.lolbigfoot.storage.bean.MyPrizeBean;

import java.util.ArrayList;

public class MyPrizeResponse extends BaseResponse {
	@SerializedName("result")
    private MyPrizeResult result;

    public MyPrizeResult getResult() {
	    return result;
    }

	public void setResult(MyPrizeResult result) {
		this.result = result;
	}

	public class MyPrizeResult {
        /**
         * Declared as ArrayList, so Gson builds an ArrayList for the list key.
         */
        @SerializedName("list")
        ArrayList<MyPrizeBean> prizes;

        public ArrayList<MyPrizeBean> getPrizes() {
	        return prizes;
        }

		public void setPrizes(ArrayList<MyPrizeBean> prizes) {
			this.prizes = prizes;
		}
    }

}
