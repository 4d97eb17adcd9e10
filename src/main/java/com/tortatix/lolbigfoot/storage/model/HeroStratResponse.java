/*
 * Hero strategy list reply; the JSON result array maps straight into a list of HeroStratBean next
 * to msg and code.
 */
package com.tortatix.lolbigfoot.storage.model;

import com.google.gson.annotations.SerializedName;
import com.tortatix.lolbigfoot.storage.bean.HeroStratBean;

import java.util.List;

public class HeroStratResponse {

	@SerializedName("msg")
	public String msg;

	@SerializedName("code")
	public String code;

	@SerializedName("result")
	public List<HeroStratBean> strategies = null;

}
