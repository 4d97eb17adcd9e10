package com.tortatix.sdk_178;

/**
 * 标记接口
 */
public interface PlatformTag {
}
