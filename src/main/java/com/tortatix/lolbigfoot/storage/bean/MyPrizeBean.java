/*
 * Holds one prize the user has obtained, read by Gson from JSON, with its purchase details in a
 * nested PrizeInfo object. The outer JSON keys match the Java field names. The nested keys keep a
 * prize_ prefix that the nested Java names drop. Both classes implement Serializable, so a whole
 * instance can go through Java serialization.
 */
package com.tortatix.lolbigfoot.storage.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyPrizeBean implements Serializable {
    @SerializedName("prize_id")
    private String prize_id;
    @SerializedName("prize_name")
    private String prize_name;
    @SerializedName("prize_pic_url")
    private String prize_pic_url;
    /**
     * The cost is text, so it has to be parsed as a number before it is compared or added.
     */
    @SerializedName("prize_cost")
    private String prize_cost;
    @SerializedName("prize_type")
    private String prize_type;
    /**
     * Stays null when the JSON has no prize_info object; getPrize_info then returns null, so
     * callers check for null before they read purchase details.
     */
    @SerializedName("prize_info")
    private PrizeInfo prize_info;

    public String getPrize_id() {
        return prize_id;
    }

    public void setPrize_id(String prize_id) {
        this.prize_id = prize_id;
    }

    public String getPrize_name() {
        return prize_name;
    }

    public void setPrize_name(String prize_name) {
        this.prize_name = prize_name;
    }

    public String getPrize_cost() {
        return prize_cost;
    }

    public void setPrize_cost(String prize_cost) {
        this.prize_cost = prize_cost;
    }

    public String getPrize_pic_url() {
        return prize_pic_url;
    }

    public void setPrize_pic_url(String prize_pic_url) {
        this.prize_pic_url = prize_pic_url;
    }


    public String getPrize_type() {
        return prize_type;
    }

    public void setPrize_type(String prize_type) {
        this.prize_type = prize_type;
    }

    public PrizeInfo getPrize_info() {
        return prize_info;
    }

    public void setPrize_info(PrizeInfo prize_info) {
        this.prize_info = prize_info;
    }

    /**
     * Declared as an inner class, not a static one. Its four values are the raw strings from the
     * JSON, and neither the purchase time nor the deadline is parsed as a date.
     */
    public class PrizeInfo implements Serializable {
        @SerializedName("prize_purchase_time")
        private String purchaseTime;
        @SerializedName("prize_card")
        private String card;
        @SerializedName("prize_code")
        private String code;
        @SerializedName("prize_deadline")
        private String deadline;

        public String getPurchaseTime() {
            return purchaseTime;
        }

        public void setPurchaseTime(String purchaseTime) {
            this.purchaseTime = purchaseTime;
        }

        public String getCard() {
            return card;
        }

        public void setCard(String card) {
            this.card = card;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

    }
}
