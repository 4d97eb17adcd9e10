/*
 * Turns JSON response strings into the app's model objects: all heroes, recommended and favorite
 * heroes, strategies, hero detail with skills and stats, and comment threads or flat comment
 * lists. Each public method builds a JSONObject from the string, fills its list or object from
 * "result" through a private list helper that calls a per-item parser, then copies the top-level
 * "msg" and "code" when present. Item parsers set only the fields whose keys exist, so an input of
 * "{}" returns an empty shell. The class keeps no state, and any JSONException from malformed
 * input or a mistyped value reaches the caller.
 */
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

public class ResponseParser {

	/**
	 * Success means a "code" key whose string value equals "0"; a missing code gives false, and
	 * Android's org.json also reads a numeric 0 as "0".
	 */
	public boolean isSuccess(String json) throws JSONException {
		JSONObject root = new JSONObject(json);
		if ((root.has("code"))
				&& (root.getString("code").equals("0")))
			return true;
		return false;
	}

	/**
	 * Returns the raw "code" text without interpreting it, or null when the key is absent.
	 */
	public String getCode(String json) throws JSONException {
		JSONObject root = new JSONObject(json);
		if (root.has("code"))
			return root.getString("code");
		return null;
	}

	public HeroListResponse parseAllHeroes(String json)
			throws JSONException {
		// The response exists before any lookup, so each missing key just leaves its field unset.
		HeroListResponse response = new HeroListResponse();
		JSONObject root = new JSONObject(json);
		if (root.has("result"))
			response.heroes = parseAllHeroList(root
					.getJSONArray("result"));
		if (root.has("msg"))
			response.message = root.getString("msg");
		// Only this method reads code with getInt, so a value that cannot be read as an int throws
		// JSONException.
		if (root.has("code"))
			response.code = root.getInt("code");
		return response;
	}

	private List<AlltheHeroBean> parseAllHeroList(JSONArray array)
			throws JSONException {
		ArrayList<AlltheHeroBean> list = new ArrayList<AlltheHeroBean>();
		int count = array.length();
		// The open-ended loop leaves only through the return once i reaches count, so an empty
		// array yields an empty list; every list helper below uses the same pattern.
		for (int i = 0;; i++) {
			if (i >= count)
				return list;
			// getJSONObject throws if an element is not an object, which aborts the whole parse.
			list.add(parseAllHero(array.getJSONObject(i)));
		}
	}

	private AlltheHeroBean parseAllHero(JSONObject item)
			throws JSONException {
		AlltheHeroBean hero = new AlltheHeroBean();
		if (item != null) {
			if (item.has("hero_id"))
				hero.hero_id = item
						.getString("hero_id");
			if (item.has("hero_name"))
				hero.hero_name = item
						.getString("hero_name");
			if (item.has("token32"))
				hero.token32 = item
						.getString("token32");
			if (item.has("hero_avator"))
				hero.hero_avator = item
						.getString("hero_avator");
			if (item.has("hero_gold"))
				hero.hero_gold = item
						.getString("hero_gold");
			if (item.has("hero_point"))
				hero.hero_point = item
						.getString("hero_point");
			// The tag array is flattened into one space-separated string by joinTags.
			if (item.has("hero_tag_list"))
				hero.hero_tags = joinTags(item
						.getJSONArray("hero_tag_list"));
		}
		return hero;
	}

	/**
	 * Each element is appended with a trailing space, so ["Mage","Support"] becomes "Mage Support
	 * " and an empty array becomes "".
	 */
	private String joinTags(JSONArray array) throws JSONException {
		StringBuffer buffer = new StringBuffer();
		int count = array.length();
		for (int i = 0;; i++) {
			if (i >= count)
				return buffer.toString();
			buffer.append(array.getString(i));
			buffer.append(" ");
		}
	}

