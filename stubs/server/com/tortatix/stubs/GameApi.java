package com.tortatix.stubs;

import com.google.gson.annotations.SerializedName;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in for the game API (http://game-api.example/api/lol/...) and the comment API
 * (http://microblog.example/api/lolgl/...): a small working replacement. The catalogue (heroes,
 * skills, strategies, equipment, runes, summoner skills, prizes, activities) is read from
 * stubs/data/catalogue.json; followed heroes, collected strategies, coins, sign-in, prizes bought,
 * likes and comment threads are kept in memory; feedback is printed on the console and not kept.
 * Every answer is the envelope {"code":"0" on success, "msg", "result"}, with numbers as decimal
 * strings.
 */
final class GameApi {

	private static final String[] KEYS = {"被动", "Q", "W", "E", "R"};
	private static final String[] PROPERTY = {"health_base", "health_level", "health_regen_base", "health_regen_level",
			"mana_base", "mana_level", "mana_regen_base", "mana_regen_level", "armor_base", "armor_level",
			"magic_resist_base", "magic_resist_level", "attack_base", "attack_level", "move_speed", "range"};
	private static final int COLLECT_PAGE = 10;
	private static final int MAX_COMMENT = 178;
	private static final int MAX_SUGGEST = 500;

	private final Catalogue cat;
	private final Passport passport;
	private final Map<String, Hero> heroes = new LinkedHashMap<>();
	private final Map<String, Strat> strats = new LinkedHashMap<>();
	private final Map<String, Equip> equips = new HashMap<>();
	private final Map<String, Named> runes = new HashMap<>();
	private final Map<String, Named> spells = new HashMap<>();
	private final Map<String, Prize> prizes = new LinkedHashMap<>();
	private final Map<String, Hero> skillOwner = new HashMap<>();
	private final Set<String> threadKeys = new HashSet<>();

	private final Map<String, User> users = new HashMap<>();
	private final Map<String, Integer> likes = new HashMap<>();
	private final Map<String, List<Comment>> threads = new HashMap<>();
	private final Map<String, Comment> comments = new HashMap<>();
	private final Random random = new Random();
	private int lastCommentId;

	GameApi(byte[] catalogue, Passport passport) {
		this.cat = StubServer.GSON.fromJson(new String(catalogue, StandardCharsets.UTF_8), Catalogue.class);
		this.passport = passport;
		for (Hero h : cat.heroes) {
			heroes.put(h.id, h);
			threadKeys.add(h.token32);
			for (int i = 0; i < KEYS.length; i++) {
				skillOwner.put(skillId(h, i), h);
			}
		}
		for (Strat s : cat.strategies) {
			strats.put(s.id, s);
			threadKeys.add(s.token32);
		}
		for (Equip e : cat.equips) {
			equips.put(e.id, e);
		}
		for (Named r : cat.runes) {
			runes.put(r.id, r);
		}
		for (Named s : cat.spells) {
			spells.put(s.id, s);
		}
		for (Prize p : cat.prizes) {
			prizes.put(p.id, p);
		}
	}

	/** /api/lol/NAME; null for a name the API does not have. */
	synchronized Object lol(String name, Map<String, String> p) {
		String uid = p.getOrDefault("user_id", "");
		User user = uid.isEmpty() ? null : users.computeIfAbsent(uid, k -> new User(cat.coins.get("start")));
		switch (name) {
		case "allheros":
			return ok(heroList(heroes.values()));
		case "selectedheros": {
			List<Hero> free = new ArrayList<>();
			for (String id : cat.free) {
				free.add(heroes.get(id));
			}
			List<Hero> followed = new ArrayList<>();
			if (user != null) {
				for (String id : user.heroes) {
					followed.add(heroes.get(id));
				}
			}
			return ok(m("recommend", heroList(free), "favorite", heroList(followed)));
		}
		case "herodetail":
			return heroDetail(heroes.get(p.getOrDefault("hero_id", "")));
		case "skilldetail":
			return skillDetail(p.getOrDefault("hero_id", ""), p.getOrDefault("skill_id", ""));
		case "equipdetail": {
			Equip e = equips.get(p.getOrDefault("equip_id", ""));
			return e == null ? fail("1", "装备不存在") : ok(m("equip_id", e.id, "equip_pic", img("equip", e.id),
					"equip_name", e.name, "equip_price", e.price, "equip_all_price", e.total, "equip_property", e.props,
					"equip_info", e.info));
		}
		case "strategy": {
			Hero h = heroes.get(p.getOrDefault("hero_id", ""));
			if (h == null) {
				return fail("1", "英雄不存在");
			}
			List<Object> list = new ArrayList<>();
			for (Strat s : strats.values()) {
				if (s.hero.equals(h.id)) {
					list.add(strat(s));
				}
			}
			return ok(list);
		}
		case "strategyskillequip":
		case "strategytalentrune":
		case "strategycontent":
		case "likestrategy": {
			Strat s = strats.get(p.getOrDefault("strategy_id", ""));
			return s == null ? fail("1", "攻略不存在") : strategyPart(name, s);
		}
		case "postsuggest": {
			String text = p.getOrDefault("suggest", "");
			if (text.trim().isEmpty() || text.length() > MAX_SUGGEST) {
				return fail("1", "反馈内容应为1到" + MAX_SUGGEST + "个字");
			}
			System.out.println("[feedback] " + p.getOrDefault("address", "") + ": " + text);
			return m("code", "0", "msg", "感谢您的反馈");
		}
		case "prizelist": {
			List<Object> list = new ArrayList<>();
			for (Prize z : prizes.values()) {
				list.add(m("prize_id", z.id, "prize_name", z.name, "prize_pic_url", img("prize", z.id), "prize_cost", z.cost,
						"prize_des", z.des, "prize_deadline", z.deadline, "prize_content", z.content));
			}
			return ok(m("list", list));
		}
		case "activitylist": {
			List<Object> list = new ArrayList<>();
			for (Activity a : cat.activities) {
				int done = user == null ? 0 : Math.min(a.target, progress(user, a.kind));
				list.add(m("activity_id", a.id, "activity_name", a.name, "activity_des", a.des, "activity_state",
						m("state", done >= a.target ? "1" : "0", "progress", done + "/" + a.target)));
			}
			return ok(m("list", list, "is_show_adwall", cat.show_adwall));
		}
		case "sign_state":
		case "coincount":
		case "signin":
		case "buyprize":
		case "myprize":
		case "addheros":
		case "deleteheros":
		case "collectstrategy":
		case "delectstrategy":
		case "getusercollectlist":
		case "stragetycollectlist":
			return user == null ? fail("1", "请先登录") : userPart(name, user, p);
		default:
			return null;
		}
	}

	private Object userPart(String name, User user, Map<String, String> p) {
		String today = LocalDate.now().toString();
		String strategyId = p.getOrDefault("strategy_id", "");
		switch (name) {
		case "sign_state":
			return ok(m("signstate", today.equals(user.signDay) ? "1" : "0"));
		case "coincount":
			return ok(m("coin_count", String.valueOf(user.coins)));
		case "signin": {
			String type = p.getOrDefault("type", "");
			if (type.equals("1")) {
				if (today.equals(user.signDay)) {
					return fail("1", "今天已经签到过了");
				}
				user.signDay = today;
				user.coins += cat.coins.get("signin");
			} else if (type.equals("2")) {
				if (today.equals(user.shareDay)) {
					return fail("1", "今天已经领取过分享积分");
				}
				user.shareDay = today;
				user.coins += cat.coins.get("share");
			} else {
				return fail("1", "参数错误");
			}
			return ok(m("coin_count", String.valueOf(user.coins)));
		}
		case "buyprize": {
			Prize z = prizes.get(p.getOrDefault("prize_id", ""));
			if (z == null) {
				return fail("1", "奖品不存在");
			}
			int cost = Integer.parseInt(z.cost);
			if (user.coins < cost) {
				return fail("1", "积分不足，可完成相关任务获取更多积分");
			}
			user.coins -= cost;
			LocalDateTime now = LocalDateTime.now();
			String code = String.format("%08d", random.nextInt(100000000));
			user.prizes.add(0, m("prize_id", z.id, "prize_name", z.name, "prize_pic_url", img("prize", z.id),
					"prize_cost", z.cost, "prize_type", z.type, "prize_info", m(
							"prize_purchase_time", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")),
							"prize_card", z.type.equals("1") ? "8600" + String.format("%08d", random.nextInt(100000000)) : null,
							"prize_code", code,
							"prize_deadline", z.deadline != null ? z.deadline : now.toLocalDate().plusDays(30).toString())));
			return m("code", "0", "msg", "兑换成功", "result", m("coin_count", String.valueOf(user.coins)));
		}
		case "myprize":
			return ok(m("list", user.prizes));
		case "addheros": {
			List<String> ids = idList(p.get("hero_id_list"));
			if (ids.isEmpty() || !heroes.keySet().containsAll(ids)) {
				return fail("1", "英雄不存在");
			}
			if (user.heroes.containsAll(ids)) {
				return fail("1005", "已经关注过该英雄");
			}
			user.heroes.addAll(ids);
			return m("code", "0", "msg", "关注成功");
		}
		case "deleteheros":
			user.heroes.removeAll(idList(p.get("hero_id_list")));
			return m("code", "0", "msg", "已取消关注");
		case "collectstrategy":
			if (!strats.containsKey(strategyId)) {
				return fail("1", "攻略不存在");
			}
			if (user.collects.containsKey(strategyId)) {
				return m("code", "1006", "msg", "已经收藏过该攻略", "strategy_id", strategyId);
			}
			user.collects.put(strategyId, Instant.now().getEpochSecond());
			return m("code", "0", "msg", "收藏成功", "strategy_id", strategyId);
		case "delectstrategy":
			if (strategyId.isEmpty()) {
				user.collects.clear();
				return m("code", "0", "msg", "已清空收藏", "strategy_id", "");
			}
			if (user.collects.remove(strategyId) == null) {
				return fail("1", "没有收藏该攻略");
			}
			return m("code", "0", "msg", "已取消收藏", "strategy_id", strategyId);
		case "getusercollectlist":
			return ok(m("list", newestFirst(user.collects)));
		default: { // stragetycollectlist
			List<String> ids = newestFirst(user.collects);
			int from = (number(p.get("page"), 1) - 1) * COLLECT_PAGE;
			List<Object> list = new ArrayList<>();
			for (int i = from; i < Math.min(ids.size(), from + COLLECT_PAGE); i++) {
				Map<String, Object> s = strat(strats.get(ids.get(i)));
				s.put("strategy_collect_time", String.valueOf(user.collects.get(ids.get(i))));
				list.add(s);
			}
			return ok(list);
		}
		}
	}

	private Object heroDetail(Hero h) {
		if (h == null) {
			return fail("1", "英雄不存在");
		}
		List<Object> list = new ArrayList<>();
		for (int i = 0; i < KEYS.length; i++) {
			String[] s = h.skills.get(i);
			list.add(m("skill_id", skillId(h, i), "skill_key", KEYS[i], "skill_pic", img("skill", skillId(h, i)),
					"skill_name", s[0], "skill_summary", s[4].replace("<BR>", "\n"),
					"skill_experience", "消耗：" + s[1] + "，冷却：" + s[2] + "秒，射程：" + s[3]));
		}
		Map<String, Object> property = new LinkedHashMap<>();
		for (int i = 0; i < PROPERTY.length; i++) {
			property.put(PROPERTY[i], h.stats.get(i));
		}
		return ok(m("hero_skills", list, "property", property));
	}

	private Object skillDetail(String heroId, String skillId) {
		Hero h = skillOwner.get(skillId);
		if (h == null || (!heroId.isEmpty() && !heroId.equals(h.id))) {
			return fail("1", "技能不存在");
		}
		int i = skillId.charAt(skillId.length() - 1) - '0';
		String[] s = h.skills.get(i);
		return ok(m("skill_id", skillId, "skill_key", KEYS[i], "skill_pic", img("skill", skillId), "skill_name", s[0],
				"skill_level", i == 0 ? "1" : i == 4 ? "3" : "5", "skill_cost", s[1], "skill_cooldown", s[2] + "秒",
				"skill_range", s[3], "skill_effect", s[4].split("<BR>")[0], "skill_info", s[4]));
	}

	private Object strategyPart(String name, Strat s) {
		Hero h = heroes.get(s.hero);
		switch (name) {
		case "strategyskillequip": {
			List<Object> order = new ArrayList<>();
			for (int level = 1; level <= s.order.length(); level++) {
				String key = s.order.substring(level - 1, level);
				int i = Arrays.asList(KEYS).indexOf(key);
				order.add(m("skill_id", skillId(h, i), "skill_key", key, "skill_pic", img("skill", skillId(h, i)),
						"skill_name", h.skills.get(i)[0], "skill_level", String.valueOf(level)));
			}
			List<Object> categories = new ArrayList<>();
			for (int i = 0; i < s.equips.size(); i++) {
				List<Object> detail = new ArrayList<>();
				for (String id : s.equips.get(i)) {
					detail.add(m("equip_id", id, "equip_pic", img("equip", id)));
				}
				categories.add(m("equip_category_id", String.valueOf(i + 1), "equip_category_name", cat.equip_slots.get(i)[0],
						"detail", detail, "equip_des", cat.equip_slots.get(i)[1]));
			}
			return ok(m("strategy_skills", order, "strategy_equips", categories, "strategy_skills_des", s.order_des));
		}
		case "strategytalentrune": {
			List<Object> spellList = new ArrayList<>();
			List<String> spellNames = new ArrayList<>();
			for (String id : s.spells) {
				Named n = spells.get(id);
				spellList.add(m("skill_id", n.id, "skill_pic", img("spell", n.id), "skill_name", n.name, "skill_info", n.info));
				spellNames.add(n.name);
			}
			List<Object> groups = new ArrayList<>();
			List<String> runeNames = new ArrayList<>();
			for (int i = 0; i < s.runes.size(); i++) {
				Named r = runes.get(s.runes.get(i));
				String[] type = cat.rune_types.get(i);
				groups.add(m("type", type[0], "content", List.of(m("rune_id", r.id, "rune_name", r.name,
						"rune_count", type[1], "rune_pic", img("rune", r.id)))));
				runeNames.add(r.name + "×" + type[1]);
			}
			Map<String, Object> talent = new LinkedHashMap<>();
			String[] points = s.talent.split(",");
			for (int i = 0; i < points.length; i++) {
				talent.put(String.valueOf(i), points[i]);
			}
			return ok(m("strategy_skills", spellList, "strategy_runes", groups, "strategy_talent", List.of(talent),
					"strategy_skills_des", "召唤师技能：" + String.join("、", spellNames),
					"strategy_runes_des", "符文：" + String.join("、", runeNames)));
		}
		case "strategycontent":
			return ok(m("content", s.content, "online_partners", online(s.partners), "online_enemys", online(s.enemies)));
		default: // likestrategy
			likes.merge(s.id, 1, Integer::sum);
			return ok(m("like_number", likeNumber(s)));
		}
	}

	/** /api/lolgl/NAME (comment threads keyed by token32); null for a name the API does not have. */
	synchronized Object lolgl(String name, Map<String, String> p) {
		String key = p.getOrDefault("token32", "");
		switch (name) {
		case "resource":
			return threadKeys.contains(key) ? commentPage(threads.getOrDefault(key, List.of()), p, true)
					: fail("6001", "资源不存在");
		case "tweet": {
			Comment c = comments.get(p.getOrDefault("tweet_id", ""));
			return c == null || c.parent != null ? fail("6001", "资源不存在") : commentPage(c.replies, p, false);
		}
		case "post":
			return post(key, p);
		default:
			return null;
		}
	}

	private Object commentPage(List<Comment> list, Map<String, String> p, boolean withReplies) {
		if (list.isEmpty()) {
			return fail("6003", "还没有评论");
		}
		int count = number(p.get("count"), 15);
		int from = (number(p.get("page"), 1) - 1) * count;
		if (from >= list.size()) {
			return fail("6002", "没有更多评论了");
		}
		List<Object> out = new ArrayList<>();
		for (Comment c : list.subList(from, Math.min(list.size(), from + count))) {
			out.add(c.json(withReplies));
		}
		return ok(m("list", out));
	}

	private Object post(String key, Map<String, String> p) {
		String uid = p.getOrDefault("uid", "");
		String content = p.getOrDefault("content", "");
		String tweetId = p.getOrDefault("tweet_id", "");
		String replyTo = p.getOrDefault("comment_id", "");
		if (!threadKeys.contains(key)) {
			return fail("6001", "资源不存在");
		}
		if (uid.isEmpty() || p.getOrDefault("access_token", "").isEmpty()) {
			return fail("6004", "请先登录");
		}
		if (content.trim().isEmpty() || content.length() > MAX_COMMENT) {
			return fail("6004", "评论内容应为1到" + MAX_COMMENT + "个字符");
		}
		Comment target = comments.get(replyTo.isEmpty() ? tweetId : replyTo);
		if ((!tweetId.isEmpty() || !replyTo.isEmpty()) && (target == null || !target.key.equals(key))) {
			return fail("6004", "评论不存在");
		}
		String[] profile = passport.profile(uid);
		Comment c = new Comment();
		c.id = String.valueOf(++lastCommentId);
		c.key = key;
		c.uid = uid;
		c.name = profile != null ? profile[0] : "玩家" + uid;
		c.avatar = profile != null ? profile[1] : img("avatar", uid);
		c.content = content;
		c.time = Instant.now().getEpochSecond();
		if (target == null) {
			threads.computeIfAbsent(key, k -> new ArrayList<>()).add(0, c);
		} else {
			c.parent = target.parent == null ? target : target.parent;
			c.replyName = target == c.parent ? null : target.name;
			c.parent.replies.add(0, c);
		}
		comments.put(c.id, c);
		return ok(m("user_nickname", c.name, "user_url", "", "user_avatar", c.avatar, "user_vip", "0",
				"create_time", String.valueOf(c.time), "content", c.content, "tweet_id", c.parent == null ? "" : c.parent.id,
				"resource_id", key, "comment_id", c.id));
	}

	/** The shared link of a strategy (strategy_link). */
	synchronized String sharePage(String id) {
		Strat s = strats.get(id);
		return s == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + StubServer.escape(s.name)
				+ "</title></head><body><h3>" + StubServer.escape(s.name) + "</h3><p>" + StubServer.escape(s.summary)
				+ "</p>" + s.content + "</body></html>";
	}

	private List<Object> heroList(Collection<Hero> list) {
		List<Object> out = new ArrayList<>();
		for (Hero h : list) {
			out.add(m("hero_id", h.id, "hero_name", h.name, "token32", h.token32, "hero_avator", img("hero", h.id),
					"hero_gold", h.gold, "hero_point", h.point, "hero_tag_list", h.tags));
		}
		return out;
	}

	private Map<String, Object> strat(Strat s) {
		Hero h = heroes.get(s.hero);
		List<String> pics = new ArrayList<>();
		for (String id : s.equips.get(s.equips.size() - 1)) {
			if (pics.size() < 6) {
				pics.add(img("equip", id));
			}
		}
		return m("strategy_id", s.id, "s_id", s.id, "strategy_name", s.name, "strategy_abstract", s.summary,
				"author", s.author, "timestamp", s.time, "like_number", likeNumber(s), "is_like", "0",
				"is_recommend", s.recommend, "has_video", s.video, "strategy_pic_list", pics,
				"strategy_link", "http://game-api.example/strategy/" + s.id, "hero_name", h.name,
				"hero_avator", img("hero", h.id), "token32", s.token32);
	}

	private String likeNumber(Strat s) {
		return String.valueOf(Integer.parseInt(s.likes) + likes.getOrDefault(s.id, 0));
	}

	private List<Object> online(List<String[]> list) {
		List<Object> out = new ArrayList<>();
		for (String[] o : list) {
			out.add(m("online_id", o[0], "online_icon", img("hero", o[0]),
					"online_description", heroes.get(o[0]).name + "：" + o[1]));
		}
		return out;
	}

	private int progress(User user, String kind) {
		String today = LocalDate.now().toString();
		switch (kind) {
		case "signin":
			return today.equals(user.signDay) ? 1 : 0;
		case "share":
			return today.equals(user.shareDay) ? 1 : 0;
		case "collect":
			return user.collects.size();
		case "follow":
			return user.heroes.size();
		case "buy":
			return user.prizes.size();
		default:
			return 0;
		}
	}

	/** Skill ids are the hero id, "0" and the skill's index (0 passive, 1-4 Q W E R). */
	private static String skillId(Hero h, int i) {
		return h.id + "0" + i;
	}

	private String img(String kind, String id) {
		return cat.img + kind + "_" + id + ".png";
	}

	private static List<String> newestFirst(Map<String, Long> collects) {
		List<String> ids = new ArrayList<>(collects.keySet());
		Collections.reverse(ids);
		return ids;
	}

	private static List<String> idList(String list) {
		List<String> ids = new ArrayList<>();
		for (String id : (list == null ? "" : list).split(",")) {
			if (!id.trim().isEmpty()) {
				ids.add(id.trim());
			}
		}
		return ids;
	}

	private static int number(String s, int fallback) {
		try {
			return Math.max(1, Integer.parseInt(s.trim()));
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	private static Map<String, Object> ok(Object result) {
		return m("code", "0", "msg", "成功", "result", result);
	}

	private static Map<String, Object> fail(String code, String msg) {
		return m("code", code, "msg", msg);
	}

	static Map<String, Object> m(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	private static final class User {
		final LinkedHashSet<String> heroes = new LinkedHashSet<>();
		final LinkedHashMap<String, Long> collects = new LinkedHashMap<>();
		final List<Object> prizes = new ArrayList<>();
		int coins;
		String signDay;
		String shareDay;

		User(int coins) {
			this.coins = coins;
		}
	}

	private static final class Comment {
		String id, key, uid, name, avatar, content, replyName;
		long time;
		Comment parent;
		final List<Comment> replies = new ArrayList<>();

		Map<String, Object> json(boolean withReplies) {
			Map<String, Object> j = m("id", id, "user_id", uid, "user_name", name, "user_avatar", avatar,
					"timestamp", String.valueOf(time), "like_num", "0", "content", content);
			if (replyName != null) {
				j.put("is_reply", "1");
				j.put("reply_name", replyName);
			}
			if (withReplies) {
				List<Object> r = new ArrayList<>();
				for (Comment c : replies) {
					r.add(c.json(false));
				}
				j.put("reply", r);
			}
			return j;
		}
	}

	/** The layout of stubs/data/catalogue.json. */
	private static final class Catalogue {
		String img, show_adwall;
		Map<String, Integer> coins;
		List<String> free;
		List<String[]> equip_slots, rune_types;
		List<Hero> heroes;
		List<Equip> equips;
		List<Named> runes, spells;
		List<Strat> strategies;
		List<Prize> prizes;
		List<Activity> activities;
	}

	/** skills: five of [name, cost, cooldown, range, info] (passive, Q, W, E, R); stats: the 16 PROPERTY values. */
	private static final class Hero {
		String id, name, gold, point, token32;
		List<String> tags, stats;
		List<String[]> skills;
	}

	/** order: 18 skill keys, one a level; equips: item ids by equip_slots; runes: one id by rune_types. */
	private static final class Strat {
		String id, hero, name, author, time, likes, recommend, video, token32, order, talent, content, order_des;
		@SerializedName("abstract")
		String summary;
		List<List<String>> equips;
		List<String> runes, spells;
		List<String[]> partners, enemies;
	}

	private static final class Equip {
		String id, name, price, total, info;
		List<String> props;
	}

	private static final class Named {
		String id, name, info;
	}

	private static final class Prize {
		String id, name, cost, type, des, content, deadline;
	}

	private static final class Activity {
		String id, name, des, kind;
		int target;
	}
}
