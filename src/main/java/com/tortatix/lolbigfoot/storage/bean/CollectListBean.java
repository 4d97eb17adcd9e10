/*
 * Records one collected strategy for one user as a row of the ORMLite table collectlist. The row
 * key is its own id, separate from strategy_id and user_id. The collect time is a non-null long
 * that stays 0 when never set.
 */
package com.tortatix.lolbigfoot.storage.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "collectlist")
public class CollectListBean implements Serializable {

    /**
     * 版本号
     */
    private static final long serialVersionUID = -6327850800798091864L;

    /**
     * Serves as the primary key; it can only be set, through setId or the public field, because
     * the bean has no getter for it.
     */
    @DatabaseField(id = true)
    public String id;

    /**
     * 攻略ID
     */
    @DatabaseField
    public String strategy_id;

    /**
     * 用户ID
     */
    @DatabaseField
    public String user_id;

    /**
     * 收藏时间
     */
    @DatabaseField(canBeNull = false)
    public long strategy_collect_time = 0;

    //------------------------------GETTER SETTER-----------------------------

    public long getStrategy_collect_time() {
        return strategy_collect_time;
    }

    public void setStrategy_collect_time(long strategy_collect_time) {
        this.strategy_collect_time = strategy_collect_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getStrategy_id() {
        return strategy_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setStrategy_id(String strategy_id) {
        this.strategy_id = strategy_id;
    }
}