	/**
	 * userId is stored as user_id on favorite entries only. Recommended heroes are parsed as
	 * type 0 and favorites as type 1.
	 */
	public SelectedHeroListData parseSelectedHeroes(String json,
			String userId) throws JSONException {
		SelectedHeroListData data = new SelectedHeroListData();
		JSONObject root = new JSONObject(json);
		// Recommended heroes come first, and favorites are appended after them in array order, so
		// the result is one combined list.
		if (root.has("result")) {
			JSONObject result = root
					.getJSONObject("result");
			if (result.has("recommend"))
				data.heroes = parseSelectedHeroList(
						result.getJSONArray("recommend"), 0,
						userId);
			if (result.has("favorite")) {
				JSONArray favorites = result
						.getJSONArray("favorite");
				// Favorites are added one by one to the same heroes list that the recommend branch
				// assigned.
				Iterator<SelectedHeroBean> iterator = parseSelectedHeroList(favorites,
						1, userId).iterator();
				while (iterator.hasNext())
					data.heroes.add(
							iterator.next());
			}
		}
		if (root.has("msg"))
			data.message = root.getString("msg");
		// code stays a string here, unlike in parseAllHeroes.
		if (root.has("code"))
			data.code = root
					.getString("code");
		return data;
	}

	private List<SelectedHeroBean> parseSelectedHeroList(
			JSONArray array, int heroType, String userId)
			throws JSONException {
		ArrayList<SelectedHeroBean> list = new ArrayList<SelectedHeroBean>();
		int count = array.length();
		for (int i = 0;; i++) {
			if (i >= count)
				return list;
			list.add(parseSelectedHero(
					array.getJSONObject(i), heroType, userId));
		}
	}

	private SelectedHeroBean parseSelectedHero(JSONObject item,
			int heroType, String userId) throws JSONException {
		SelectedHeroBean hero = new SelectedHeroBean();
		if (item != null) {
			// The id gets a suffix by type, so a hero listed in both arrays gets two distinct ids;
			// "12" becomes "12free" as type 0 and "12favorite" as type 1.
			if (item.has("hero_id"))
				if (heroType == 0) {
					hero.hero_id = item
							.getString("hero_id") + "free";
				} else {
					hero.hero_id = item
							.getString("hero_id") + "favorite";
				}
			if (item.has("hero_name"))
				hero.hero_name = item
						.getString("hero_name");
			if (item.has("token32"))
				hero.token32 = item
						.getString("token32");
			if (item.has("hero_avator"))
				hero.hero_avator = item
						.getString("hero_avator");
			if (item.has("hero_gold"))
				hero.hero_gold = item
						.getString("hero_gold");
			if (item.has("hero_point"))
				hero.hero_point = item
						.getString("hero_point");
			if (item.has("hero_tag_list"))
				hero.hero_tags = joinTags(item
						.getJSONArray("hero_tag_list"));
			// Type and user_id are set even when hero_id is absent; recommended heroes get an
			// empty user_id rather than null.
			hero.hero_type = heroType;
			if (heroType == 0)
				hero.user_id = "";
			else
				hero.user_id = userId;
		}
		return hero;
	}

	public HeroStratResponse parseHeroStrategies(String json)
			throws JSONException {
		HeroStratResponse response = new HeroStratResponse();
		JSONObject root = new JSONObject(json);
		// A null heroId is passed, so every parsed strategy gets hero_id null.
		if (root.has("result"))
			response.strategies = parseStrategyList(
					root.getJSONArray("result"), null);
		if (root.has("msg"))
			response.msg = root.getString("msg");
		if (root.has("code"))
			response.code = root.getString("code");
		return response;
	}

	/**
	 * heroId is stamped as hero_id on every parsed strategy.
	 */
	public HeroStratResponse parseHeroStrategiesForHero(String json,
			String heroId) throws JSONException {
		HeroStratResponse response = new HeroStratResponse();
		JSONObject root = new JSONObject(json);
		// Same as parseHeroStrategies except for the stamped heroId.
		if (root.has("result"))
			response.strategies = parseStrategyList(
					root.getJSONArray("result"), heroId);
		if (root.has("msg"))
			response.msg = root.getString("msg");
		if (root.has("code"))
			response.code = root.getString("code");
		return response;
	}

