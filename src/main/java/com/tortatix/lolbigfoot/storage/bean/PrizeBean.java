/*
 * Describes one prize on offer, read by Gson from JSON under keys equal to its field names, and
 * Serializable so a whole instance can be passed on as one object. Unlike MyPrizeBean, it has
 * description, deadline and content fields but no type and no nested purchase record.
 */
package com.tortatix.lolbigfoot.storage.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrizeBean implements Serializable {
    @SerializedName("prize_id")
    private String prize_id;
    @SerializedName("prize_name")
    private String prize_name;
    @SerializedName("prize_pic_url")
    private String prize_pic_url;
    /**
     * The cost is a string, so any numeric comparison has to parse it first, and a non-numeric
     * value fails at that point.
     */
    @SerializedName("prize_cost")
    private String prize_cost;
    @SerializedName("prize_des")
    private String prize_des;
    /**
     * The deadline stays in whatever text form the JSON sends, since this class does no date
     * parsing.
     */
    @SerializedName("prize_deadline")
    private String prize_deadline;
    @SerializedName("prize_content")
    private String prize_content;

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

    public String getPrize_pic_url() {
        return prize_pic_url;
    }

    public void setPrize_pic_url(String prize_pic_url) {
        this.prize_pic_url = prize_pic_url;
    }

    public String getPrize_cost() {
        return prize_cost;
    }

    public void setPrize_cost(String prize_cost) {
        this.prize_cost = prize_cost;
    }

    public String getPrize_des() {
        return prize_des;
    }

    public void setPrize_des(String prize_des) {
        this.prize_des = prize_des;
    }

    public String getPrize_deadline() {
        return prize_deadline;
    }

    public void setPrize_deadline(String prize_deadline) {
        this.prize_deadline = prize_deadline;
    }

    public String getPrize_content() {
        return prize_content;
    }

    public void setPrize_content(String prize_content) {
        this.prize_content = prize_content;
    }
}
