/*
 * Holds the equipment, skill points and content of one collected strategy, keyed by strategy_id.
 * Its fields carry ORMLite @DatabaseField marks, but the class has no @DatabaseTable, so a DAO
 * built for it takes its table name from the class name.
 */
package com.tortatix.lolbigfoot.storage.bean;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * All three detail parts are plain strings, so any structure inside them is left to whoever writes
 * or reads the row.
 */
public class CollectStratDetailBean implements Serializable{

    /**
     * 版本号
     */
    private static final long serialVersionUID = 39656214611386446L;


    /**
     * 攻略id
     */
    @DatabaseField(id = true)
    public String strategy_id;

    /**
     * 装备
     */
    @DatabaseField
    public String detail_equip;

    /**
     * 技能加点
     */
    @DatabaseField
    public String detail_talent;

    /**
     *  攻略详情内容
     */
    @DatabaseField
    public String detail_content;


//------------------------------GETTER SETTER-----------------------------

    public String getStrategy_id() {
        return strategy_id;
    }

    public String getDetail_equip() {
        return detail_equip;
    }

    public String getDetail_talent() {
        return detail_talent;
    }

    public String getDetail_content() {
        return detail_content;
    }

    public void setStrategy_id(String strategy_id) {
        this.strategy_id = strategy_id;
    }

    public void setDetail_equip(String detail_equip) {
        this.detail_equip = detail_equip;
    }

    public void setDetail_talent(String detail_talent) {
        this.detail_talent = detail_talent;
    }

    public void setDetail_content(String detail_content) {
        this.detail_content = detail_content;
    }


}
