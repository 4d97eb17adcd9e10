/*
 * Login states passed to OnLoginListener; logout uses the extra value 5.
 */
package com.tortatix.sdk_178;

public interface PlatformConstants {
    int STATE_DEFAULT = 0;
    int STATE_LOGIN_SUCCESS = 1;
    int STATE_ERROR = 2;
    int STATE_CANCEL = 3;
    int STATE_HIDDEN = 4;
}
