/*
 * Holds static database settings that DatabaseHelper reads: the directory prefix of the database
 * file and the ORMLite classes to create as tables.
 */
package com.tortatix.sdk_178.db;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;
import com.tortatix.sdk_178.bean.Account;

public final class DbConfig extends OrmLiteConfigUtil {

    public static String dbDir = null;

    public static Class<?>[] tableClasses = new Class[] {
            Account.class
    };

    public static void setDbDir(String dbDir) {
        DbConfig.dbDir = dbDir;
    }
}
