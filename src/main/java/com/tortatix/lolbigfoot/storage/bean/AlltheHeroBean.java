/*
 * Stores one hero as a row of the ORMLite table allthehero, keyed by hero_id, with gold, point
 * price and tags kept as text.
 */
package com.tortatix.lolbigfoot.storage.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "allthehero")
public class AlltheHeroBean implements Serializable {

    /**
     * 版本号
     */
    private static final long serialVersionUID = -2995471297360133289L;

    /**
     * 英雄大图
     */
    @DatabaseField
    public String hero_avator;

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


    public int addFlag = 0;


}
