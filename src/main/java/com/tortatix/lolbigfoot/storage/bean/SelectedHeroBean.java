/*
 * Stores one hero a user has chosen as a row of the ORMLite table selectedhero, with user_id
 * naming the owner and hero_type an int that SelectedHeroManager checks for 1.
 */
package com.tortatix.lolbigfoot.storage.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Because hero_id alone is the primary key, the table keeps one row per hero id, and saving the
 * same hero under another user_id replaces that row.
 */
@DatabaseTable(tableName = "selectedhero")
public class SelectedHeroBean implements Serializable {

    /**
     * 版本号
     */
    private static final long serialVersionUID = 7160275165925311824L;

    /**
     * 英雄大图
     */
    @DatabaseField
    public String hero_avator;


    /**
     * 用户ID
     */
    @DatabaseField
    public String user_id;

    /**
     * 英雄ID
     */
    @DatabaseField(id = true)
    public String hero_id;
    /**
     * 英雄名字
     */
    @DatabaseField
    public String hero_name;

    /**
     * 英雄类型
     */
    @DatabaseField
    public int hero_type;


    /**
     * 英雄金币
     */
    @DatabaseField
    public String hero_gold;

    /**
     * 英雄点券
     */
    @DatabaseField
    public String hero_point;

    /**
     * 定位标签
     */
    @DatabaseField
    public String hero_tags;

    @DatabaseField
    public String token32;

}