	private List<HeroStratBean> parseStrategyList(JSONArray array,
			String heroId) throws JSONException {
		ArrayList<HeroStratBean> list = new ArrayList<HeroStratBean>();
		int count = array.length();
		for (int i = 0;; i++) {
			if (i >= count)
				return list;
			list.add(parseStrategy(array.getJSONObject(i),
					heroId));
		}
	}

	private HeroStratBean parseStrategy(JSONObject item,
			String heroId) throws JSONException {
		// Every field, including counts and flags such as like_number, has_video and is_like,
		// keeps the string read from JSON.
		HeroStratBean strat = new HeroStratBean();
		if (item != null) {
			if (item.has("hero_avator"))
				strat.hero_avator = item
						.getString("hero_avator");
			if (item.has("strategy_collect_time"))
				strat.strategy_collect_time = item
						.getString("strategy_collect_time");
			if (item.has("hero_name"))
				strat.hero_name = item
						.getString("hero_name");
			if (item.has("strategy_id"))
				strat.strategy_id = item
						.getString("strategy_id");
			if (item.has("strategy_name"))
				strat.strategy_name = item
						.getString("strategy_name");
			if (item.has("token32"))
				strat.token32 = item
						.getString("token32");
			if (item.has("strategy_abstract"))
				strat.strategy_abstract = item
						.getString("strategy_abstract");
			if (item.has("has_video"))
				strat.has_video = item
						.getString("has_video");
			if (item.has("is_recommend"))
				strat.is_recommend = item
						.getString("is_recommend");
			if (item.has("like_number"))
				strat.like_number = item
						.getString("like_number");
			if (item.has("author"))
				strat.author = item
						.getString("author");
			if (item.has("is_like"))
				strat.is_like = item
						.getString("is_like");
			if (item.has("timestamp"))
				strat.timestamp = item
						.getString("timestamp");
			if (item.has("s_id"))
				strat.s_id = item.getString("s_id");
			// The picture array is flattened by joinPicList into one space-separated string with a
			// trailing space.
			if (item.has("strategy_pic_list"))
				strat.strategy_pic_list = joinPicList(item
						.getJSONArray("strategy_pic_list"));
			if (item.has("strategy_link"))
				strat.strategy_link = item
						.getString("strategy_link");
			// hero_id comes from the argument, never from the JSON, and is assigned even when that
			// argument is null.
			strat.hero_id = heroId;
		}
		return strat;
	}

	/**
	 * Same joining as joinTags: ["a","b"] gives "a b " and an empty array gives "".
	 */
	private String joinPicList(JSONArray array) throws JSONException {
		StringBuffer buffer = new StringBuffer();
		int count = array.length();
		for (int i = 0;; i++) {
			if (i >= count)
				return buffer.toString();
			buffer.append(array.getString(i));
			buffer.append(" ");
		}
	}

	/**
	 * heroId is stamped as hero_id on every skill and on the property bean.
	 */
	public HeroDetailData parseHeroDetail(String json,
			String heroId) throws JSONException {
		HeroDetailData detail = new HeroDetailData();
		JSONObject root = new JSONObject(json);
		// Skills and property both come from the nested "result" object; either one stays unset
		// when its key is missing.
		if (root.has("result")) {
			JSONObject result = root
					.getJSONObject("result");
			if (result.has("hero_skills"))
				detail.skills = parseSkillList(
						result.getJSONArray("hero_skills"),
						heroId);
			// property must be a JSON object, because getJSONObject throws for any other type.
			if (result.has("property"))
				detail.property = parseProperty(
						result.getJSONObject("property"),
						heroId);
		}
		if (root.has("msg"))
			detail.message = root.getString("msg");
		if (root.has("code"))
			detail.code = root.getString("code");
		return detail;
	}

