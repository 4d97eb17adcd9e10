/*
 * Loads, adds and deletes the heroes a user has selected, using a local ORMLite table and a remote
 * API. loadSelectedHeroes chooses between the local table and the server. A server fetch replaces
 * the user's local rows in one transaction before the list is returned, and the names of heroes
 * with hero_type 1 then go into a shared cache. The add and delete calls only talk to the server,
 * so within this class the local table changes only on a later server load.
 */
package com.tortatix.lolbigfoot.storage.hero;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.parser.ResponseParser;
import com.tortatix.lolbigfoot.storage.DatabaseHelper;
import com.tortatix.lolbigfoot.storage.model.SelectedHeroListData;
import com.tortatix.lolbigfoot.storage.bean.SelectedHeroBean;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.List;

import org.apache.http.HttpException;
import org.json.JSONException;

public class SelectedHeroManager {
    private DatabaseHelper dbHelper;
    private Dao<SelectedHeroBean, Integer> heroDao;
    private ApiClient networkClient;
    private ResponseParser heroParser;
    private Context context;

    public SelectedHeroManager(Context context, DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
        this.context = context;
        networkClient = new ApiClient();
        heroParser = new ResponseParser();
        initDao();
    }

    private void initDao() {
        try {
            heroDao = dbHelper.getDao(SelectedHeroBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * type must not be null. Type "1" returns the local rows unless none match, and then asks the
     * server when a network is up. Any other type asks the server only when online, and otherwise
     * returns an empty SelectedHeroListData. The result is null when the server path runs with a
     * null userId or when the parser returns null.
     */
    public SelectedHeroListData loadSelectedHeroes(String type, String userId) throws SQLException, HttpException, IOException, JSONException {
        SelectedHeroListData resultData = new SelectedHeroListData();

        // type "1": try the local database first, fall back to the server
        if (type.equals("1")) {
            resultData = queryLocalHeroes(userId);

            // queryLocalHeroes sets message "1" when no rows match, which is what triggers the
            // server fallback here; when offline, that no-data result is returned as it is.
            if (resultData == null || TextUtils.equals(resultData.message, "1")) {
                if (LOLApplication.isNetworkConnected(context)) {
                    resultData = syncHeroesFromServer(userId);
                }
            }
        } else if (LOLApplication.isNetworkConnected(context)) {
            resultData = syncHeroesFromServer(userId);
        }

        if (resultData != null && resultData.heroes != null && resultData.heroes.size() > 0) {
            for (int i = 0; i < resultData.heroes.size(); i++) {
                if (resultData.heroes.get(i).hero_type == 1) {
                    LOLApplication.stringCache.put(LOLApplication.stripSuffix(resultData.heroes.get(i).hero_id), resultData.heroes.get(i).hero_name);
                }
            }
        }
        return resultData;
    }


    private SelectedHeroListData queryLocalHeroes(String userId) throws SQLException {
        SelectedHeroListData heroList = new SelectedHeroListData();
        QueryBuilder<SelectedHeroBean, Integer> heroBuilder = heroDao.queryBuilder();

        // Without a userId, only rows with an empty user_id match; with one, both the user's rows
        // and the rows with an empty user_id match.
        if (userId == null || userId.equals("")) {
            heroBuilder.where().eq("user_id", "");
        } else {
            heroBuilder.where().eq("user_id", userId).or().eq("user_id", "");
        }
        List<SelectedHeroBean> heroes = heroDao.query(heroBuilder.prepare());

        Integer cnt = (heroDao.queryForAll() == null) ? 0 : heroDao.queryForAll().size();
        // An empty match gives message "1" with null heroes, and a non-empty one gives message
        // "0"; code holds a text description rather than a number.
        if (heroes == null || heroes.size() <= 0 || cnt == null) {
            heroList.heroes = null;
            heroList.message = "1";
            heroList.code = "no data in db";
        } else {
            heroList.heroes = heroes;
            heroList.message = "0";
            heroList.code = "success";
        }
        return heroList;
    }

    private SelectedHeroListData syncHeroesFromServer(String userId) throws SQLException, HttpException, IOException, JSONException {
        SelectedHeroListData resultData = null;
        SelectedHeroListData heroList = new SelectedHeroListData();
        // A null userId skips the request and returns null; network and parse errors are not
        // caught here and reach the caller.
        if(userId != null) {

            String apiResult = networkClient.getSelectedHeros(userId);
            resultData = heroParser.parseSelectedHeroes(apiResult, userId);

            if (resultData != null && resultData.heroes != null) {
                // An empty server list leaves the local table untouched, so old rows stay until a
                // non-empty response arrives.
                if(resultData.heroes.size() > 0){

                    AndroidDatabaseConnection connection = new AndroidDatabaseConnection(dbHelper.getWritableDatabase(), true);
                    Savepoint savepoint = null;
                    try{
                        // Autocommit is turned off and a savepoint is set so that the delete and
                        // all the inserts below succeed or fail together.
                        heroDao.setAutoCommit(connection, false);
                        savepoint = connection.setSavePoint("myheroPoint");
                        // 先删除本地旧数据，服务器上已删除的英雄不再留在本地
                        List<SelectedHeroBean> oldHeroes = queryLocalHeroes(userId).heroes;
                        // The list comes from a query that also matches rows with an empty
                        // user_id, so those rows are deleted along with the user's own.
                        if (oldHeroes != null) {
                            heroDao.delete(oldHeroes);
                        }
                        for(SelectedHeroBean hero : resultData.heroes){
                            heroDao.createOrUpdate(hero);
                        }
                        // Commits through the DAO and then on the connection with the savepoint;
                        // an exception before this point skips both and goes to the catch, which
                        // rolls back.
                        heroDao.commit(connection);
                        connection.commit(savepoint);
                    } catch (SQLException e) {
                        try {
                            connection.rollback(savepoint);
                            // 保存点已开启时，外层事务也要结束
                            if (savepoint != null) {
                                heroDao.rollBack(connection);
                            }
                        } catch (SQLException e1) {
                            e1.printStackTrace();
                        }
                        // The failure is only printed, and the server list is still returned, so
                        // callers can get heroes that were not saved locally.
                        e.printStackTrace();
                    }
                }
            }
        }
        return resultData;
    }

    /**
     * Returns the code parsed from the server reply, or null after any HTTP, IO or JSON error, so
     * null means no code could be read.
     */
    public String addHeroesForCode(String userId, String username, String email, String avatar, String heroIdList, String token){
        try {
            String apiResult = networkClient.addHeros( userId, username, email, avatar, heroIdList, token);
            try {
                return heroParser.getCode(apiResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the same add request as addHeroesForCode but reports only success. Any error gives
     * false.
     */
    public boolean addHeroes(String userId, String username, String email, String avatar, String heroIdList, String token) {
        boolean isSuccess = false;

        try {
            String apiResult = networkClient.addHeros( userId, username, email, avatar, heroIdList, token);
            try {
                isSuccess = heroParser.isSuccess(apiResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Returns false without sending a request when heroIdList is null, and false on any error.
     */
    public boolean deleteHeroes(String userId, String heroIdList, String token) {
        boolean isSuccess = false;

        if (heroIdList != null) {
            try {
                String apiResult = networkClient.deleteHeros(userId, heroIdList, token);
                isSuccess = heroParser.isSuccess(apiResult);

            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }
}
