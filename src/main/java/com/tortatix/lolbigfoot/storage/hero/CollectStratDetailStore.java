/*
 * Stores per-strategy detail text (equipment, talents and content) for collected strategies, one
 * bean per strategy_id, through an ORMLite DAO. Each setter looks the bean up by strategy_id and
 * fills in only its own field. If no bean is found, the setter builds a new one carrying just the
 * strategy_id and that field. It then hands the bean to save, which upserts it and rethrows
 * database errors. Fields set earlier by another setter are kept when the lookup finds the bean,
 * because the found bean is updated rather than replaced.
 */
package com.tortatix.lolbigfoot.storage.hero;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.tortatix.lolbigfoot.storage.DatabaseHelper;
import com.tortatix.lolbigfoot.storage.bean.CollectStratDetailBean;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

/**
 * 收藏的攻略详情
 * 
 */
public class CollectStratDetailStore {

    private DatabaseHelper databaseHelper;
    private Context context;
    private Dao<CollectStratDetailBean, String> detailDao;
    private String tag = "CollectStratDetailStore";

    public CollectStratDetailStore(Context context, DatabaseHelper dh) {
        this.databaseHelper = dh;
        this.context = context;
        initDao();
    }

    /**
     * 请求Dao
     */
    private void initDao() {
        try {
            detailDao = this.databaseHelper.getDao(CollectStratDetailBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除所有
     */
    public void deleteAll() {
        try {
            // Loads every row and deletes that collection. A failure is logged and swallowed, so
            // the caller cannot tell whether rows remain.
            Collection<CollectStratDetailBean> result = detailDao.queryForAll();
            detailDao.delete(result);
            Log.e(tag, "delect all suc");
        } catch (SQLException e) {
            Log.e(tag, "delect all fail");
            e.printStackTrace();
        }
    }

    /**
     * 装备
     * 
     * @param strategyId
     * @param equip
     * @throws SQLException
     */
    public void setEquip(String strategyId, String equip) throws SQLException {
        // A failed lookup also returns null, so a database error during the search leads to a new
        // bean holding only strategyId and equip.
        CollectStratDetailBean bean = findByStrategyId(strategyId);
        if (bean != null) {
            bean.setDetail_equip(equip);
        }
        else {
            bean = new CollectStratDetailBean();
            bean.setStrategy_id(strategyId);
            bean.setDetail_equip(equip);
        }

        save(bean);
    }

    /**
     * 天赋
     * 
     * @param strategyId
     * @param talent
     * @throws SQLException
     */
    public void setTalent(String strategyId, String talent) throws SQLException {
        // Same lookup-or-create pattern as setEquip, touching only the talent field of an existing
        // bean.
        CollectStratDetailBean bean = findByStrategyId(strategyId);
        if (bean != null) {
            bean.setDetail_talent(talent);
        }
        else {
            bean = new CollectStratDetailBean();
            bean.setStrategy_id(strategyId);
            bean.setDetail_talent(talent);
        }

        save(bean);
    }

    /**
     * 攻略
     * 
     * @param strategyId
     * @param content
     * @throws SQLException
     */
    public void setContent(String strategyId, String content) throws SQLException {
        // Same lookup-or-create pattern, touching only the content field.
        CollectStratDetailBean bean = findByStrategyId(strategyId);
        if (bean != null) {
            bean.setDetail_content(content);
        }
        else {
            bean = new CollectStratDetailBean();
            bean.setStrategy_id(strategyId);
            bean.setDetail_content(content);
        }

        save(bean);
    }

    /**
     * 保存
     * 
     * @param bean
     * @throws SQLException
     */
    public void save(CollectStratDetailBean bean) throws SQLException {
        try {
            // createOrUpdate chooses insert or update by the bean's id field. The exception is
            // rethrown after printing so the setters pass it on to their callers.
            detailDao.createOrUpdate(bean);
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * @param strategy_id
     */
    public CollectStratDetailBean findByStrategyId(String strategy_id) {
        // Returns the first row whose strategy_id equals the argument, or null when none matches
        // or the query throws.
        QueryBuilder<CollectStratDetailBean, String> builder = detailDao.queryBuilder();
        CollectStratDetailBean bean = null;
        try {
            builder.where().eq("strategy_id", strategy_id);
            List<CollectStratDetailBean> list = detailDao.query(builder.prepare());
            // When several rows share a strategy_id, only the first one returned is used.
            if (list.size() != 0) {
                bean = list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return bean;
    }
}