	private List<SkillBean> parseSkillList(JSONArray array,
			String heroId) throws JSONException {
		ArrayList<SkillBean> list = new ArrayList<SkillBean>();
		int count = array.length();
		for (int i = 0;; i++) {
			if (i >= count)
				return list;
			list.add(parseSkill(array.getJSONObject(i),
					heroId));
		}
	}

	private PropertyBean parseProperty(JSONObject item,
			String heroId) throws JSONException {
		// Base and per-level stats are copied as strings without numeric parsing.
		PropertyBean property = new PropertyBean();
		if (item != null) {
			if (item.has("health_base"))
				property.health_base = item
						.getString("health_base");
			if (item.has("health_level"))
				property.health_level = item
						.getString("health_level");
			if (item.has("health_regen_base"))
				property.health_regen_base = item
						.getString("health_regen_base");
			if (item.has("health_regen_level"))
				property.health_regen_level = item
						.getString("health_regen_level");
			if (item.has("mana_base"))
				property.mana_base = item
						.getString("mana_base");
			if (item.has("mana_level"))
				property.mana_level = item
						.getString("mana_level");
			if (item.has("mana_regen_base"))
				property.mana_regen_base = item
						.getString("mana_regen_base");
			if (item.has("mana_regen_level"))
				property.mana_regen_level = item
						.getString("mana_regen_level");
			if (item.has("armor_base"))
				property.armor_base = item
						.getString("armor_base");
			if (item.has("armor_level"))
				property.armor_level = item
						.getString("armor_level");
			if (item.has("magic_resist_base"))
				property.magic_resist_base = item
						.getString("magic_resist_base");
			if (item.has("magic_resist_level"))
				property.magic_resist_level = item
						.getString("magic_resist_level");
			if (item.has("attack_base"))
				property.attack_base = item
						.getString("attack_base");
			if (item.has("attack_level"))
				property.attack_level = item
						.getString("attack_level");
			if (item.has("move_speed"))
				property.move_speed = item
						.getString("move_speed");
			if (item.has("range"))
				property.range = item.getString("range");
			property.hero_id = heroId;
		}
		return property;
	}

	private SkillBean parseSkill(JSONObject item, String heroId)
			throws JSONException {
		SkillBean skill = new SkillBean();
		if (item != null) {
			if (item.has("skill_id"))
				skill.skill_id = item
						.getString("skill_id");
			if (item.has("skill_key"))
				skill.skill_key = item
						.getString("skill_key");
			if (item.has("skill_pic"))
				skill.skill_pic = item
						.getString("skill_pic");
			if (item.has("skill_name"))
				skill.skill_name = item
						.getString("skill_name");
			if (item.has("skill_summary"))
				skill.skill_summary = item
						.getString("skill_summary");
			if (item.has("skill_experience"))
				skill.skill_experience = item
						.getString("skill_experience");
			// Like the property bean, each skill takes hero_id from the argument rather than from
			// the JSON.
			skill.hero_id = heroId;
		}
		return skill;
	}

	public CommentThreadPage parseCommentThreads(String json)
			throws JSONException {
		CommentThreadPage page = new CommentThreadPage();
		JSONObject root = new JSONObject(json);
		// Each element of result.list becomes a node holding one top-level comment and its
		// replies.
		if (root.has("result")) {
			JSONObject result = root
					.getJSONObject("result");
			if (result.has("list"))
				page.threads = parseCommentThreadList(result
						.getJSONArray("list"));
		}
		if (root.has("msg"))
			page.message = root.getString("msg");
		if (root.has("code"))
			page.code = root
					.getString("code");
		return page;
	}

	private List<CommentNode> parseCommentThreadList(JSONArray array)
			throws JSONException {
		ArrayList<CommentNode> list = new ArrayList<CommentNode>();
		int count = array.length();
		for (int i = 0;; i++) {
			if (i >= count)
				return list;
			list.add(parseCommentThread(array
					.getJSONObject(i)));
		}
	}

