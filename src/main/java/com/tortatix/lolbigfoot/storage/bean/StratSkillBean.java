/*
 * Stores one skill step of a strategy as a row of the ORMLite table stratskill, with skill_level
 * holding the point order as text. Since skill_id alone is the key, the same skill used in two
 * strategies maps to one row.
 */
package com.tortatix.lolbigfoot.storage.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "stratskill")
public class StratSkillBean implements Serializable {

    /**
     * 版本号
     */
    private static final long serialVersionUID = 4616280025364642424L;

    /**
     * 加点顺序
     */
    @DatabaseField
    public String skill_level;

    /**
     * 技能的键位
     */
    @DatabaseField
    public String skill_key;

    /**
     * 技能的小图
     */
    @DatabaseField
    public String skill_pic;

    /**
     * 技能的ID
     */
    @DatabaseField(id = true)
    public String skill_id;

    /**
     * 技能的名称
     */
    @DatabaseField
    public String skill_name;

    /**
     * 攻略id
     */
    @DatabaseField
    public String strat_id;

}
