/*
 * Holder for a selected heroes reply: message, code and a list of SelectedHeroBean.
 */
package com.tortatix.lolbigfoot.storage.model;

import com.tortatix.lolbigfoot.storage.bean.SelectedHeroBean;

import java.util.List;

public class SelectedHeroListData {

	public String message;
	public String code;
	public List<SelectedHeroBean> heroes = null;
	
}
