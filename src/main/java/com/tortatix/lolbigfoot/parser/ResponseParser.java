package com.tortatix.lolbigfoot.parser;

import com.tortatix.lolbigfoot.storage.model.CommentListData;
import com.tortatix.lolbigfoot.storage.model.CommentNode;
import com.tortatix.lolbigfoot.storage.model.CommentThreadPage;
import com.tortatix.lolbigfoot.storage.model.HeroDetailData;
import com.tortatix.lolbigfoot.storage.model.HeroListResponse;
import com.tortatix.lolbigfoot.storage.model.HeroStratResponse;
import com.tortatix.lolbigfoot.storage.model.SelectedHeroListData;
import com.tortatix.lolbigfoot.storage.bean.AlltheHeroBean;
import com.tortatix.lolbigfoot.storage.bean.CommentBean;
import com.tortatix.lolbigfoot.storage.bean.HeroStratBean;
import com.tortatix.lolbigfoot.storage.bean.PropertyBean;
import com.tortatix.lolbigfoot.storage.bean.SelectedHeroBean;
import com.tortatix.lolbigfoot.storage.bean.SkillBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns response text into model objects. Malformed JSON throws JSONException, and a missing key
 * leaves its field at the model's default. Most values, numeric ones included, are kept as
 * strings.
 */
public class ResponseParser {

	/**
	 * True only when "code" is present and its string form is "0"; getString also turns a numeric
	 * 0 into "0".
	 */
	public boolean isSuccess(String paramString) throws JSONException {
		JSONObject localJSONObject = new JSONObject(paramString);
		String str = "0";
		if ((localJSONObject.has("code"))
				&& (localJSONObject.getString("code").equals(str)))
			return true;
		return false;
	}

	/**
	 * Returns null when the response has no "code".
	 */
	public String getCode(String paramString) throws JSONException {
		JSONObject localJSONObject = new JSONObject(paramString);
		if (localJSONObject.has("code"))
			return localJSONObject.getString("code");
		return null;
	}

	/**
	 * Here code is read with getInt, unlike the other parsers, so a non-numeric code throws
	 * JSONException.
	 */
	public HeroListResponse parseAllHeroes(String paramString)
			throws JSONException {
		HeroListResponse localHeroListResponse = new HeroListResponse();
		JSONObject localJSONObject = new JSONObject(paramString);
		if (localJSONObject.has("result"))
			localHeroListResponse.heroes = parseAllHeroList(localJSONObject
					.getJSONArray("result"));
		if (localJSONObject.has("msg"))
			localHeroListResponse.message = localJSONObject.getString("msg");
		if (localJSONObject.has("code"))
			localHeroListResponse.total = localJSONObject.getInt("code");
		return localHeroListResponse;
	}

	private List<AlltheHeroBean> parseAllHeroList(JSONArray paramJSONArray)
			throws JSONException {
		ArrayList localArrayList = new ArrayList();
		int i = paramJSONArray.length();
		// Keeps array order, and an empty array gives an empty list. getJSONObject throws on a
		// non-object element, so one bad entry fails the whole parse.
		for (int j = 0;; j++) {
			if (j >= i)
				return localArrayList;
			localArrayList.add(parseAllHero(paramJSONArray.getJSONObject(j)));
		}
	}

	private AlltheHeroBean parseAllHero(JSONObject paramJSONObject)
			throws JSONException {
		AlltheHeroBean localAlltheHeroBean = new AlltheHeroBean();
		if (paramJSONObject != null) {
			if (paramJSONObject.has("hero_id"))
				localAlltheHeroBean.hero_id = paramJSONObject
						.getString("hero_id");
			if (paramJSONObject.has("hero_name"))
				localAlltheHeroBean.hero_name = paramJSONObject
						.getString("hero_name");
			if (paramJSONObject.has("token32"))
				localAlltheHeroBean.token32 = paramJSONObject
						.getString("token32");
			if (paramJSONObject.has("hero_avator"))
				localAlltheHeroBean.hero_avator = paramJSONObject
						.getString("hero_avator");
			if (paramJSONObject.has("hero_gold"))
				localAlltheHeroBean.hero_gold = paramJSONObject
						.getString("hero_gold");
			if (paramJSONObject.has("hero_point"))
				localAlltheHeroBean.hero_point = paramJSONObject
						.getString("hero_point");
			if (paramJSONObject.has("hero_tag_list"))
				localAlltheHeroBean.hero_tags = joinTags(paramJSONObject
						.getJSONArray("hero_tag_list"));
		}
		return localAlltheHeroBean;
	}

