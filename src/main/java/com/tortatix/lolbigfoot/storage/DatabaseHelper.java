/*
 * Opens the app's SQLite database through ORMLite and keeps its five bean tables matched to
 * DatabaseConfig.version. Android calls onCreate on first open to build every table, and calls
 * onUpgrade when the stored version is older. onUpgrade drops all five tables and rebuilds them
 * through onCreate, so saved rows are lost on each version bump.
 */
package com.tortatix.lolbigfoot.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.tortatix.lolbigfoot.storage.bean.AlltheHeroBean;
import com.tortatix.lolbigfoot.storage.bean.CollectListBean;
import com.tortatix.lolbigfoot.storage.bean.CollectStratDetailBean;
import com.tortatix.lolbigfoot.storage.bean.HeroStratBean;
import com.tortatix.lolbigfoot.storage.bean.SelectedHeroBean;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	public DatabaseHelper(Context context) {
		// Raising DatabaseConfig.version is what makes Android run onUpgrade on the next open.
		super(context, DatabaseConfig.databaseName, null, DatabaseConfig.version);
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource) {
		// Failures are only logged: if one table fails, the tables after it are not created and no
		// exception reaches the caller.
		try {
			Log.e(DatabaseHelper.class.getName(), "开始创建数据库");
			TableUtils.createTable(connectionSource, AlltheHeroBean.class);
			TableUtils.createTable(connectionSource, SelectedHeroBean.class);
			TableUtils.createTable(connectionSource, CollectListBean.class);
			TableUtils.createTable(connectionSource, CollectStratDetailBean.class);
			TableUtils.createTable(connectionSource, HeroStratBean.class);
			Log.e(DatabaseHelper.class.getName(), "创建数据库成功");
		} catch (Exception e) {
			Log.e(DatabaseHelper.class.getName(), "创建数据库失败", e);
			e.printStackTrace();
		}
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// The true flag makes ORMLite ignore errors, so a missing table does not stop the
			// other drops.
			TableUtils.dropTable(connectionSource, AlltheHeroBean.class, true);
			TableUtils.dropTable(connectionSource, SelectedHeroBean.class, true);
			TableUtils.dropTable(connectionSource, CollectListBean.class, true);
			TableUtils.dropTable(connectionSource, CollectStratDetailBean.class, true);
			TableUtils.dropTable(connectionSource, HeroStratBean.class, true);
			onCreate(database, connectionSource);
			
			Log.e(DatabaseHelper.class.getName(), "更新数据库成功");
		} catch (Exception e) {
			Log.e(DatabaseHelper.class.getName(), "更新数据库失败", e);
			e.printStackTrace();
		}
		
	}

	@Override
	public void close() {
		super.close();
	}


}
