/*
 * Stores one rune entry as a row of the ORMLite table stratrune, keyed by rune_id; type, count and
 * name are all text, so rune_num must be parsed before it is used as a number.
 */
package com.tortatix.lolbigfoot.storage.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "stratrune")
public class StratRuneBean implements Serializable {

    /**
     * 版本号
     */
    private static final long serialVersionUID = 4616280025364642424L;

    /**
     * 符文ID
     */
    @DatabaseField(id = true)
    public String rune_id;

    /**
     * 符文的种类
     */
    @DatabaseField
    public String rune_type;

    /**
     * 符文数量
     */
    @DatabaseField
    public String rune_num;

    /**
     * 符文的名称
     */
    @DatabaseField
    public String rune_name;
}