	/**
	 * Every tag is followed by a space, so ["a","b"] becomes "a b " with a trailing space; an
	 * empty array gives "".
	 */
	private String joinTags(JSONArray paramJSONArray) throws JSONException {
		StringBuffer localStringBuffer = new StringBuffer();
		int i = paramJSONArray.length();
		for (int j = 0;; j++) {
			if (j >= i)
				return localStringBuffer.toString();
			localStringBuffer.append(paramJSONArray.getString(j));
			localStringBuffer.append(" ");
		}
	}

	/**
	 * paramString2 is stored as user_id on favorite entries only. Recommended heroes are parsed as
	 * type 0 and favorites as type 1.
	 */
	public SelectedHeroListData parseSelectedHeroes(String paramString1,
			String paramString2) throws JSONException {
		SelectedHeroListData localSelectedHeroListData = new SelectedHeroListData();
		JSONObject localJSONObject = new JSONObject(paramString1);
		if (localJSONObject.has("result")) {
			JSONObject localJSONObject1 = localJSONObject
					.getJSONObject("result");
			if (localJSONObject1.has("recommend"))
				localSelectedHeroListData.heroes = parseSelectedHeroList(
						localJSONObject1.getJSONArray("recommend"), 0,
						paramString2);
			// Favorites are appended to the list built from "recommend", so recommended entries
			// always come first.
			if (localJSONObject1.has("favorite")) {
				JSONArray localJSONArray = localJSONObject1
						.getJSONArray("favorite");
				ArrayList localArrayList = new ArrayList();
				Iterator localIterator = parseSelectedHeroList(localJSONArray,
						1, paramString2).iterator();
				while (localIterator.hasNext())
					localSelectedHeroListData.heroes.add(
							(SelectedHeroBean) localIterator.next());
			}
		}
		if (localJSONObject.has("msg"))
			localSelectedHeroListData.message = localJSONObject.getString("msg");
		if (localJSONObject.has("code"))
			localSelectedHeroListData.code = localJSONObject
					.getString("code");
		return localSelectedHeroListData;
	}

	private List<SelectedHeroBean> parseSelectedHeroList(
			JSONArray paramJSONArray, int paramInt, String paramString)
			throws JSONException {
		ArrayList localArrayList = new ArrayList();
		int i = paramJSONArray.length();
		for (int j = 0;; j++) {
			if (j >= i)
				return localArrayList;
			localArrayList.add(parseSelectedHero(
					paramJSONArray.getJSONObject(j), paramInt, paramString));
		}
	}

	private SelectedHeroBean parseSelectedHero(JSONObject paramJSONObject,
			int paramInt, String paramString) throws JSONException {
		SelectedHeroBean localSelectedHeroBean = new SelectedHeroBean();
		if (paramJSONObject != null) {
			// The id gets a "free" or "favorite" suffix by list type, so hero "12" becomes
			// "12free" or "12favorite" and one hero in both lists keeps two distinct ids.
			if (paramJSONObject.has("hero_id"))
				if (paramInt == 0) {
					localSelectedHeroBean.hero_id = paramJSONObject
							.getString("hero_id") + "free";
				} else {
					localSelectedHeroBean.hero_id = paramJSONObject
							.getString("hero_id") + "favorite";
				}
			if (paramJSONObject.has("hero_name"))
				localSelectedHeroBean.hero_name = paramJSONObject
						.getString("hero_name");
			if (paramJSONObject.has("token32"))
				localSelectedHeroBean.token32 = paramJSONObject
						.getString("token32");
			if (paramJSONObject.has("hero_avator"))
				localSelectedHeroBean.hero_avator = paramJSONObject
						.getString("hero_avator");
			if (paramJSONObject.has("hero_gold"))
				localSelectedHeroBean.hero_gold = paramJSONObject
						.getString("hero_gold");
			if (paramJSONObject.has("hero_point"))
				localSelectedHeroBean.hero_point = paramJSONObject
						.getString("hero_point");
			if (paramJSONObject.has("hero_tag_list"))
				localSelectedHeroBean.hero_tags = joinTags(paramJSONObject
						.getJSONArray("hero_tag_list"));
			// hero_type is set even when no keys are present; user_id is empty for type 0 and the
			// passed value otherwise.
			localSelectedHeroBean.hero_type = paramInt;
			if (paramInt == 0)
				localSelectedHeroBean.user_id = "";
			else
				localSelectedHeroBean.user_id = paramString;
		}
		return localSelectedHeroBean;
	}

