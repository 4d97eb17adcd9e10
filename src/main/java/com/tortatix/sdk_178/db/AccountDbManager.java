/*
 * Process-wide singleton that opens the ORMLite helper on demand, runs one AccountDao operation,
 * and releases the helper again. Every public method follows the pattern acquire, call the DAO,
 * release in finally, and turns a SQLException into a log line plus a null or false result. The
 * reference count lets nested calls share one open helper, for example updateAccount calling
 * deleteAccount. The helper is returned only when the count falls to zero. Multi-step changes run
 * inside a SQLite transaction on the writable database taken at acquire time.
 */
package com.tortatix.sdk_178.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.tortatix.sdk_178.bean.Account;

import java.sql.SQLException;
import java.util.List;

public class AccountDbManager {

    private final static String TAG = AccountDbManager.class.getSimpleName();

    /**
     * Overwritten on every getInstance call; acquireHelper and the DAO's flag lookups read it.
     */
    private static Context appContext;
    private static AccountDbManager instance;

    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    private AccountDao accountDao;

    /**
     * Outstanding acquireHelper calls; the helper is released when this reaches zero or below.
     */
    private int refCount;


    /**
     * Keeps the application context rather than the caller's, and the class lock ensures the
     * instance is created once.
     */
    public static synchronized AccountDbManager getInstance(Context context) {
        appContext = context.getApplicationContext();
        if (instance == null) {
            instance = new AccountDbManager();
        }
        return instance;
    }

    // reference-counted access to the shared helper
    private synchronized void acquireHelper() throws SQLException {
        // Counting before opening keeps the count balanced, because callers always call
        // releaseHelper in finally, even when opening throws.
        refCount++;
        // Only the first acquirer opens the helper, takes the writable database and builds the
        // DAO.
        if (dbHelper == null) {
            dbHelper = OpenHelperManager.getHelper(appContext, DatabaseHelper.class);
            database = dbHelper.getWritableDatabase();
            accountDao = new AccountDao(dbHelper);
        }
    }

    private synchronized void releaseHelper() {
        refCount--;
        // The last release hands the helper back to OpenHelperManager and drops the database
        // reference; the next acquire reopens both.
        if (refCount <= 0) {
            if (dbHelper != null) {
                OpenHelperManager.releaseHelper();
                database = null;
                dbHelper = null;
            }
        }
    }

    public final synchronized Account getCurrentLoginAccount() {
        Account account = null;
        try {
            acquireHelper();
            account = accountDao.findCurrentLoginAccount();
        } catch (SQLException e) {
            Log.e(TAG, "error when getCurrentLoginAccount : " + e.getMessage());
        } finally {
            releaseHelper();
        }
        return account;
    }

    public final boolean deleteAccount(int userId) {
        boolean result = false;
        try {
            acquireHelper();
            // True only when at least one row was deleted; false when none matched or on a SQL
            // error.
            result = accountDao.deleteByUserId(userId) > 0;
        } catch (SQLException e) {
            Log.e(TAG, "error when deleteAccount : " + e.getMessage());
        } finally {
            releaseHelper();
        }
        return result;
    }

    public final boolean clearToken(Account account) {
        boolean result = false;
        try {
            acquireHelper();
            // The token is cleared by writing an empty string to it.
            result = accountDao.updateToken(account.getUserId(), "") > 0;
        } catch (SQLException e) {
            Log.e(TAG, "error when clearToken : " + e.getMessage());
        } finally {
            releaseHelper();
        }
        return result;
    }

    public final synchronized List<Account> getAccountList() {
        List<Account> result = null;
        try {
            acquireHelper();
            result = accountDao.findAccountList(appContext);
        } catch (SQLException e) {
            Log.e(TAG, "error when getAccountList : " + e.getMessage());
        } finally {
            releaseHelper();
        }
        // Null signals an error.
        return result;
    }

    public final boolean updateAccount(Account account) {
        boolean result = false;
        try {
            acquireHelper();
            // replace any stored row of this user, in the transaction so a failed insert keeps it
            database.beginTransaction();
            // deleteAccount runs its own acquire and release; the count raised above keeps the
            // helper and database open through it.
            deleteAccount(account.getUserId());
            // Returning here skips setTransactionSuccessful, so endTransaction in finally rolls
            // the delete back and the stored row is kept.
            if (accountDao.insert(account) <= 0) {
                return false;
            }
            // Only other users' rows are unflagged, so a newly inserted current account stays the
            // only current one.
            accountDao.clearCurrentLoginAccount(account);
            database.setTransactionSuccessful();
            result = true;
        } catch (SQLException e) {
            Log.e(TAG, "error when updateAccount : " + e.getMessage());
        } finally {
            // Skipped when acquireHelper failed before a database was set, since no transaction
            // was begun then.
            if (database != null) {
                database.endTransaction();
            }
            releaseHelper();
        }
        return result;
    }

    public final Account getLastLoginAccount() {
        Account lastLoginAccount = null;
        try {
            acquireHelper();
            lastLoginAccount = accountDao.findLastLoginAccount(appContext);
        } catch (SQLException e) {
            Log.e(TAG, "error when getLastLoginAccount : " + e.getMessage());
        } finally {
            releaseHelper();
        }
        return lastLoginAccount;
    }

    public final boolean setAccountLogout(Account account) {
        boolean accountLogout = false;

        // A null account returns false with no database work.
        if (account != null) {
            try {
                acquireHelper();
                database.beginTransaction();
                // Only when this user's current flag was actually cleared is it marked last-login;
                // both updates commit together.
                accountLogout = accountDao.setAccountLoggedOut(account) > 0;
                if (accountLogout) {
                    accountDao.setLastLoginAccount(account);
                }
                database.setTransactionSuccessful();
            } catch (SQLException e) {
                Log.e(TAG, "error when setAccountLogout : " + e.getMessage());
                // The exception skips setTransactionSuccessful, so both updates roll back and the
                // result is reset to match.
                accountLogout = false;
            } finally {
                if (database != null) {
                    database.endTransaction();
                }
                releaseHelper();
            }
        }
        return accountLogout;
    }
}
