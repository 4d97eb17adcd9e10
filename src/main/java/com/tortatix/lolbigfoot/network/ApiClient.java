/*
 * Builds the form fields for each server call and posts them through one HttpHelper, returning the
 * raw response body for the caller to parse. Every method follows the same steps: clear the shared
 * params list, add its name/value pairs in order, then call httpPost with a fixed endpoint URL. A
 * non-200 status therefore surfaces as an HttpException, and a transport failure as an
 * IOException. Because the list is one field reused by all methods, calls on the same instance
 * must run one at a time. Most game endpoints take user_id and token, while the microblog
 * endpoints take uid and access_token, and postComment also adds a computed sign.
 */
package com.tortatix.lolbigfoot.network;

import android.util.Log;

import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.SignUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpException;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * ApiClient：api接口层
 * 所有http请求都在该类中实现
 * */
public class ApiClient {
	/**
	 * Form field names shared by several requests; every request that uses one of these sends the
	 * field under exactly this name.
	 */
	private final String userIdKey = "user_id";
	private final String tokenKey = "token";
	private final String strategyIdKey = "strategy_id";

	private final String addressKey = "address";
	private final String suggestKey = "suggest";
	private final String pageKey = "page";
	private final String prizeTypeKey = "prize_type";
	private final String coinCountKey = "coin_count";
	private final String prizeIdKey = "prize_id";
	private final String prizeCostKey = "prize_cost";

	/**
	 * Reused by every request method, and each one clears it first so fields from an earlier call
	 * never carry into the next; two calls overlapping on one instance would overwrite each
	 * other's fields.
	 */
	private List<NameValuePair> params = new ArrayList<NameValuePair>();
	private List<NameValuePair> filepathes = new ArrayList<NameValuePair>();

	/**
	 * Created once per ApiClient, so all of this instance's requests go through the one pooled
	 * client that HttpHelper builds in its constructor.
	 */
	private HttpHelper httpHelper;

	public ApiClient() {
		httpHelper = new HttpHelper();
	}

	/**
	 * 签到状态
	 * @param userId 用户id
	 * @param token 用户token
	 * */
	public String getSignState(String userId, String token)
			throws IOException, HttpException {
		// Posts user_id then token; the response body is returned unparsed, and a non-200 reply
		// becomes an HttpException from httpPost rather than a string.
		params.clear();
		params.add(new BasicNameValuePair(userIdKey, userId));
		params.add(new BasicNameValuePair(tokenKey, token));
		return httpHelper.httpPost(params, "http://game-api.example/api/lol/sign_state");
	}

	public String getActivityList(String userId, String token, String version,
			String deviceType) throws IOException, HttpException {
		// Four fields in this order: user_id, token, version, device_type; the two extra values
		// are posted exactly as the caller passes them.
		params.clear();
		params.add(new BasicNameValuePair(userIdKey, userId));
		params.add(new BasicNameValuePair(tokenKey, token));
		params.add(new BasicNameValuePair("version", version));
		params.add(new BasicNameValuePair("device_type", deviceType));
		return httpHelper.httpPost(params, "http://game-api.example/api/lol/activitylist");
	}

	/**
	 * 所有可兑换的奖品
	 * @return
	 */
	public String getPrizeList() throws IOException, HttpException {
		// Clearing with no adds posts an empty form body, so the request still goes out as a POST
		// with no fields.
		params.clear();
		return httpHelper.httpPost(params, "http://game-api.example/api/lol/prizelist");
	}

	/**
	 * 我的奖品列表
	 * @param userId 用户id
	 * @param token 用户token
	 * @return
	 */
	public String getMyPrize(String userId, String token) throws IOException,
			HttpException {
		// Same credential pair as getSignState; only the endpoint differs.
		params.clear();
		params.add(new BasicNameValuePair(userIdKey, userId));
		params.add(new BasicNameValuePair(tokenKey, token));
		return httpHelper.httpPost(params, "http://game-api.example/api/lol/myprize");
	}

	/**
	 * 获取收藏列表
	 * @param userId 用户id
	 * @param token 用户token
	 * @return
	 */
	public String getUserCollectList(String userId, String token)
			throws HttpException, IOException {
		// Credentials only, with no page field, unlike getStrategyCollectList.
		params.clear();
		params.add(new BasicNameValuePair(userIdKey, userId));
		params.add(new BasicNameValuePair(tokenKey, token));
		return httpHelper.httpPost(params, "http://game-api.example/api/lol/getusercollectlist");
	}

