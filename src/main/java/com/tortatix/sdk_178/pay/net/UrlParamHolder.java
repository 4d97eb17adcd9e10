package com.tortatix.sdk_178.pay.net;

/**
 * 收银台URL参数; OrderUrlBuilder keeps one and reads nothing from it.
 */
final class UrlParamHolder {
}