	/**
	 * Passes null for the hero id, so every parsed strategy has a null hero_id.
	 */
	public HeroStratResponse parseHeroStrategies(String paramString)
			throws JSONException {
		HeroStratResponse localHeroStratResponse = new HeroStratResponse();
		JSONObject localJSONObject = new JSONObject(paramString);
		if (localJSONObject.has("result"))
			localHeroStratResponse.strategies = parseStrategyList(
					localJSONObject.getJSONArray("result"), null);
		if (localJSONObject.has("msg"))
			localHeroStratResponse.msg = localJSONObject.getString("msg");
		if (localJSONObject.has("code"))
			localHeroStratResponse.code = localJSONObject.getString("code");
		return localHeroStratResponse;
	}

	/**
	 * paramString2 is stamped as hero_id on every parsed strategy.
	 */
	public HeroStratResponse parseHeroStrategiesForHero(String paramString1,
			String paramString2) throws JSONException {
		HeroStratResponse localHeroStratResponse = new HeroStratResponse();
		JSONObject localJSONObject = new JSONObject(paramString1);
		if (localJSONObject.has("result"))
			localHeroStratResponse.strategies = parseStrategyList(
					localJSONObject.getJSONArray("result"), paramString2);
		if (localJSONObject.has("msg"))
			localHeroStratResponse.msg = localJSONObject.getString("msg");
		if (localJSONObject.has("code"))
			localHeroStratResponse.code = localJSONObject.getString("code");
		return localHeroStratResponse;
	}

	private List<HeroStratBean> parseStrategyList(JSONArray paramJSONArray,
			String paramString) throws JSONException {
		ArrayList localArrayList = new ArrayList();
		int i = paramJSONArray.length();
		for (int j = 0;; j++) {
			if (j >= i)
				return localArrayList;
			localArrayList.add(parseStrategy(paramJSONArray.getJSONObject(j),
					paramString));
		}
	}

	private HeroStratBean parseStrategy(JSONObject paramJSONObject,
			String paramString) throws JSONException {
		HeroStratBean localHeroStratBean = new HeroStratBean();
		if (paramJSONObject != null) {
			if (paramJSONObject.has("hero_avator"))
				localHeroStratBean.hero_avator = paramJSONObject
						.getString("hero_avator");
			if (paramJSONObject.has("strategy_collect_time"))
				localHeroStratBean.strategy_collect_time = paramJSONObject
						.getString("strategy_collect_time");
			if (paramJSONObject.has("hero_name"))
				localHeroStratBean.hero_name = paramJSONObject
						.getString("hero_name");
			if (paramJSONObject.has("strategy_id"))
				localHeroStratBean.strategy_id = paramJSONObject
						.getString("strategy_id");
			if (paramJSONObject.has("strategy_name"))
				localHeroStratBean.strategy_name = paramJSONObject
						.getString("strategy_name");
			if (paramJSONObject.has("token32"))
				localHeroStratBean.token32 = paramJSONObject
						.getString("token32");
			if (paramJSONObject.has("strategy_abstract"))
				localHeroStratBean.strategy_abstract = paramJSONObject
						.getString("strategy_abstract");
			if (paramJSONObject.has("has_video"))
				localHeroStratBean.has_video = paramJSONObject
						.getString("has_video");
			if (paramJSONObject.has("is_recommend"))
				localHeroStratBean.is_recommend = paramJSONObject
						.getString("is_recommend");
			if (paramJSONObject.has("like_number"))
				localHeroStratBean.like_number = paramJSONObject
						.getString("like_number");
			if (paramJSONObject.has("author"))
				localHeroStratBean.author = paramJSONObject
						.getString("author");
			if (paramJSONObject.has("is_like"))
				localHeroStratBean.is_like = paramJSONObject
						.getString("is_like");
			if (paramJSONObject.has("timestamp"))
				localHeroStratBean.timestamp = paramJSONObject
						.getString("timestamp");
			if (paramJSONObject.has("s_id"))
				localHeroStratBean.s_id = paramJSONObject.getString("s_id");
			if (paramJSONObject.has("strategy_pic_list"))
				localHeroStratBean.strategy_pic_list = joinPicList(paramJSONObject
						.getJSONArray("strategy_pic_list"));
			if (paramJSONObject.has("strategy_link"))
				localHeroStratBean.strategy_link = paramJSONObject
						.getString("strategy_link");
			// hero_id comes from the argument, never from the JSON object.
			localHeroStratBean.hero_id = paramString;
		}
		return localHeroStratBean;
	}