	/**
	 * 获取攻略收藏列表
	 * @param userId 用户id
	 * @param page 请求的页码
	 * @param token 用户token
	 * @return
	 */
	public String getStrategyCollectList(String userId, String page, String token)
			throws HttpException, IOException {
		// The page number travels as a string and is posted as given; the literal "token" used
		// here is the same name as tokenKey.
		params.clear();
		params.add(new BasicNameValuePair(userIdKey, userId));
		params.add(new BasicNameValuePair(pageKey, page));
		params.add(new BasicNameValuePair("token", token));
		return httpHelper.httpPost(params,
				"http://game-api.example/api/lol/stragetycollectlist");
	}

	/**
	 * 签到
	 * @param userId 用户id
	 * @param type
	 * @param token 用户token
	 * @return
	 */
	public String signIn(String userId, String type, String token)
			throws HttpException, IOException {
		params.clear();
		// The type value is posted as given, ahead of the credentials.
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair(userIdKey, userId));
		params.add(new BasicNameValuePair(tokenKey, token));
		return httpHelper.httpPost(params, "http://game-api.example/api/lol/signin");
	}

	/**
	 * 获取金币数
	 * @param userId
	 * @param token
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 */
	public String getCoinCount(String userId, String token)
			throws HttpException, IOException {
		params.clear();
		params.add(new BasicNameValuePair(userIdKey, userId));
		params.add(new BasicNameValuePair(tokenKey, token));
		// The body is kept in a local so it can be written to the error log with the user id
		// before being returned unchanged.
		String json = httpHelper.httpPost(params, "http://game-api.example/api/lol/coincount");
		Log.e("getCoinCount", userId + " " + json);
		return json;
	}

	/**
	 * 兑换奖品
	 * @param userId
	 * @param token
	 * @param coinCount 携带的金币
	 * @param prizeId 奖品id
	 * @param prizeCost
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 */
	public String buyPrize(String userId, String token, String coinCount,
			String prizeId, String prizeCost) throws HttpException, IOException {
		// All five values, including the coin count and prize cost, are sent as strings exactly as
		// given; no amount is checked or computed here.
		params.clear();
		params.add(new BasicNameValuePair(userIdKey, userId));
		params.add(new BasicNameValuePair(tokenKey, token));
		params.add(new BasicNameValuePair(coinCountKey, coinCount));
		params.add(new BasicNameValuePair(prizeIdKey, prizeId));
		params.add(new BasicNameValuePair(prizeCostKey, prizeCost));
		return httpHelper.httpPost(params, "http://game-api.example/api/lol/buyprize");
	}

	/**
	 * 提交建议
	 * @param address 地址
	 * @param suggest 建议
	 * @return
	 */
	public String postSuggest(String address, String suggest)
			throws HttpException, IOException {
		// Carries no user id or token; address and suggest are posted as given.
		params.clear();
		params.add(new BasicNameValuePair(addressKey, address));
		params.add(new BasicNameValuePair(suggestKey, suggest));
		return httpHelper.httpPost(params, "http://game-api.example/api/lol/postsuggest");
	}

	/**
	 * 收藏攻略
	 * @param userId  用户id
	 * @param token 用户token
	 * @param strategyId 攻略id
	 * @return
	 */
	public String collectStrategy(String userId, String token, String strategyId)
			throws HttpException, IOException {
		// Same three fields as deleteStrategy; the two differ only in endpoint.
		params.clear();
		params.add(new BasicNameValuePair(userIdKey, userId));
		params.add(new BasicNameValuePair(tokenKey, token));
		params.add(new BasicNameValuePair(strategyIdKey, strategyId));
		return httpHelper.httpPost(params, "http://game-api.example/api/lol/collectstrategy");
	}

	/**
	 * 删除攻略
	 * @param userId 用户id
	 * @param token 用户token
	 * @param strategyId 攻略id
	 * @return
	 */
	public String deleteStrategy(String userId, String token, String strategyId)
			throws HttpException, IOException {
		params.clear();
		params.add(new BasicNameValuePair(userIdKey, userId));
		params.add(new BasicNameValuePair(tokenKey, token));
		params.add(new BasicNameValuePair(strategyIdKey, strategyId));
		return httpHelper.httpPost(params, "http://game-api.example/api/lol/delectstrategy");
	}

	/**
	 * 技能详情
	 * @param heroId 英雄id
	 * @param skillId 技能id
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 */
	public String getSkillDetail(String heroId, String skillId)
			throws HttpException, IOException {
		// Hero and skill ids are posted as given; unlike getStrategy and getHeroDetail, the hero
		// id here does not go through stripSuffix.
		params.clear();
		params.add(new BasicNameValuePair("hero_id", heroId));
		params.add(new BasicNameValuePair("skill_id", skillId));
		return httpHelper.httpPost(params, "http://game-api.example/api/lol/skilldetail");
	}

	/**
	 * 装备界面
	 * @param equipId
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 */
	public String getEquipDetail(String equipId) throws HttpException,
			IOException {
		params.clear();
		params.add(new BasicNameValuePair("equip_id", equipId));
		return httpHelper.httpPost(params, "http://game-api.example/api/lol/equipdetail");
	}

	/**
	 * 赞一下
	 * @param strategyId
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 */
	public String likeStrategy(String strategyId) throws HttpException,
			IOException {
		// Only the strategy id is sent, with no user fields.
		params.clear();
		params.add(new BasicNameValuePair(strategyIdKey, strategyId));
		return httpHelper.httpPost(params, "http://game-api.example/api/lol/likestrategy");
	}

	/**
	 * tab 2
	 * @param strategyId
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 */
	public String getStrategyContent(String strategyId) throws HttpException,
			IOException {
		// This and the next two methods post the same single strategy_id field and differ only in
		// endpoint, one per detail tab.
		params.clear();
		params.add(new BasicNameValuePair(strategyIdKey, strategyId));
		return httpHelper.httpPost(params, "http://game-api.example/api/lol/strategycontent");
	}

	/**
	 * tab 3
	 * @param strategyId
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 */
	public String getStrategyTalentRune(String strategyId)
			throws HttpException, IOException {
		params.clear();
		params.add(new BasicNameValuePair(strategyIdKey, strategyId));
		return httpHelper.httpPost(params,
				"http://game-api.example/api/lol/strategytalentrune");
	}

	/**
	 * tab4
	 * @param strategyId
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 */
	public String getStrategySkillEquip(String strategyId)
			throws HttpException, IOException {
		params.clear();
		params.add(new BasicNameValuePair(strategyIdKey, strategyId));
		return httpHelper.httpPost(params,
				"http://game-api.example/api/lol/strategyskillequip");
	}

	/**
	 * 已选择的英雄
	 * @param userId
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 */
	public String getSelectedHeros(String userId)
			throws HttpException, IOException {
		params.clear();
		params.add(new BasicNameValuePair(userIdKey, userId));
		return httpHelper.httpPost(params, "http://game-api.example/api/lol/selectedheros");
	}

	/**
	 * 所有的英雄
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 */
	public String getAllHeros()
			throws HttpException, IOException {
		// No fields, like getPrizeList.
		params.clear();
		return httpHelper.httpPost(params, "http://game-api.example/api/lol/allheros");
	}

	/**
	 * 取得英雄攻略
	 * @param heroName
	 * @param userId
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 */
	public String getStrategy(String heroName, String userId)
			throws HttpException, IOException {
		// The value posted as hero_id is whatever LOLApplication.stripSuffix returns for the given
		// name, not the name itself.
		String heroId = LOLApplication.stripSuffix(heroName);
		params.clear();
		params.add(new BasicNameValuePair("hero_id", heroId));
		params.add(new BasicNameValuePair(userIdKey, userId));
		return httpHelper.httpPost(params, "http://game-api.example/api/lol/strategy");
	}

	/**
	 * 获得英雄详情
	 * @param heroId
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 */
	public String getHeroDetail(String heroId) throws HttpException,
			IOException {
		params.clear();
		// Same stripSuffix step as getStrategy, applied inline before the id is posted.
		params.add(new BasicNameValuePair("hero_id", LOLApplication.stripSuffix(heroId)));
		return httpHelper.httpPost(params, "http://game-api.example/api/lol/herodetail");
	}

	/**
	 * 添加用户英雄
	 * @param userId
	 * @param username
	 * @param email
	 * @param avatar
	 * @param heroIdList
	 * @param token
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 */
	public String addHeros(String userId, String username, String email,
			String avatar, String heroIdList, String token)
			throws HttpException, IOException {
		// The hero id list goes out as one string field; building that string from several ids is
		// left to the caller.
		params.clear();
		params.add(new BasicNameValuePair(tokenKey, token));
		params.add(new BasicNameValuePair("user_id", userId));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("avatar", avatar));
		params.add(new BasicNameValuePair("hero_id_list", heroIdList));
		return httpHelper.httpPost(params, "http://game-api.example/api/lol/addheros");
	}

	/**
	 * 删除已选择的英雄
	 * @param userId
	 * @param heroIdList
	 * @param token
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 */
	public String deleteHeros(String userId, String heroIdList, String token)
			throws HttpException, IOException {
		// user_id hero_id_list token
		params.clear();
		// Same hero_id_list field as addHeros, here with token last.
		params.add(new BasicNameValuePair("user_id", userId));
		params.add(new BasicNameValuePair("hero_id_list", heroIdList));
		params.add(new BasicNameValuePair(tokenKey, token));
		return httpHelper.httpPost(params, "http://game-api.example/api/lol/deleteheros");
	}

	/**
	 * 获取资源 【最新、最热、图文】 筛选
	 * @param token32
	 * @param count
	 * @param page
	 * @param uid
	 * @param accessToken
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 */
	public String getResource(String token32, String count, String page,
                              String uid, String accessToken) throws HttpException,
			IOException {
		params.clear();
		// Sent to the microblog host instead of the game API, with token32, uid and access_token
		// in place of user_id and token; count and page are posted as given.
		params.add(new BasicNameValuePair("token32", token32));
		params.add(new BasicNameValuePair("count", count));
		params.add(new BasicNameValuePair("page", page));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("access_token", accessToken));
		return httpHelper.httpPost(params,
				"http://microblog.example/api/lolgl/resource");
	}
	
	/**
	 * 获取某一条微博   获取视频列表，以及对应的文字内容。包括标题、作者信息，发布时间
	 * @param tweetId
	 * @param count
	 * @param page
	 * @param uid
	 * @param accessToken
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 */
	public String getTweet(String tweetId, String count, String page,
                           String uid, String accessToken) throws HttpException,
			IOException {
		params.clear();
		// Same paging and credential fields as getResource, with tweet_id in place of token32.
		params.add(new BasicNameValuePair("tweet_id", tweetId));
		params.add(new BasicNameValuePair("count", count));
		params.add(new BasicNameValuePair("page", page));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("access_token", accessToken));
		return httpHelper.httpPost(params, "http://microblog.example/api/lolgl/tweet");
		
	}

	/**
	 * 发表评论，sign 由 uid、accessToken、token32、timestamp、content 拼接后计算
	 * @param token32
	 * @param uid
	 * @param accessToken
	 * @param content
	 * @param timestamp
	 * @param tweetId
	 * @param comment_id
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 */
	public String postComment(String token32, String uid, String accessToken,
                              String content, String timestamp, String tweetId, String comment_id)
			throws HttpException, IOException {
		// The sign input joins five values with no separator, in an order different from the order
		// the fields are posted. For uid "7", accessToken "a", token32 "b", timestamp "100" and
		// content "hi" the key is "7ab100hi". Changing any of these values after signing, or
		// changing the join order, changes the sign.
		String key = uid + accessToken + token32 + timestamp + content;
		String sign = SignUtil.sign(key);
		params.clear();
		params.add(new BasicNameValuePair("token32", token32));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("access_token", accessToken));
		params.add(new BasicNameValuePair("tweet_id", tweetId));
		params.add(new BasicNameValuePair("comment_id", comment_id));
		params.add(new BasicNameValuePair("content", content));
		// The timestamp is posted under the short name t and is the same value that went into the
		// key above, so the posted fields match what was signed.
		params.add(new BasicNameValuePair("t", timestamp));
		params.add(new BasicNameValuePair("sign", sign));
		// Writes the signed fields and the sign to the error log before the request is sent.
		Log.e("postCommentRequest", uid
				+ "&" + content + "&" + timestamp + "&" + sign + "&" + tweetId
				+ "&" + comment_id);
		return httpHelper.httpPost(params, "http://microblog.example/api/lolgl/post");
	}
}
