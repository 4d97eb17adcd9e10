/*
 * Stores the base stats of one hero as a row of the ORMLite table heroproperty, keyed by hero_id,
 * so each hero has at most one row. Seven stats come as a pair of a _base column and a _level
 * column: health, mana, armor, attack, the two regeneration rates and magic resist. range and
 * move_speed have one column each.
 */
package com.tortatix.lolbigfoot.storage.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Every value is a String, so any arithmetic on a base and level pair needs both parsed to numbers
 * first.
 */
@DatabaseTable(tableName = "heroproperty")
public class PropertyBean implements Serializable {

    /**
     * 版本号
     */
    private static final long serialVersionUID = -2063719283551575154L;


    /**
     * 英雄id
     */
    @DatabaseField(id = true)
    public String hero_id;


    /**
     * 生命值基础
     */
    @DatabaseField
    public String health_base;

    /**
     * 生命值等级
     */
    @DatabaseField
    public String health_level;

    /**
     * 魔法值的基础
     */
    @DatabaseField
    public String mana_base;

    /**
     * 魔法值的等级
     */
    @DatabaseField
    public String mana_level;

    /**
     * 护甲值基础
     */
    @DatabaseField
    public String armor_base;

    /**
     * 护甲值等级
     */
    @DatabaseField
    public String armor_level;

    /**
     * 攻击力基础
     */
    @DatabaseField
    public String attack_base;

    /**
     * 攻击力等级
     */
    @DatabaseField
    public String attack_level;

    /**
     * 攻击距离
     */
    @DatabaseField
    public String range;

    /**
     * 移动速度
     */
    @DatabaseField
    public String move_speed;


    /**
     * 生命恢复率基础
     */
    @DatabaseField
    public String health_regen_base;

    /**
     * 生命恢复率等级
     */
    @DatabaseField
    public String health_regen_level;

    /**
     * 魔法恢复率基础
     */
    @DatabaseField
    public String mana_regen_base;

    /**
     * 魔法恢复率等级
     */
    @DatabaseField
    public String mana_regen_level;

    /**
     * 魔法抗性基础
     */
    @DatabaseField
    public String magic_resist_base;

    /**
     * 魔法抗性等级
     */
    @DatabaseField
    public String magic_resist_level;

}
