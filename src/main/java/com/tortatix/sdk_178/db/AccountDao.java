/*
 * Wraps an ORMLite runtime-exception DAO for the Account table and gives the manager layer the
 * row-level queries and updates it needs. Each method builds a fresh delete, update or query
 * builder against column names written as strings, so those strings must match the Account column
 * names. The update methods keep the isCurrentLoginAccount and isLastLoginAccount flags pointing
 * at one user by setting the flag on that user and clearing it on the others. Temporary-platform
 * rows are filtered out unless the is_temp_account_show flag read through AppInfoStore is set.
 */
package com.tortatix.sdk_178.db;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.tortatix.sdk_178.AppInfoStore;
import com.tortatix.sdk_178.bean.Account;

import java.sql.SQLException;
import java.util.List;

public final class AccountDao {

    private RuntimeExceptionDao<Account, Integer> accountDao;
    private DatabaseHelper dbHelper;

    public AccountDao(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;

        // The DAO is looked up from the helper passed in, once per instance.
        if (accountDao == null) {
            accountDao = this.dbHelper.getRuntimeExceptionDao(Account.class);
        }
    }

    /**
     * Removes every row with this userId, not just one, and returns the deleted count; 0 means
     * nothing matched.
     */
    public final int deleteByUserId(int userId) throws SQLException {
        DeleteBuilder<Account, Integer> deleteBuilder = accountDao.deleteBuilder();
        deleteBuilder.where().eq("userId", userId);
        return deleteBuilder.delete();
    }

    /**
     * Overwrites the token on all rows of the user and returns how many rows changed.
     */
    public final int updateToken(int userId, String token) throws SQLException {
        UpdateBuilder<Account, Integer> updateBuilder = accountDao.updateBuilder();
        updateBuilder.updateColumnValue("token", token).where().eq("userId", userId);
        return updateBuilder.update();
    }

    public final int insert(Account account) {
        return accountDao.create(account);
    }

    /**
     * Returns the first row flagged as current, or null when none is flagged; no ordering is
     * applied, so with several flagged rows the pick is not defined here.
     */
    public final Account findCurrentLoginAccount() throws SQLException {
        QueryBuilder<Account, Integer> queryBuilder = accountDao.queryBuilder();
        queryBuilder.where().eq("isCurrentLoginAccount", Account.IS_CURRENT_LOGIN_ACCOUNT_TRUE);
        return queryBuilder.queryForFirst();
    }

    public final List<Account> findAccountList(Context appContext) throws SQLException {
        QueryBuilder<Account, Integer> qb = accountDao.queryBuilder();
        // temporary accounts (platform -1) are hidden unless the flag is set
        if (!AppInfoStore.getFlag(appContext, "is_temp_account_show")) {
            qb.where().ne("platform", Account.PLATFORM_TEMP);
        }
        // Descending id, so the most recently inserted accounts come first.
        qb.orderBy("id", false);
        return qb.query();
    }

    /**
     * Clears the flag only on other users' rows, so the given account is left as the single
     * current one if it is flagged; returns the number of rows cleared.
     */
    public final int clearCurrentLoginAccount(Account account) throws SQLException {
        UpdateBuilder<Account, Integer> updateBuilder = accountDao.updateBuilder();
        updateBuilder.updateColumnValue("isCurrentLoginAccount", Account.IS_CURRENT_LOGIN_ACCOUNT_FALSE).where().ne("userId", account.getUserId()).and().eq("isCurrentLoginAccount", Account.IS_CURRENT_LOGIN_ACCOUNT_TRUE);
        return updateBuilder.update();
    }

    public final Account findLastLoginAccount(Context appContext) throws SQLException {
        QueryBuilder<Account, Integer> queryBuilder = accountDao.queryBuilder();
        // Matches a row that is not current but is marked last-login; with the flag off, the
        // temp-platform condition is ANDed on as well.
        Where<Account, Integer> where = queryBuilder.where().eq("isCurrentLoginAccount", Account.IS_CURRENT_LOGIN_ACCOUNT_FALSE).and().eq("isLastLoginAccount", Account.IS_LAST_LOGIN_ACCOUNT_TRUE);
        if (!AppInfoStore.getFlag(appContext, "is_temp_account_show")) {
            where.and().ne("platform", Account.PLATFORM_TEMP);
        }
        return queryBuilder.queryForFirst();
    }

    public final int setAccountLoggedOut(Account account) throws SQLException {
        UpdateBuilder<Account, Integer> updateBuilder = accountDao.updateBuilder();
        updateBuilder.updateColumnValue("isCurrentLoginAccount", Account.IS_CURRENT_LOGIN_ACCOUNT_FALSE).where().eq("userId", account.getUserId());
        return updateBuilder.update();
    }

    /**
     * Two separate updates run: first this user is marked, then every other user is unmarked. Only
     * the first count is returned, so 0 means the user has no row even though the others were
     * still cleared.
     */
    public final int setLastLoginAccount(Account account) throws SQLException {
        UpdateBuilder<Account, Integer> updateBuilder = accountDao.updateBuilder();
        updateBuilder.updateColumnValue("isLastLoginAccount", Account.IS_LAST_LOGIN_ACCOUNT_TRUE).where().eq("userId", account.getUserId());
        int affectedRows = updateBuilder.update();

        updateBuilder = accountDao.updateBuilder();
        updateBuilder.updateColumnValue("isLastLoginAccount", Account.IS_LAST_LOGIN_ACCOUNT_FALSE).where().ne("userId", account.getUserId());
        updateBuilder.update();

        return affectedRows;
    }
}
