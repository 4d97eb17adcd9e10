/*
 * Gson model for a response whose "result" object carries "coin_count" as a string, on top of the
 * fields inherited from BaseResponse.
 */
package com.tortatix.lolbigfoot.ui;

import com.google.gson.annotations.SerializedName;
import com.tortatix.lolbigfoot.storage.model.BaseResponse;

class CoinResponse extends BaseResponse {

    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Gson fills this inner class from the JSON "result" object; if that key is absent, getResult
     * returns null.
     */
    public class Result {
        @SerializedName("coin_count")
        private String coinCount;

        public String getCoinCount() {
            return coinCount;
        }
    }
}
