/*
 * Caches hero strategies (HeroStratBean, keyed by a String id) in the local database and fetches
 * them from the network. Writes go through save, which skips beans without a strategy_id, or
 * saveAll, which upserts a list in one transaction and rethrows failures. Reads look strategies up
 * by strategy_id, by a list of ids, or by hero_id. fetchStrategies and fetchStrategy only download
 * and parse, so storing their results is up to the caller through save or saveAll.
 */
package com.tortatix.lolbigfoot.storage.hero;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.parser.ResponseParser;
import com.tortatix.lolbigfoot.storage.DatabaseHelper;
import com.tortatix.lolbigfoot.storage.model.HeroStratResponse;
import com.tortatix.lolbigfoot.storage.bean.HeroStratBean;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpException;
import org.json.JSONException;

/**
 * 
 * 攻略类
 * 
 */
public class HeroStratStore {

	private DatabaseHelper databaseHelper;
	private Context context;
	private Dao<HeroStratBean, String> heroStratDao;
	private ApiClient networkClient;
	private ResponseParser jsonParser;
	private String tag = "HeroStratStore";

	public HeroStratStore(Context context, DatabaseHelper dh) {
		this.databaseHelper = dh;
		this.context = context;
		this.networkClient = new ApiClient();
		this.jsonParser = new ResponseParser();

		initDao();
	}

	/**
	 * 初始化Dao
	 */
	private void initDao() {

		try {
			heroStratDao = databaseHelper.getDao(HeroStratBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * @param lists
	 * @throws SQLException
	 */
	public void saveAll(List<HeroStratBean> lists) throws SQLException {
		// Autocommit is turned off, a savepoint opened, one upsert done per strategy, then both
		// levels are committed. On failure both are rolled back. An empty list commits without
		// writing anything.
		AndroidDatabaseConnection conn = new AndroidDatabaseConnection(
				this.databaseHelper.getWritableDatabase(), true);
		heroStratDao.setAutoCommit(conn, false);// 关闭自动提交
		Savepoint savepoint = conn.setSavePoint("mypoint");// 开启事务
		try {
			for (HeroStratBean strat : lists) {

				heroStratDao.createOrUpdate(strat);
				Log.e(tag, "save database suc");
			}
			heroStratDao.commit(conn);
			conn.commit(savepoint);
		} catch (SQLException e) {
			Log.e(tag, "save database fail");
			e.printStackTrace();
			// 回滚并结束两层事务，失败交给调用者
			conn.rollback(savepoint);
			heroStratDao.rollBack(conn);
			throw e;
		}

	}

	/**
	 * 获取全部攻略
	 * 
	 * @return
	 */
	public List<HeroStratBean> getAll() {
		// Returns null, not an empty list, when the query throws.
		List<HeroStratBean> strategys = null;
		try {
			strategys = heroStratDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return strategys;

	}

	/**
	 * 保存
	 * 
	 * @param strat
	 */
	public void save(HeroStratBean strat) {
		// Beans without a strategy_id are ignored without any log.
		if (strat.strategy_id != null) {
			try {

				heroStratDao.createOrUpdate(strat);
				Log.e(tag, "save database suc");
			} catch (SQLException e) {
				Log.e(tag, "save database fail");
				e.printStackTrace();
			}
		}

	}

	/**
	 * 根据strategyId查询
	 * 
	 * @param strategyIds
	 * @return
	 * @throws SQLException
	 */
	public List<HeroStratBean> findAllByStrategyIds(List<String> strategyIds) throws SQLException {
		List<HeroStratBean> heroStrategys = new ArrayList<HeroStratBean>();
		QueryBuilder<HeroStratBean, String> builder = this.heroStratDao.queryBuilder();
		// Runs one query per id. Missing ids are skipped and the result follows the input order,
		// e.g. ids [a, b, c] with only a and c stored give the beans for a and c in that order.
		for (String strategy_id : strategyIds) {

			builder.where().eq("strategy_id", strategy_id);
			HeroStratBean heroStrategyBean = heroStratDao.queryForFirst(builder.prepare());
			if (heroStrategyBean != null) {
				heroStrategys.add(heroStrategyBean);
			}
		}
		return heroStrategys;
	}

	/**
	 * 根据strategyId查询
	 * 
	 * @param strategyIds
	 * @return
	 * @throws SQLException
	 */
	public List<HeroStratBean> queryByStrategyIds(List<String> strategyIds) throws SQLException {
			List<HeroStratBean> heroStrategys = null;
			QueryBuilder<HeroStratBean, String> whereBuilder = this.heroStratDao.queryBuilder();
			// A null or empty list returns null rather than an empty list. Otherwise a single IN
			// query returns the rows in whatever order the database yields them.
			if(strategyIds!=null&&strategyIds.size()!=0){
				whereBuilder.where().in("strategy_id", strategyIds);
				heroStrategys = this.heroStratDao.query(whereBuilder.prepare());
			}
			
		return heroStrategys;
	}
	/**
	 * 通过strategy_id 查询
	 * 
	 * @param strategyId
	 * @return
	 * @throws SQLException
	 */
	public HeroStratBean findByStrategyId(String strategyId) throws SQLException {
		HeroStratBean heroStrategy = null;
		QueryBuilder<HeroStratBean, String> builder = this.heroStratDao
				.queryBuilder();
		// A null strategyId returns null without querying.
		if (strategyId != null) {
			builder.where().eq("strategy_id", strategyId);
			heroStrategy = this.heroStratDao.queryForFirst(builder.prepare());
		}
		return heroStrategy;
	}

	/**
	 * 通过heroId 查询
	 * 
	 * @param heroId
	 * @return
	 * @throws SQLException
	 */
	public List<HeroStratBean> findByHeroId(String heroId) throws SQLException {
		List<HeroStratBean> heroStrategys = null;
		QueryBuilder<HeroStratBean, String> builder = this.heroStratDao
				.queryBuilder();
		// A null heroId returns null. Otherwise every stored strategy for that hero is returned,
		// which may be an empty list.
		if (heroId != null) {
			builder.where().eq("hero_id", heroId);
			heroStrategys = this.heroStratDao.query(builder.prepare());
		}
		return heroStrategys;
	}

	/**
	 * 获取当前用户收藏列表
	 * 
	 * @param userId
	 * @param page
	 * @param token
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 * @throws JSONException
	 */
	public HeroStratResponse fetchStrategies(String userId, String page,
			String token) throws HttpException, IOException, JSONException {
		// 从网络获取英雄攻略
		HeroStratResponse res = null;
		// Network and parse errors propagate to the caller, and page is passed to the API client
		// as a string.
		String strategyJson = this.networkClient.getStrategyCollectList(userId,
				page, token);

		// The hero id is passed as null because this response covers the strategies of many
		// heroes.
		res = this.jsonParser.parseHeroStrategiesForHero(strategyJson, null);
		return res;
	}

	/**
	 * 获取攻略
	 * 
	 * @param heroId
	 * @param userId
	 * @return
	 * @throws SQLException
	 * @throws HttpException
	 * @throws IOException
	 * @throws JSONException
	 */
	public HeroStratResponse fetchStrategy(String heroId, String userId)
			throws SQLException, HttpException, IOException, JSONException {

		// 从网络获取单条英雄攻略
		HeroStratResponse res = null;
		// Network and parse errors propagate, and nothing from the reply is stored here.
		String strategyJson = this.networkClient.getStrategy(heroId, userId);
		// Passes the requested id so the parser stamps it on every strategy as hero_id.
		res = this.jsonParser.parseHeroStrategiesForHero(strategyJson, heroId);

		return res;
	}
}
