package com.tortatix.lolbigfoot.app;

/**
 * 应用异常
 */
public class AppException extends Exception {
}
