/*
 * Downloads one hero's detail JSON and parses it, passing hero_id to the parser with the text.
 * This path neither reads nor writes the local database.
 */
package com.tortatix.lolbigfoot.storage.hero;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.parser.ResponseParser;
import com.tortatix.lolbigfoot.storage.DatabaseHelper;
import com.tortatix.lolbigfoot.storage.model.HeroDetailData;
import com.tortatix.lolbigfoot.storage.bean.PropertyBean;
import com.tortatix.lolbigfoot.storage.bean.SkillBean;

import java.io.IOException;
import java.sql.SQLException;

import org.apache.http.HttpException;
import org.json.JSONException;

public class HeroDetailStore {
	private DatabaseHelper databaseHelper;
	private Context context;
	private Dao<SkillBean, Integer> skillDao;
	private Dao<PropertyBean, Integer> propertyDao;
	private ApiClient networkClient;
	private ResponseParser jsonParser;

	public HeroDetailStore(Context context, DatabaseHelper dh) {
		this.databaseHelper = dh;
		this.context = context;

		this.networkClient = new ApiClient();
		this.jsonParser = new ResponseParser();
	}

	/**
	 * 请求Dao
	 */
	private void initDaos() {
		// The property DAO is fetched first; if that throws, the skill DAO lookup is skipped as
		// well.
		try {
			this.propertyDao = this.databaseHelper
					.getDao(PropertyBean.class);
			this.skillDao = this.databaseHelper.getDao(SkillBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取网络英雄
	 * 
	 * @param hero_id
	 * @return
	 * @throws SQLException
	 * @throws HttpException
	 * @throws IOException
	 * @throws JSONException
	 */
	public HeroDetailData fetchHeroDetail(String hero_id)
			throws SQLException, HttpException, IOException, JSONException {
		HeroDetailData heroDetailData = null;
		// Network and parse errors propagate to the caller, and the result is whatever
		// parseHeroDetail builds from this JSON.
		String heroDetailJson = this.networkClient.getHeroDetail(hero_id);
		heroDetailData = this.jsonParser.parseHeroDetail(heroDetailJson, hero_id);

		return heroDetailData;
	}
}
