/*
 * Gson model for a single comment's detail. It does not extend BaseResponse but declares the same
 * code and msg keys itself. Its result object maps the author's nickname, link, avatar and vip
 * mark, the creation time, the text, and the tweet, resource and comment ids, all as strings with
 * read-only getters.
 */
package com.tortatix.lolbigfoot.storage.model;

import com.google.gson.annotations.SerializedName;

public class CommentDetailResponse {
	
	@SerializedName("code")
	private String code;
	
	@SerializedName("result")
	private CommentDetail result;
	
	@SerializedName("msg")
	private String msg;

	public String getCode() {
		return code;
	}

	public CommentDetail getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}
	
	public class CommentDetail {

		@SerializedName("user_nickname")
		private String userNickname;
		@SerializedName("user_url")
		private String userUrl;
		@SerializedName("user_avatar")
		private String userAvatar;
		@SerializedName("user_vip")
		private String userVip;
		/**
		 * Stored as the raw string from the reply; no date parsing happens here.
		 */
		@SerializedName("create_time")
		private String createTime;
		@SerializedName("content")
		private String content;
		@SerializedName("tweet_id")
		private String tweetId;
		@SerializedName("resource_id")
		private String resourceId;
		@SerializedName("comment_id")
		private String commentId;
		
		public String getCommentId() {
			return commentId;
		}
		
		public String getUserNickname() {
			return userNickname;
		}
		public String getUserUrl() {
			return userUrl;
		}
		public String getUserAvatar() {
			return userAvatar;
		}
		public String getUserVip() {
			return userVip;
		}
		public String getCreateTime() {
			return createTime;
		}
		public String getContent() {
			return content;
		}
		public String getTweetId() {
			return tweetId;
		}
		public String getResourceId() {
			return resourceId;
		}
	}
	
}