	/**
	 * Same joining rule as joinTags: each picture entry is followed by a space, so the result ends
	 * with one.
	 */
	private String joinPicList(JSONArray paramJSONArray) throws JSONException {
		StringBuffer localStringBuffer = new StringBuffer();
		int i = paramJSONArray.length();
		for (int j = 0;; j++) {
			if (j >= i)
				return localStringBuffer.toString();
			localStringBuffer.append(paramJSONArray.getString(j));
			localStringBuffer.append(" ");
		}
	}

	/**
	 * paramString2 is stamped as hero_id on every skill and on the property bean.
	 */
	public HeroDetailData parseHeroDetail(String paramString1,
			String paramString2) throws JSONException {
		HeroDetailData localHeroDetailData = new HeroDetailData();
		JSONObject localJSONObject = new JSONObject(paramString1);
		if (localJSONObject.has("result")) {
			JSONObject localJSONObject1 = localJSONObject
					.getJSONObject("result");
			if (localJSONObject1.has("hero_skills"))
				localHeroDetailData.skills = parseSkillList(
						localJSONObject1.getJSONArray("hero_skills"),
						paramString2);
			if (localJSONObject1.has("property"))
				localHeroDetailData.property = parseProperty(
						localJSONObject1.getJSONObject("property"),
						paramString2);
		}
		if (localJSONObject.has("msg"))
			localHeroDetailData.heroName = localJSONObject.getString("msg");
		if (localJSONObject.has("code"))
			localHeroDetailData.heroTitle = localJSONObject.getString("code");
		return localHeroDetailData;
	}

	private List<SkillBean> parseSkillList(JSONArray paramJSONArray,
			String paramString) throws JSONException {
		ArrayList localArrayList = new ArrayList();
		int i = paramJSONArray.length();
		for (int j = 0;; j++) {
			if (j >= i)
				return localArrayList;
			localArrayList.add(parseSkill(paramJSONArray.getJSONObject(j),
					paramString));
		}
	}

	private PropertyBean parseProperty(JSONObject paramJSONObject,
			String paramString) throws JSONException {
		PropertyBean localPropertyBean = new PropertyBean();
		if (paramJSONObject != null) {
			if (paramJSONObject.has("health_base"))
				localPropertyBean.health_base = paramJSONObject
						.getString("health_base");
			if (paramJSONObject.has("health_level"))
				localPropertyBean.health_level = paramJSONObject
						.getString("health_level");
			if (paramJSONObject.has("health_regen_base"))
				localPropertyBean.health_regen_base = paramJSONObject
						.getString("health_regen_base");
			if (paramJSONObject.has("health_regen_level"))
				localPropertyBean.health_regen_level = paramJSONObject
						.getString("health_regen_level");
			if (paramJSONObject.has("mana_base"))
				localPropertyBean.mana_base = paramJSONObject
						.getString("mana_base");
			if (paramJSONObject.has("mana_level"))
				localPropertyBean.mana_level = paramJSONObject
						.getString("mana_level");
			if (paramJSONObject.has("mana_regen_base"))
				localPropertyBean.mana_regen_base = paramJSONObject
						.getString("mana_regen_base");
			if (paramJSONObject.has("mana_regen_level"))
				localPropertyBean.mana_regen_level = paramJSONObject
						.getString("mana_regen_level");
			if (paramJSONObject.has("armor_base"))
				localPropertyBean.armor_base = paramJSONObject
						.getString("armor_base");
			if (paramJSONObject.has("armor_level"))
				localPropertyBean.armor_level = paramJSONObject
						.getString("armor_level");
			if (paramJSONObject.has("magic_resist_base"))
				localPropertyBean.magic_resist_base = paramJSONObject
						.getString("magic_resist_base");
			if (paramJSONObject.has("magic_resist_level"))
				localPropertyBean.magic_resist_level = paramJSONObject
						.getString("magic_resist_level");
			if (paramJSONObject.has("attack_base"))
				localPropertyBean.attack_base = paramJSONObject
						.getString("attack_base");
			if (paramJSONObject.has("attack_level"))
				localPropertyBean.attack_level = paramJSONObject
						.getString("attack_level");
			if (paramJSONObject.has("move_speed"))
				localPropertyBean.move_speed = paramJSONObject
						.getString("move_speed");
			if (paramJSONObject.has("range"))
				localPropertyBean.range = paramJSONObject.getString("range");
			// hero_id comes from the argument, never from the JSON object.
			localPropertyBean.hero_id = paramString;
		}
		return localPropertyBean;
	}

