package com.tortatix.lolbigfoot.storage.hero;

import android.util.Log;

import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.parser.ResponseParser;
import com.tortatix.lolbigfoot.storage.model.CommentListData;
import com.tortatix.lolbigfoot.storage.model.CommentThreadPage;

import java.io.IOException;

import org.apache.http.HttpException;
import org.json.JSONException;

/**
 * Network calls for strategy threads and comments. Each method returns null or false instead of
 * throwing.
 */
public class RemoteStrategyApi {

	private ApiClient networkClient;
	private ResponseParser jsonParser;

	public RemoteStrategyApi() {
		this.networkClient = new com.tortatix.lolbigfoot.network.ApiClient();
		this.jsonParser = new com.tortatix.lolbigfoot.parser.ResponseParser();
	}

	/**
	 * Returns null on any network or parse failure.
	 */
	public CommentThreadPage fetchStrategy(String user_id, String token,
			String type, String page, String count) {
		CommentThreadPage pageData = null;
		try {
			String jsonStringData = this.networkClient.getResource(user_id,
					token, type, page, count);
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
	 * @param strategy_id
	 * @param user_id
	 * @param token
	 * @param page
	 * @param count
	 * @return
	 */
	public CommentListData fetchStrategyDetail(String strategy_id,
			String user_id, String token, String page, String count) {
		CommentListData commentList = null;
		try {
			String jsonStrData = this.networkClient.getTweet(strategy_id,
					user_id, token, page, count);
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

	/**
	 * Returns false on any network or parse failure. The raw response is logged only when parsing
	 * succeeded.
	 */
	public boolean postComment(String spirit_type, String common_id,
			String parent_id, String content, String user_id, String token,
			String subtitle) {

		boolean isSuccess = false;
		try {
			String jsonStringData = this.networkClient.postComment(
					spirit_type, common_id, parent_id, content, user_id, token,
					subtitle);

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
