/*
 * Describes one user account that is stored as a row of the ORMLite "account" table through the
 * column-name constants, and read from JSON by Gson, where the fields marked Expose take the keys
 * uid, nickname, email, access_token and avatar. Platform, the two login flags and the row id lack
 * that marking, so they come from setters or from the table. Both flags are shorts holding 0 or 1,
 * and newAccount hands out field-by-field copies.
 */
package com.tortatix.sdk_178.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 平台账户
 */
@DatabaseTable(tableName = "account")
public class Account implements Serializable, Cloneable {
    /**
     * 平台为自有平台
     */
    public static final short PLATFORM_178 = 0;
    /**
     *  平台为新浪微博.  (新浪微博)
     */
    public static final short PLATFORM_SINA = 1;
    /**
     * 平台为qq.   (qq)
     */
    public static final short PLATFORM_QQ = 2;
    /**
     * 平台为临时.   (临时账户)
     */
    public static final short PLATFORM_TEMP = -1;
    /**
     * 未登录
     */
    public static final int NOT_LOGIN = 0;
    /**
     * 账号登录
     */
    public static final int ACCOUNT_LOGIN = 1;
    /**
     * 游客登录
     */
    public static final int GUEST_LOGIN = 2;

    // 账户id
    public static final String USER_ID = "userId";
    // 用户名, 即邮箱地址
    public static final String USER_NAME = "userName";
    // 用户昵称 nickName
    public static final String NICK_NAME = "nick";
    // 头像路径
    public static final String AVATAR = "avatar";
    // 账户标识token, 用于登录
    public static final String ACCESS_TOKEN = "token";
    // 账户所属平台
    public static final String PLATFORM = "platform";

    /**
     * 当前登录账户标记
     */
    public static final String IS_CURRENT_LOGIN_ACCOUNT = "isCurrentLoginAccount";

    /**
     * 当前登录账户标记 - 非登录账户
     */
    public static final short IS_CURRENT_LOGIN_ACCOUNT_FALSE = 0;
    /**
     * 当前登录账户标记 - 登录账户
     */
    public static final short IS_CURRENT_LOGIN_ACCOUNT_TRUE = 1;

    /**
     * Column name for the flag that marks the account used in the previous login.
     */
    public static final String IS_LAST_LOGIN_ACCOUNT = "isLastLoginAccount";

    /**
     * 上一次登录账户标记 - 非登录账户
     */
    public static final short IS_LAST_LOGIN_ACCOUNT_FALSE = 0;
    /**
     * 上一次登录账户标记 - 登录账户
     */
    public static final short IS_LAST_LOGIN_ACCOUNT_TRUE = 1;

    // 主键, 自增长
    public static final String ID = "id";

    /**
     * Stays -1 until JSON, the table or setUserId supplies a value; the column is indexed for
     * lookups by user id.
     */
    @Expose
    @SerializedName("uid")
    @DatabaseField(columnName = USER_ID, index = true)
    private int userId = -1;

    @Expose
    @SerializedName("nickname")
    @DatabaseField(columnName = NICK_NAME)
    private String nick;

    @Expose
    @SerializedName("email")
    @DatabaseField(columnName = USER_NAME)
    private String userName;

    @Expose
    @SerializedName("access_token")
    @DatabaseField(columnName = ACCESS_TOKEN)
    private String token;

    /**
     * Expected to hold a PLATFORM_ constant; a new object starts at 0, which equals PLATFORM_178.
     */
    @DatabaseField(columnName = PLATFORM)
    private short platform;

    @Expose
    @SerializedName("avatar")
    @DatabaseField(columnName = AVATAR)
    private String avatar;

    /**
     * Starts at 0, the FALSE value; isCurrentLoginAccount() compares against 1 only, so a stored 2
     * reads as false.
     */
    @DatabaseField(columnName = IS_CURRENT_LOGIN_ACCOUNT)
    private short isCurrentLoginAccount;

    @DatabaseField(columnName = IS_LAST_LOGIN_ACCOUNT)
    private short isLastLoginAccount;

    /**
     * ORMLite fills this in on insert, so it is 0 on an account that was never saved.
     */
    @DatabaseField(columnName = ID, generatedId = true)
    private int id;

    /**
     * 创建新的账户
     * @param account
     * @return
     */
    public static Account newAccount(Account account) {
        // Returns null for a null argument. Otherwise it returns a shallow copy that keeps the id,
        // so the copy refers to the same table row. The catch cannot run because the class
        // implements Cloneable.
        Account copy = null;
        if( account != null ) {
            try {
                copy = (Account) account.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return copy;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone copies every field as it stands, including id and both login flags.
        return super.clone();
    }

    /**
     * 获取用户头像路径
     * @return  用户头像路径
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * 获取用户昵称
     * @return  用户昵称
     */
    public String getNick() {
        return nick;
    }

    /**
     * 获取账户所在平台
     * @return 账户所在平台. <br />
     *     <code>0: 自有平台   1: 新浪微博   2: qq</code>
     */
    public short getPlatform() {
        return platform;
    }

    /**
     * 获取账户标识token
     * @return 账户标志token
     */
    public String getToken() {
        return token;
    }

    /**
     * 获取用户id
     * @return 平台用户id
     */
    public int getUserId() {
        return userId;
    }

    /**
     * 获取平台用户名(邮箱地址)
     * @return 平台用户名
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 是否登录账号
     * @return 是否是当前登录账户
     */
    public boolean isCurrentLoginAccount() {
        return this.isCurrentLoginAccount == IS_CURRENT_LOGIN_ACCOUNT_TRUE;
    }

    /**
     * Returns the raw short, unlike isCurrentLoginAccount, so callers compare it with
     * IS_LAST_LOGIN_ACCOUNT_TRUE themselves.
     */
    public short isLastLoginAccount() {
        return isLastLoginAccount;
    }

    /**
     * 设置用户头像路径
     * @param avatar    用户头像路径
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * 设置用户主键id
     * @param id   主键id, 自增长
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 设置是否是登录账户
     * @param isCurrentLoginAccount   是否是登录账户. <br/>
     *                 <code>0: 否    1: 是    </code>
     */
    public void setIsCurrentLoginAccount(short isCurrentLoginAccount) {
        // Any short is accepted; only IS_CURRENT_LOGIN_ACCOUNT_TRUE (1) makes
        // isCurrentLoginAccount() return true.
        this.isCurrentLoginAccount = isCurrentLoginAccount;
    }

    public void setIsLastLoginAccount(short isLastLoginAccount) {
        this.isLastLoginAccount = isLastLoginAccount;
    }

    /**
     * 设置用户昵称
     * @param nick  用户昵称
     */
    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * 设置账户所在平台
     * @param platform 账户所在平台. <br/>
     *                 <code>0: 自有平台   1: 新浪微博   2: qq </code>
     */
    public void setPlatform(short platform) {
        this.platform = platform;
    }

    /**
     * 设置账户标识token
     * @param token  账户标识token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 设置用户id
     * @param userId 平台用户id
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * 设置账户名(邮箱)
     * @param userName 平台用户名
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Lists every stored field except avatar, and that includes the token.
        return "Account{" +
                "id=" + id +
                ", userId=" + userId +
                ", nick='" + nick + '\'' +
                ", userName='" + userName + '\'' +
                ", token='" + token + '\'' +
                ", platform=" + platform +
                ", isCurrentLoginAccount=" + isCurrentLoginAccount +
                ", isLastLoginAccount=" + isLastLoginAccount +
                '}';
    }
}
