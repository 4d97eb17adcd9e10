package com.tortatix.stubs;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the sign-in service passport.gameportal.example: app_api.php?_act=register, login,
 * quicklogin, findPwd, checkPwdVcode and resetPwd (form fields as the SDK's AccountApi sends them;
 * answers {"code": int, "msg", "result": account}), and the third-party sign-in pages sina.php and
 * qq.php, which lead to app_web_user.php, which hands the account to the SDK's JS bridge "sdk178".
 * Passwords are kept as sent (encrypted by the SDK); the request sign is not checked. Password reset
 * codes are printed on stdout, where the person running the server reads them, and kept in /mailbox.
 */
final class Passport {

	private final Map<String, Account> accounts = new LinkedHashMap<>();
	private final Map<String, String> resetCodes = new HashMap<>();
	private final Random random = new Random();
	private int lastUid = 10000;

	synchronized Object api(String act, Map<String, String> p) {
		String email = p.getOrDefault("email", "");
		Account a = accounts.get(email);
		switch (act == null ? "" : act) {
		case "register":
			if (email.isEmpty() || p.getOrDefault("password", "").isEmpty()) {
				return answer(1, "邮箱和密码不能为空");
			}
			if (a != null) {
				return answer(1, "该邮箱已被注册");
			}
			return ok("注册成功", create(email, p.getOrDefault("nickname", ""), p.get("password")));
		case "login":
			if (a == null) {
				return answer(1, "账号不存在");
			}
			return a.password != null && a.password.equals(p.get("password")) ? ok("登录成功", a) : answer(1, "密码错误");
		case "quicklogin":
			return a != null && a.token.equals(p.get("access_token")) ? ok("登录成功", a) : answer(16, "登录已失效，请重新登录");
		case "findPwd": {
			if (a == null || a.password == null) {
				return answer(1, "该邮箱未注册");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			resetCodes.put(email, code);
			System.out.println("[passport] password reset code for " + email + ": " + code);
			return answer(0, "验证码已发送到您的邮箱");
		}
		case "checkPwdVcode":
			return codeMatches(email, p) ? answer(0, "验证码正确") : answer(1, "验证码错误");
		case "resetPwd":
			if (!codeMatches(email, p)) {
				return answer(1, "验证码错误");
			}
			if (p.getOrDefault("new_password", "").isEmpty()) {
				return answer(1, "新密码不能为空");
			}
			a.password = p.get("new_password");
			resetCodes.remove(email);
			return answer(0, "密码重置成功");
		default:
			return answer(1, "未知的操作");
		}
	}

	/** /mailbox?email=: the inbox the reset code is "e-mailed" to; the last code sent to that address, or "". */
	synchronized String mailbox(String email) {
		return resetCodes.getOrDefault(email, "");
	}

	/** {nickname, avatar} of the account with this uid, or null. */
	synchronized String[] profile(String uid) {
		for (Account a : accounts.values()) {
			if (String.valueOf(a.uid).equals(uid)) {
				return new String[] {a.nickname, a.avatar};
			}
		}
		return null;
	}

	/** sina.php / qq.php: the third party's consent page, whose link goes on to the "to" address. */
	String thirdPartyPage(String platform, String to) {
		String name = platform.equals("qq") ? "QQ" : "新浪微博";
		String next = (to == null || to.isEmpty() ? "/app_web_user.php" : to) + (to != null && to.contains("?") ? "&" : "?")
				+ "from=" + platform;
		return "<html><head><meta charset=\"utf-8\"><title>" + name + "登录</title></head><body><h3>" + name + "授权登录</h3>"
				+ "<p>授权后将使用" + name + "账号登录。</p><p><a href=\"" + StubServer.escape(next) + "\">授权并登录</a></p>"
				+ "<p><a href=\"javascript:sdk178.showAgreement()\">用户服务协议</a></p></body></html>";
	}

	/** app_web_user.php: hands the third-party account (made on first use) to the SDK's bridge. */
	synchronized String webUserPage(String from) {
		Object envelope;
		if ("sina".equals(from) || "qq".equals(from)) {
			String email = from + "_user@passport.gameportal.example";
			Account a = accounts.get(email);
			envelope = ok("登录成功", a != null ? a : create(email, from.equals("qq") ? "QQ用户" : "微博用户", null));
		} else {
			envelope = answer(1, "授权失败");
		}
		String json = StubServer.GSON.toJson(StubServer.GSON.toJson(envelope));
		return "<html><head><meta charset=\"utf-8\"><title>登录</title></head><body><p>正在登录……</p>"
				+ "<script>window.sdk178 && sdk178.loadPageUrl(" + json + ");</script></body></html>";
	}

	private Account create(String email, String nickname, String password) {
		Account a = new Account();
		a.uid = ++lastUid;
		a.email = email;
		a.nickname = nickname.isEmpty() ? email.replaceAll("@.*", "") : nickname;
		a.password = password;
		a.token = UUID.randomUUID().toString().replace("-", "");
		a.avatar = "http://game-api.example/img/avatar_" + a.uid + ".png";
		accounts.put(email, a);
		return a;
	}

	private boolean codeMatches(String email, Map<String, String> p) {
		String code = resetCodes.get(email);
		return code != null && code.equals(p.get("verify_code"));
	}

	private static Map<String, Object> ok(String msg, Account a) {
		return GameApi.m("code", 0, "msg", msg, "result", GameApi.m("uid", a.uid, "nickname", a.nickname,
				"email", a.email, "access_token", a.token, "avatar", a.avatar));
	}

	/** An answer without an account (code 0 or an error code). */
	private static Map<String, Object> answer(int code, String msg) {
		return GameApi.m("code", code, "msg", msg);
	}

	private static final class Account {
		int uid;
		String email, nickname, password, token, avatar;
	}
}
