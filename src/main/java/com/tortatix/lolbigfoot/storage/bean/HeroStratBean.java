/*
 * Stores the summary of one hero strategy as a row of the ORMLite table herostrat, keyed by
 * strategy_id, with its hero and with flags for recommendation, video and the user's like. Every
 * column is a String, so flags such as is_recommend and counts such as like_number are text that
 * callers compare or parse.
 */
package com.tortatix.lolbigfoot.storage.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "herostrat")
public class HeroStratBean implements Serializable {
    /**
     * 版本号
     */
    private static final long serialVersionUID = -689681758185511112L;

    /**
     * 序号，此序列号非攻略id
     */
    @DatabaseField
    public String s_id;

    /**
     * 攻略id
     */
    @DatabaseField(id = true)
    public String strategy_id;

    /**
     * 攻略的标题
     */
    @DatabaseField
    public String strategy_name;
    /**
     * 时间戳
     */
    @DatabaseField
    public String timestamp;

    /**
     * 攻略摘要
     */
    @DatabaseField
    public String strategy_abstract;

    /**
     * 攻略收藏时间
     */
    @DatabaseField
    public String strategy_collect_time;

    /**
     * 英雄ID
     */
    @DatabaseField
    public String hero_id;

    /**
     * 英雄头像
     */
    @DatabaseField
    public String hero_avator;


    /**
     * 攻略是否是推荐攻略
     */
    @DatabaseField
    public String is_recommend;

    /**
     * 攻略是否有视频
     */
    @DatabaseField
    public String has_video;

    /**
     * 攻略作者
     */
    @DatabaseField
    public String author;

    /**
     * 攻略来源链接
     */
    @DatabaseField
    public String strategy_link;

    /**
     * 用户是否点过赞
     */
    @DatabaseField
    public String is_like;

    /**
     * 英雄名字
     */
    @DatabaseField
    public String hero_name;


    @DatabaseField
    public String token32;

    /**
     * like_number 用户点赞数目
     */
    @DatabaseField
    public String like_number;

    /**
     * The picture list is one string column, so however the list is joined, it is stored and read
     * back whole.
     */
    @DatabaseField
    public String strategy_pic_list;


    /**
     * Prints only the id and the title; for strategy_id 12 and strategy_name Guide it gives
     * strategy_id='12', strategy_name='Guide'.
     */
    @Override
    public String toString() {
        return "strategy_id='" + strategy_id +
                "', strategy_name='" + strategy_name + "'";
    }
}
