/*
 * Carries one comment or reply as plain public strings with no database or JSON annotations;
 * is_reply, like_num and timestamp stay text and must be parsed before they are used as a flag, a
 * count or a time.
 */
package com.tortatix.lolbigfoot.storage.bean;

import java.io.Serializable;

public class CommentBean implements Serializable {
    /**
     * 版本号
     */
    private static final long serialVersionUID = -8140858835498839292L;

    /**
     * 评论id
     */
    public String id;

    /**
     * 是否为回复
     */
    public String is_reply;

    /**
     * 回复的用户名
     */
    public String reply_name;

    /**
     * 评论发表者ID
     */
    public String user_id;
    public String user_name;
    public String user_avator;
    public String timestamp;
    public String like_num;

    /**
     * 评论内容
     */
    public String content;

}
