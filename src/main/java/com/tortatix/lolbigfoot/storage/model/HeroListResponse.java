/*
 * Hero list reply; code here is an int, unlike the string codes of the other replies.
 */
package com.tortatix.lolbigfoot.storage.model;

import com.tortatix.lolbigfoot.storage.bean.AlltheHeroBean;

import java.util.List;

public class HeroListResponse {
	
	public String message;
	public int code;
	public List<AlltheHeroBean> heroes = null;

}