	private SkillBean parseSkill(JSONObject paramJSONObject, String paramString)
			throws JSONException {
		SkillBean localSkillBean = new SkillBean();
		if (paramJSONObject != null) {
			if (paramJSONObject.has("skill_id"))
				localSkillBean.skill_id = paramJSONObject
						.getString("skill_id");
			if (paramJSONObject.has("skill_key"))
				localSkillBean.skill_key = paramJSONObject
						.getString("skill_key");
			if (paramJSONObject.has("skill_pic"))
				localSkillBean.skill_pic = paramJSONObject
						.getString("skill_pic");
			if (paramJSONObject.has("skill_name"))
				localSkillBean.skill_name = paramJSONObject
						.getString("skill_name");
			if (paramJSONObject.has("skill_summary"))
				localSkillBean.skill_summary = paramJSONObject
						.getString("skill_summary");
			if (paramJSONObject.has("skill_experience"))
				localSkillBean.skill_experience = paramJSONObject
						.getString("skill_experience");
			localSkillBean.hero_id = paramString;
		}
		return localSkillBean;
	}

	/**
	 * Each list entry becomes a top-level comment with its replies nested under it.
	 */
	public CommentThreadPage parseCommentThreads(String paramString)
			throws JSONException {
		CommentThreadPage localCommentThreadPage = new CommentThreadPage();
		JSONObject localJSONObject = new JSONObject(paramString);
		if (localJSONObject.has("result")) {
			JSONObject localJSONObject1 = localJSONObject
					.getJSONObject("result");
			if (localJSONObject1.has("list"))
				localCommentThreadPage.threads = parseCommentThreadList(localJSONObject1
						.getJSONArray("list"));
		}
		if (localJSONObject.has("msg"))
			localCommentThreadPage.message = localJSONObject.getString("msg");
		if (localJSONObject.has("code"))
			localCommentThreadPage.code = localJSONObject
					.getString("code");
		return localCommentThreadPage;
	}

	private List<CommentNode> parseCommentThreadList(JSONArray paramJSONArray)
			throws JSONException {
		ArrayList localArrayList = new ArrayList();
		int i = paramJSONArray.length();
		for (int j = 0;; j++) {
			if (j >= i)
				return localArrayList;
			localArrayList.add(parseCommentThread(paramJSONArray
					.getJSONObject(j)));
		}
	}

