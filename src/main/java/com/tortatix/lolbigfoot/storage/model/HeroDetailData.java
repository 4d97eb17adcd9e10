/*
 * Holds a hero's PropertyBean, its SkillBean list and the reply's message and code.
 */
package com.tortatix.lolbigfoot.storage.model;

import com.tortatix.lolbigfoot.storage.bean.PropertyBean;
import com.tortatix.lolbigfoot.storage.bean.SkillBean;

import java.util.List;

public class HeroDetailData {

	public PropertyBean property = null;
	public List<SkillBean> skills = null;
	
	public String message;
	public String code;
}
