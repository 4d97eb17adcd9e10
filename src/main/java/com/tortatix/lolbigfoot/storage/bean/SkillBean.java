/*
 * Stores one hero skill as a row of the ORMLite table heroskill, keyed by skill_id. hero_id is a
 * plain string column rather than an ORMLite foreign field, so finding a hero's skills means
 * querying rows by that column.
 */
package com.tortatix.lolbigfoot.storage.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "heroskill")
public class SkillBean implements Serializable {

    /**
     * 版本号
     */
    private static final long serialVersionUID = 4616280025364642424L;

    /**
     * 技能ID
     */
    @DatabaseField(id = true)
    public String skill_id;

    /**
     * 技能名称
     */
    @DatabaseField
    public String skill_name;

    /**
     * 技能键位
     */
    @DatabaseField
    public String skill_key;

    /**
     * 技能小图
     */
    @DatabaseField
    public String skill_pic;
    /**
     * 技能功能摘要
     */
    @DatabaseField
    public String skill_summary;


    /**
     * 技能的经验信息
     */
    @DatabaseField
    public String skill_experience;


    /**
     * 英雄ID
     */
    @DatabaseField
    public String hero_id;

}
