/*
 * Constants naming the SQLite file and schema version that DatabaseHelper opens.
 */
package com.tortatix.lolbigfoot.storage;

public class DatabaseConfig {
	public final static String databaseName = "lolbigfoot.db";//数据库名
	public final static int version = 2;//数据库版本号
}
