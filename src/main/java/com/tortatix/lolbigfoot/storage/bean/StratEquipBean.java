/*
 * Stores one equipment group of a strategy as a row of the ORMLite table stratequip, keyed by
 * equip_category_id and linked to its strategy through strate_id. The group has six fixed slots,
 * numbered 0 to 5, each holding an id and a picture, so one row cannot hold more than six items.
 */
package com.tortatix.lolbigfoot.storage.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Since the key is the category id alone, two strategies that save a category with the same id
 * share one row and overwrite it.
 */
@DatabaseTable(tableName = "stratequip")
public class StratEquipBean implements Serializable {

    /**
     * 版本号
     */
    private static final long serialVersionUID = -6571768786695606914L;


    /**
     * 攻略id
     */
    @DatabaseField
    public String strate_id;


    /**
     * 装备种类id
     */
    @DatabaseField(id = true)
    public String equip_category_id;


    /**
     * 装备种类标题
     */
    @DatabaseField
    public String equip_category_name;

    /**
     * 第一个装备id
     */
    @DatabaseField
    public String equip_id_0;

    /**
     * 第一个装备小图
     */
    @DatabaseField
    public String equip_pic_0;


    /**
     * 第二个装备id
     */
    @DatabaseField
    public String equip_id_1;

    /**
     * 第二个装备小图
     */
    @DatabaseField
    public String equip_pic_1;

    /**
     * 第三个装备id
     */
    @DatabaseField
    public String equip_id_2;

    /**
     * 第三个装备小图
     */
    @DatabaseField
    public String equip_pic_2;


    /**
     * 第四个装备id
     */
    @DatabaseField
    public String equip_id_3;

    /**
     * 第四个装备小图
     */
    @DatabaseField
    public String equip_pic_3;

    /**
     * 第五个装备id
     */
    @DatabaseField
    public String equip_id_4;

    /**
     * 第五个装备小图
     */
    @DatabaseField
    public String equip_pic_4;


    /**
     * 第六个装备id
     */
    @DatabaseField
    public String equip_id_5;

    /**
     * 第六个装备小图
     */
    @DatabaseField
    public String equip_pic_5;
}