	private CommentNode parseCommentThread(JSONObject paramJSONObject)
			throws JSONException {
		CommentNode localCommentNode = new CommentNode();
		// The comment bean exists even for a null input, so node.comment is never null; replies
		// keep their default when "reply" is absent.
		localCommentNode.comment = new CommentBean();
		if (paramJSONObject != null) {
			if (paramJSONObject.has("id"))
				localCommentNode.comment.id =
						paramJSONObject.getString("id");
			if (paramJSONObject.has("user_id"))
				localCommentNode.comment.user_id =
						paramJSONObject.getString("user_id");
			if (paramJSONObject.has("user_name"))
				localCommentNode.comment.user_name =
						paramJSONObject.getString("user_name");
			// The JSON key is user_avatar, while the field is spelled user_avator.
			if (paramJSONObject.has("user_avatar"))
				localCommentNode.comment.user_avator =
						paramJSONObject.getString("user_avatar");
			if (paramJSONObject.has("timestamp"))
				localCommentNode.comment.timestamp =
						paramJSONObject.getString("timestamp");
			if (paramJSONObject.has("like_num"))
				localCommentNode.comment.like_num =
						paramJSONObject.getString("like_num");
			if (paramJSONObject.has("content"))
				localCommentNode.comment.content =
						paramJSONObject.getString("content");
			// For a top-level comment is_reply becomes "0" and reply_name "", ignoring the JSON
			// values; each is set only when its key is present.
			if (paramJSONObject.has("is_reply"))
				localCommentNode.comment.is_reply = "0";
			if (paramJSONObject.has("reply_name"))
				localCommentNode.comment.reply_name = "";
			if (paramJSONObject.has("reply"))
				localCommentNode.replies = parseReplyList(paramJSONObject
						.getJSONArray("reply"));
		}
		return localCommentNode;
	}

	private List<CommentBean> parseReplyList(JSONArray paramJSONArray)
			throws JSONException {
		ArrayList localArrayList = new ArrayList();
		int i = paramJSONArray.length();
		for (int j = 0;; j++) {
			if (j >= i)
				return localArrayList;
			localArrayList.add(parseComment(paramJSONArray.getJSONObject(j)));
		}
	}

	/**
	 * Serves both nested replies and the flat list in parseComments, so the is_reply rule below
	 * applies to both.
	 */
	private CommentBean parseComment(JSONObject paramJSONObject)
			throws JSONException {
		CommentBean localCommentBean = new CommentBean();
		if (paramJSONObject != null) {
			if (paramJSONObject.has("id"))
				localCommentBean.id = paramJSONObject.getString("id");
			if (paramJSONObject.has("user_id"))
				localCommentBean.user_id = paramJSONObject
						.getString("user_id");
			if (paramJSONObject.has("user_name"))
				localCommentBean.user_name = paramJSONObject
						.getString("user_name");
			if (paramJSONObject.has("user_avatar"))
				localCommentBean.user_avator = paramJSONObject
						.getString("user_avatar");
			if (paramJSONObject.has("timestamp"))
				localCommentBean.timestamp = paramJSONObject
						.getString("timestamp");
			if (paramJSONObject.has("like_num"))
				localCommentBean.like_num = paramJSONObject
						.getString("like_num");
			if (paramJSONObject.has("content"))
				localCommentBean.content = paramJSONObject.getString("content");
			// is_reply becomes "1" whenever the key is present, whatever its JSON value;
			// reply_name, by contrast, is copied as sent.
			if (paramJSONObject.has("is_reply"))
				localCommentBean.is_reply = "1";
			if (paramJSONObject.has("reply_name"))
				localCommentBean.reply_name = paramJSONObject
						.getString("reply_name");
		}
		return localCommentBean;
	}

	/**
	 * Flat comment list: each entry goes through parseComment, so no replies are nested.
	 */
	public CommentListData parseComments(String paramString)
			throws JSONException {
		CommentListData localCommentListData = new CommentListData();
		JSONObject localJSONObject = new JSONObject(paramString);
		if (localJSONObject.has("result")) {
			JSONObject localJSONObject1 = localJSONObject
					.getJSONObject("result");
			if (localJSONObject1.has("list"))
				localCommentListData.comments = this
						.parseCommentList(localJSONObject1
								.getJSONArray("list"));
		}
		if (localJSONObject.has("msg"))
			localCommentListData.message = localJSONObject.getString("msg");
		if (localJSONObject.has("code"))
			localCommentListData.code = localJSONObject.getString("code");
		return localCommentListData;
	}

	private List<CommentBean> parseCommentList(JSONArray paramJSONArray)
			throws JSONException {
		ArrayList localArrayList = new ArrayList();
		int i = paramJSONArray.length();
		for (int j = 0;; j++) {
			if (j >= i)
				return localArrayList;
			localArrayList.add(parseComment(paramJSONArray.getJSONObject(j)));
		}
	}
}
