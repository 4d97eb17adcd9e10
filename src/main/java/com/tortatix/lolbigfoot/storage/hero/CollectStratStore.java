/*
 * Manages a user's collected strategies as local CollectListBean rows whose id is user_id followed
 * by strategy_id, plus a remote fetch of the collected ids. Rows arrive one at a time through
 * save, or in bulk through saveAll and saveForUser. The bulk methods wrap their upserts in a
 * transaction and rethrow failures. Rows are removed through deleteById or deleteAll. queryByUser
 * and getStrategyIds read a user's rows back, and fetchCollectedIds asks the server for the ids,
 * returning an empty set on any failure.
 */
package com.tortatix.lolbigfoot.storage.hero;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.tortatix.lolbigfoot.common.JsonUtils;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.storage.DatabaseHelper;
import com.tortatix.lolbigfoot.storage.model.StringListResponse;
import com.tortatix.lolbigfoot.storage.bean.CollectListBean;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.apache.http.HttpException;

/**
 * 收藏列表
 * 
 */
public class CollectStratStore {

    private DatabaseHelper databaseHelper;
    private Context context;
    private Dao<CollectListBean, String> listDao;
    private String tag = "CollectStratStore";

    public CollectStratStore(Context context, DatabaseHelper dh) {
        this.databaseHelper = dh;
        this.context = context;
        initDao();
    }

    /**
     * 请求Dao
     */
    private void initDao() {
        try {
            listDao = this.databaseHelper.getDao(CollectListBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除所有
     */
    public void deleteAll() {
        try {
            Collection<CollectListBean> result = listDao.queryForAll();
            listDao.delete(result);
            Log.e(tag, "delect all suc");
        } catch (SQLException e) {
            Log.e(tag, "delect all fail");
            e.printStackTrace();
        }
    }

    /**
     * @param lists
     * @throws SQLException
     */
    public void saveAll(List<CollectListBean> lists) throws SQLException {
        // Transaction setup happens outside the try, so a failure there propagates without any
        // rollback. Inside the try, a failing upsert rolls back both levels and is rethrown. Bean
        // ids are used as given, unlike save, which derives them.
        AndroidDatabaseConnection conn = new AndroidDatabaseConnection(
                this.databaseHelper.getWritableDatabase(), true);
        listDao.setAutoCommit(conn, false);// 关闭自动提交
        Savepoint savepoint = conn.setSavePoint("mypoint");// 开启事务
        try {
            for (CollectListBean bean : lists) {

                listDao.createOrUpdate(bean);
                Log.e(tag, "save database suc");
            }
            listDao.commit(conn);
            conn.commit(savepoint);
        } catch (SQLException e) {
            // 回滚并结束两层事务
            conn.rollback(savepoint);
            listDao.rollBack(conn);
            throw e;
        }

    }

    /**
     * 批量保存用户的收藏
     * 
     * @param user_id
     * @param strategy_ids
     * @throws SQLException
     */
    public void saveForUser(String user_id, List<String> strategy_ids) throws SQLException {

        AndroidDatabaseConnection conn = new AndroidDatabaseConnection(
                this.databaseHelper.getWritableDatabase(), true);
        listDao.setAutoCommit(conn, false);// 关闭自动提交
        Savepoint savepoint = conn.setSavePoint("mypoint");// 开启事务
        // One bean object is reused: its fields are overwritten before every createOrUpdate, which
        // writes the current values at once. The id joins user and strategy, e.g. user "7" and
        // strategy "42" give "742".
        CollectListBean bean = new CollectListBean();

        try {
            for (String strategy_id : strategy_ids) {
                bean.id = user_id + strategy_id;
                bean.user_id = user_id;
                bean.strategy_id = strategy_id;
                listDao.createOrUpdate(bean);
                Log.e(tag, "save database suc");

            }
            listDao.commit(conn);
            conn.commit(savepoint);
        } catch (SQLException e) {
            // 回滚并结束两层事务
            conn.rollback(savepoint);
            listDao.rollBack(conn);
            throw e;
        }

    }

    /**
     * 通过id  删除
     * 
     * @param id
     */
    public void deleteById(String id) {
        try {
            // Removes the row whose id equals the argument. For rows written by save or
            // saveForUser, that id is user_id followed by strategy_id. Errors are logged and
            // swallowed.
            listDao.deleteById(id);
            Log.e(tag, "del database suc");
        } catch (SQLException e) {
            Log.e(tag, "del database fail");
            e.printStackTrace();
        }

    }

    /**
     * @param bean
     */
    public void save(CollectListBean bean) {
        try {
            // The id is rebuilt from user and strategy, so saving the same pair again updates one
            // row instead of adding another.
            bean.id = bean.getUser_id() + bean.getStrategy_id();
            // A collect time of 0 counts as unset and is filled with the current Unix time in
            // seconds, e.g. 1700000000123 ms becomes 1700000000.
            if (bean.getStrategy_collect_time() == 0) {
                bean.setStrategy_collect_time((System.currentTimeMillis() / 1000));
            }

            listDao.createOrUpdate(bean);
            Log.e(tag, "save database suc");
        } catch (SQLException e) {
            Log.e(tag, "save database fail");
            e.printStackTrace();
        }

    }

    /**
     * 获取收藏列表strategyId
     * 
     * @param user_id
     * @param token
     * @return
     */
    public HashSet<String> fetchCollectedIds(String user_id, String token) {
        StringListResponse stringListResponse = null;
        try {
            ApiClient apiClient = new ApiClient();
            // HTTP and IO errors are printed and leave stringListResponse null, which yields an
            // empty set below.
            String response = apiClient.getUserCollectList(user_id, token);
            stringListResponse = JsonUtils.fromJson(response, StringListResponse.class);

        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

        }

        HashSet<String> collectStrategyIds = new HashSet<String>();
        // Only a response whose code is the string "0" adds ids; TextUtils.equals also accepts a
        // null code without throwing. Collecting into a set drops duplicate ids.
        if (stringListResponse != null && TextUtils.equals(stringListResponse.getCode(), "0")) {
            collectStrategyIds.addAll(stringListResponse.getResult().getItems());
        }

        return collectStrategyIds;
    }

    /**
     * 根据用户的收藏表获取strategyId
     * 
     * @param user_id
     * @return
     */
    public List<String> getStrategyIds(String user_id) {
        List<String> strategyIds = new ArrayList<String>();
        List<CollectListBean> results = null;
        try {
            // A failed query is printed and treated as no rows, so the caller gets an empty list.
            results = queryByUser(user_id);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (results != null) {
            for (CollectListBean collectListBean : results) {
                // Rows without a strategy_id are skipped.
                if (collectListBean.getStrategy_id() != null) {
                    strategyIds.add(collectListBean.getStrategy_id());
                }

            }
        }
        return strategyIds;
    }

    /**
     * 根据user_id 从数据库查询收藏列表
     * 
     * @param user_id
     * @return
     * @throws SQLException
     */
    public List<CollectListBean> queryByUser(String user_id) throws SQLException {
        QueryBuilder<CollectListBean, String> builder = listDao.queryBuilder();
        try {
            // If building the condition fails, the error is only printed and the query below still
            // runs.
            builder.where().eq("user_id", user_id);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        List<CollectListBean> list = listDao.query(builder.prepare());
        return list;
    }
}
