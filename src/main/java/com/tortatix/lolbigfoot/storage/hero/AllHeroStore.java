/*
 * Keeps the full hero list in a local ORMLite table of AlltheHeroBean rows and serves it filtered
 * by a tag. getHeroes chooses between the table and the network. queryLocalHeroes answers code 0
 * with rows, or code 1 when nothing matches. A miss, or any flag other than "1", hands the request
 * to fetchRemoteHeroes. That method downloads and parses the list, upserts every hero inside a
 * transaction and, for a specific tag, re-reads the filtered rows from the table. importHeroes
 * does the same transactional upsert from a JSON stream.
 */
package com.tortatix.lolbigfoot.storage.hero;

import android.content.Context;

import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.StreamUtils;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.parser.ResponseParser;
import com.tortatix.lolbigfoot.storage.DatabaseHelper;
import com.tortatix.lolbigfoot.storage.bean.AlltheHeroBean;
import com.tortatix.lolbigfoot.storage.model.HeroListResponse;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.Collection;
import java.util.List;

import org.apache.http.HttpException;
import org.json.JSONException;

public class AllHeroStore {

	private DatabaseHelper databaseHelper;
	private Context context;
	/**
	 * Set once by initDao in the constructor and used by every read and write below.
	 */
	private Dao<AlltheHeroBean,Integer> heroDao;
	private ApiClient networkClient;
	private ResponseParser jsonParser;
	
	
	public AllHeroStore(Context context,DatabaseHelper dh) {
		this.databaseHelper = dh;
		this.context = context;
		
		this.networkClient = new ApiClient();
		this.jsonParser = new ResponseParser();
		
		initDao();
	}