	private CommentNode parseCommentThread(JSONObject item)
			throws JSONException {
		CommentNode node = new CommentNode();
		// The comment bean is created before the null check, so every node carries a non-null
		// comment.
		node.comment = new CommentBean();
		if (item != null) {
			if (item.has("id"))
				node.comment.id =
						item.getString("id");
			if (item.has("user_id"))
				node.comment.user_id =
						item.getString("user_id");
			if (item.has("user_name"))
				node.comment.user_name =
						item.getString("user_name");
			if (item.has("user_avatar"))
				node.comment.user_avator =
						item.getString("user_avatar");
			if (item.has("timestamp"))
				node.comment.timestamp =
						item.getString("timestamp");
			if (item.has("like_num"))
				node.comment.like_num =
						item.getString("like_num");
			if (item.has("content"))
				node.comment.content =
						item.getString("content");
			// Top-level comments get is_reply "0" and reply_name "" whenever those keys exist,
			// whatever values were sent; replies parsed by parseComment get "1" and keep
			// reply_name instead.
			if (item.has("is_reply"))
				node.comment.is_reply = "0";
			if (item.has("reply_name"))
				node.comment.reply_name = "";
			// replies is set only when a "reply" array is present; otherwise it stays unset.
			if (item.has("reply"))
				node.replies = parseReplyList(item
						.getJSONArray("reply"));
		}
		return node;
	}

	/**
	 * Replies go through parseComment, so nested "reply" arrays inside them are not read.
	 */
	private List<CommentBean> parseReplyList(JSONArray array)
			throws JSONException {
		ArrayList<CommentBean> list = new ArrayList<CommentBean>();
		int count = array.length();
		for (int i = 0;; i++) {
			if (i >= count)
				return list;
			list.add(parseComment(array.getJSONObject(i)));
		}
	}

	private CommentBean parseComment(JSONObject item)
			throws JSONException {
		CommentBean comment = new CommentBean();
		if (item != null) {
			if (item.has("id"))
				comment.id = item.getString("id");
			if (item.has("user_id"))
				comment.user_id = item
						.getString("user_id");
			if (item.has("user_name"))
				comment.user_name = item
						.getString("user_name");
			if (item.has("user_avatar"))
				comment.user_avator = item
						.getString("user_avatar");
			if (item.has("timestamp"))
				comment.timestamp = item
						.getString("timestamp");
			if (item.has("like_num"))
				comment.like_num = item
						.getString("like_num");
			if (item.has("content"))
				comment.content = item.getString("content");
			// is_reply is forced to "1" whenever the key exists, ignoring its value, while
			// reply_name keeps the value sent.
			if (item.has("is_reply"))
				comment.is_reply = "1";
			if (item.has("reply_name"))
				comment.reply_name = item
						.getString("reply_name");
		}
		return comment;
	}

	public CommentListData parseComments(String json)
			throws JSONException {
		CommentListData data = new CommentListData();
		JSONObject root = new JSONObject(json);
		if (root.has("result")) {
			JSONObject result = root
					.getJSONObject("result");
			// This is the flat variant of parseCommentThreads: entries go through parseComment, so
			// each is marked is_reply "1" when the key exists and their reply arrays are skipped.
			if (result.has("list"))
				data.comments = this
						.parseCommentList(result
								.getJSONArray("list"));
		}
		if (root.has("msg"))
			data.message = root.getString("msg");
		if (root.has("code"))
			data.code = root.getString("code");
		return data;
	}

	private List<CommentBean> parseCommentList(JSONArray array)
			throws JSONException {
		ArrayList<CommentBean> list = new ArrayList<CommentBean>();
		int count = array.length();
		// The loop is the same as in parseReplyList, applied to the flat list.
		for (int i = 0;; i++) {
			if (i >= count)
				return list;
			list.add(parseComment(array.getJSONObject(i)));
		}
	}
}
