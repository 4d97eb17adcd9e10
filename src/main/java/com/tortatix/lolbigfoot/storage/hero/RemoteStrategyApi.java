/*
 * Wraps three comment-related network calls. Each sends its request through ApiClient and parses
 * the reply with ResponseParser. JSON, HTTP and IO errors are printed and swallowed, so the two
 * fetch methods return null and postComment returns false on any failure. The calls share only the
 * two helpers built in the constructor.
 */
package com.tortatix.lolbigfoot.storage.hero;

import android.util.Log;

import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.parser.ResponseParser;
import com.tortatix.lolbigfoot.storage.model.CommentListData;
import com.tortatix.lolbigfoot.storage.model.CommentThreadPage;

import java.io.IOException;

import org.apache.http.HttpException;
import org.json.JSONException;

public class RemoteStrategyApi {

	private ApiClient networkClient;
	private ResponseParser jsonParser;

	public RemoteStrategyApi() {
		this.networkClient = new com.tortatix.lolbigfoot.network.ApiClient();
		this.jsonParser = new com.tortatix.lolbigfoot.parser.ResponseParser();
	}

	public CommentThreadPage fetchCommentThreads(String token32, String count,
			String page, String uid, String accessToken) {
		// Stays null if the request or parsing fails.
		CommentThreadPage pageData = null;
		try {
			String jsonStringData = this.networkClient.getResource(token32,
					count, page, uid, accessToken);
			pageData = this.jsonParser.parseCommentThreads(jsonStringData);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return pageData;
	}

	/**
	 * 获取攻略评论
	 * 
	 * @param tweetId
	 * @param count
	 * @param page
	 * @param uid
	 * @param accessToken
	 * @return
	 */
	public CommentListData fetchComments(String tweetId,
			String count, String page, String uid, String accessToken) {
		// Stays null if the request or parsing fails, so callers must check before using the list.
		CommentListData commentList = null;
		try {
			String jsonStrData = this.networkClient.getTweet(tweetId,
					count, page, uid, accessToken);
			commentList = this.jsonParser.parseComments(jsonStrData);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return commentList;

	}

	public boolean postComment(String token32, String uid,
			String accessToken, String content, String timestamp, String tweetId,
			String commentId) {

		boolean isSuccess = false;
		try {
			String jsonStringData = this.networkClient.postComment(
					token32, uid, accessToken, content, timestamp, tweetId,
					commentId);

			// Success is whatever the parser reads from the reply. The raw JSON is logged only
			// after parsing succeeds, so a parse failure logs nothing here.
			isSuccess = this.jsonParser.isSuccess(jsonStringData);
			Log.e("postCommentJson", jsonStringData);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return isSuccess;
	}
}
