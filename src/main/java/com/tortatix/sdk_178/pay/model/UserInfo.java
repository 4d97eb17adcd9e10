/*
 * Holds the user id and access token passed to PayManager.startPay.
 */
package com.tortatix.sdk_178.pay.model;

public class UserInfo {

    private int userId;

    /**
     * Unlike the text fields of AppInfo and Order, this starts as null until setUserToken is
     * called.
     */
    private String userToken;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int id) {
        userId = id;
    }

    public void setUserToken(String token) {
        userToken = token;
    }

    public String getUserToken() {
        return userToken;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "userId=" + userId +
                ", userToken='" + userToken + '\'' +
                '}';
    }
}
