/*
 * Opens the SQLite database file named under DbConfig.dbDir at schema version 1 and, on first
 * creation, creates one table for each class in DbConfig.tableClasses. The upgrade and downgrade
 * hooks do nothing, so a version change leaves the existing tables as they are.
 */
package com.tortatix.sdk_178.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    public DatabaseHelper(Context context) {
        // The path is plain concatenation, so setDbDir must run before the first helper is built,
        // with a value ending in a separator.
        super(context, DbConfig.dbDir + "portal_sdk_2.db", null, 1);
    }


    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            for (Class<?> tableClass : DbConfig.tableClasses) {
                TableUtils.createTable(connectionSource, tableClass);
            }
        } catch (SQLException e) {
            // A failed table creation is rethrown unchecked, which aborts the database open.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