	/**
	 * Reads the whole stream as text, parses it and upserts each hero. Parse and database errors
	 * are only printed, so the caller cannot tell whether anything was written.
	 */
	public void importHeroes(InputStream is){
		HeroListResponse heros = new HeroListResponse();
		try {
			// If parsing throws, heros stays the response built above, and the null and size
			// checks below decide whether anything is written.
			heros = jsonParser.parseAllHeroes(StreamUtils.readToString(is));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if(heros!=null){
			if(heros.heroes!=null){
				if(heros.heroes.size()>0){
					// Autocommit is turned off and a savepoint opened before the loop, so the
					// upserts are committed by the two commits after the loop rather than one by
					// one. A null or empty list skips this block entirely.
					AndroidDatabaseConnection conn = new AndroidDatabaseConnection(databaseHelper.getWritableDatabase(), true);
					Savepoint savepoint = null;
					try{
						heroDao.setAutoCommit(conn, false);
						savepoint = conn.setSavePoint("heroPoint");
						
						for (AlltheHeroBean hero : heros.heroes) {
							// createOrUpdate inserts a hero whose id is not stored yet and updates
							// the row otherwise, so importing the same list twice still leaves one
							// row per hero id.
							heroDao.createOrUpdate(hero);
						}
						heroDao.commit(conn);
						conn.commit(savepoint);
					}catch(SQLException e){
						try {
							// The savepoint is rolled back first. If setSavePoint itself failed,
							// the savepoint is still null and the outer rollback is skipped.
							conn.rollback(savepoint);
							// 保存点已开启时，外层事务也要结束
							if (savepoint != null) {
								heroDao.rollBack(conn);
							}
						} catch (SQLException e1) {
							e1.printStackTrace();
						}
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * 请求Dao
	 */
	private void initDao(){
		try {
			heroDao = databaseHelper.getDao(AlltheHeroBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 本地查询或网络查询
	 * @param flag
	 * @return
	 * @throws SQLException
	 * @throws HttpException
	 * @throws IOException
	 * @throws JSONException
	 */
	public HeroListResponse getHeroes(String flag,String tag) throws SQLException, HttpException, IOException, JSONException
	{
		//获取网络数据标志
		boolean fetchFromRemote = false;
		HeroListResponse heros = new HeroListResponse();
		// Only flag "1" tries the table first and any other flag goes straight to the network. A
		// null flag throws NullPointerException here.
		if(flag.equals("1")){
			
			heros = queryLocalHeroes(tag);
			// Here code == 1 means the local query found no rows, so the network is tried.
			if(heros==null||heros.code==1){
				fetchFromRemote = true;
			}
		}else{
			fetchFromRemote = true;
		}
		// Without a connection the local answer is returned as it is. With flag "1" the caller may
		// then get code 1 and null heroes; with another flag it gets the default response built
		// above.
		if(fetchFromRemote && LOLApplication.isNetworkConnected(context)){
			heros = fetchRemoteHeroes(tag);
		}	
		return heros;
	}
	
	/**
	 * 查询本地英雄列表
	 * 
	 * @return
	 * @throws SQLException
	 */
	private HeroListResponse queryLocalHeroes(String tag) throws SQLException{
		// code is 0 with the matching heroes on success, or 1 with null heroes when nothing
		// matched.
		HeroListResponse lrHeros = new HeroListResponse();
		
		QueryBuilder<AlltheHeroBean,Integer> queryBuilder = heroDao.queryBuilder();
		// A null tag or 全部 selects every row. Any other tag is matched as a substring of
		// hero_tags, e.g. tag "mid" becomes LIKE '%mid%' and matches a stored "top,mid".
		if(tag!=null&&!tag.equals("全部")){
			queryBuilder.where().like("hero_tags", "%"+tag+"%");
		}
		List<AlltheHeroBean> heros = heroDao.query(queryBuilder.prepare());
		
		final Collection<AlltheHeroBean> allHeroes = heroDao.queryForAll();
		Integer heroCount = allHeroes==null?0:heroDao.queryForAll().size();
		// The outcome depends on the filtered list: 3 matching rows give code 0 with those rows,
		// and 0 rows give code 1 with null heroes.
		if(heros!=null&&heros.size() > 0 && heroCount!=null)
		{
			lrHeros.heroes = heros;
			lrHeros.code=0;
			lrHeros.message="success";
		}else
		{
			lrHeros.heroes = null;
			lrHeros.code=1;
			lrHeros.message="no data in db";
		}
		return lrHeros;
	}

	/**
	 * 获取远程英雄列表
	 * @param tag 
	 * 
	 * @return
	 * @throws SQLException
	 * @throws IOException 
	 * @throws HttpException 
	 * @throws JSONException 
	 */
	private HeroListResponse fetchRemoteHeroes(String tag) throws SQLException,
			HttpException, IOException, JSONException {
		HeroListResponse heros = null;
		HeroListResponse lrHeros = new HeroListResponse();
		// A null tag returns null without any network call.
		if(tag!=null){
			String heroJson=networkClient.getAllHeros();
			heros = this.jsonParser.parseAllHeroes(heroJson);
			// A null or empty parsed list is returned unchanged and nothing is written.
			if (heros != null&&heros.heroes!=null) {
				if (heros.heroes.size() > 0) {
					AndroidDatabaseConnection conn = new AndroidDatabaseConnection(
							this.databaseHelper.getWritableDatabase(), true);
					Savepoint savepoint = null;
					try {
						this.heroDao.setAutoCommit(conn, false);
						savepoint = conn.setSavePoint("heroPoint");

						for (AlltheHeroBean hero : heros.heroes) {
							this.heroDao.createOrUpdate(hero);
						}
						this.heroDao.commit(conn);
						conn.commit(savepoint);
					} catch (SQLException e) {
						try {
							conn.rollback(savepoint);
							// 保存点已开启时，外层事务也要结束
							if (savepoint != null) {
								heroDao.rollBack(conn);
							}
						} catch (SQLException e1) {
							e1.printStackTrace();
						}
						e.printStackTrace();
		
					}
					// 按标签筛选，与本地查询相同
					if(!tag.equals("全部")){
						heros = queryLocalHeroes(tag);
					}
				}
			}
		}
		return heros;
	}
}
