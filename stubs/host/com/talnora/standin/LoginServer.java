package com.talnora.standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import com.google.gson.Gson;
import com.talnora.standin.ServerStandIn.Response;

/**
 * Stand-in for the login server: the account calls of com.talnora.service.login.LoginService and
 * user/verifySessionToken.shtml, answered from accounts kept in memory. "e1000" is success.
 * Three failed logins of an account make its next logins ask for a picture code ("eaa058", the
 * code of the last picture served by user/getCaptcha.shtml); five ask for a behaviour captcha
 * ("eaa081" with a transferURL page whose link carries the session id the next login must send).
 * Verification codes it "sends" are kept per phone or email. Tests read them through
 * {@link #captchaCode()}, {@link #sentCode(String)} and {@link #behaviorSessionId(String)}.
 */
public class LoginServer {
	private static final String[] PATHS = {"login", "register", "thirdLogin", "checkUserName", "checkBind",
			"bindAccount", "bindEmail", "changePassword", "changePasswordByCaptcha", "updatePasswordVerifyCode",
			"authEmailVerifyCode", "authPhoneVerifyCode", "registerVerifyCode", "getUserInfoByUsername",
			"getCaptcha", "verifySessionToken", "behaviorCaptcha"};
	// the third-party logins, in the order of their unbind type codes (1: mac, 2: google, ...)
	static final String[] THIRD_TYPES = {"mac", "google", "fb", "twitter", "vk", "hms", "oppo"};
	private static final long SESSION_LIFETIME = 24 * 3600 * 1000L;
	// 3x5 pixel digits of the picture code
	private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111",
			"111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001001001001",
			"111101111101111", "111101111001111"};

	private static class Account {
		long id;
		String userName = "";
		String password = "";
		String phone = "";
		String email = "";
		String thirdPlatform = "";
		String thirdId = "";
		int failures;
		String behaviorSessionId;
	}

	private static class Session {
		Account account;
		String event;
		String accessToken;
		long timestamp;
	}

	private static final List<Account> accounts = new ArrayList<Account>();
	private static final Map<String, String> sentCodes = new HashMap<String, String>();
	private static final Map<String, Session> sessions = new HashMap<String, Session>();
	private static final SecureRandom random = new SecureRandom();
	private static long nextId = 100001;
	private static String captchaCode;

	static void register(ServerStandIn server) {
		for (final String path : PATHS) {
			server.route("user/" + path + ".shtml", (params, exchange) -> answer(path, params));
		}
	}

	/** The code drawn on the last picture served, until a login uses it; null if none. */
	public static synchronized String captchaCode() {
		return captchaCode;
	}

	/** The last verification code sent to a phone ("code-number") or email, until it is used. */
	public static synchronized String sentCode(String phoneOrEmail) {
		return sentCodes.get(phoneOrEmail);
	}

	/** The session id the behaviour captcha page shows for an account name or phone; null if none. */
	public static synchronized String behaviorSessionId(String userName) {
		Account account = find(userName);
		return account == null ? null : account.behaviorSessionId;
	}

	/** Forgets every account, code and session. */
	public static synchronized void reset() {
		accounts.clear();
		sentCodes.clear();
		sessions.clear();
		captchaCode = null;
	}

	private static synchronized Response answer(String path, Map<String, String> p) throws IOException {
		Account a = find(p.get("userName"));
		switch (path) {
		case "login":
			if (a == null) {
				return reply("e1001", "account does not exist");
			}
			String vCode = value(p, "vCode");
			if (a.failures >= 5) {
				if (a.behaviorSessionId == null || !a.behaviorSessionId.equals(vCode)) {
					a.behaviorSessionId = UUID.randomUUID().toString().replace("-", "");
					Map<String, Object> data = new LinkedHashMap<String, Object>();
					data.put("transferURL", ServerStandIn.BASE + "user/behaviorCaptcha.shtml?userName="
							+ URLEncoder.encode(p.get("userName"), "UTF-8"));
					return json("eaa081", "please pass the behaviour check", data);
				}
				a.behaviorSessionId = null;
			} else if (a.failures >= 3) {
				if (captchaCode == null || !captchaCode.equalsIgnoreCase(vCode)) {
					return reply("eaa058", "please enter the picture code");
				}
				captchaCode = null;
			}
			if (!a.password.equals(p.get("password"))) {
				a.failures++;
				return reply("e1002", "wrong password");
			}
			a.failures = 0;
			return session(a, "login");
		case "register": {
			String phone = value(p, "phone");
			String name = phone.isEmpty() ? value(p, "userName") : phone;
			if (name.isEmpty() || value(p, "password").isEmpty()) {
				return reply("e1004", "account and password are required");
			}
			if (find(name) != null) {
				return reply("eaa022", "account already exists");
			}
			if (!phone.isEmpty() && !useCode(phone, p.get("phoneVCode"))) {
				return reply("e1005", "wrong verification code");
			}
			a = newAccount();
			a.userName = phone.isEmpty() ? name : "";
			a.phone = phone;
			a.email = value(p, "email");
			a.password = p.get("password");
			return session(a, "register");
		}
		case "thirdLogin":
			if (value(p, "thirdPlateId").isEmpty()) {
				return reply("e1004", "third-party id is required");
			}
			a = findThird(p);
			if (a == null) {
				a = newAccount();
				a.thirdPlatform = value(p, "thirdPlatform");
				a.thirdId = p.get("thirdPlateId");
				return session(a, "register");
			}
			return session(a, "login");
		case "checkUserName":
			return a == null ? reply("eaa013", "account name is free") : reply("eaa022", "account already exists");
		case "checkBind": {
			Account third = findThird(p);
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			String bound = third == null ? "" : (third.userName.isEmpty() ? third.phone : third.userName);
			data.put("bind", !bound.isEmpty());
			data.put("userName", bound);
			return json("e1000", "ok", data);
		}
		case "bindAccount": {
			String phone = value(p, "phone");
			String name = phone.isEmpty() ? value(p, "userName") : phone;
			if (value(p, "thirdPlateId").isEmpty() || name.isEmpty() || value(p, "password").isEmpty()) {
				return reply("e1004", "account and password are required");
			}
			if (find(name) != null) {
				return reply("eaa022", "account already exists");
			}
			if (!phone.isEmpty() && !useCode(phone, p.get("phoneVCode"))) {
				return reply("e1005", "wrong verification code");
			}
			Account third = findThird(p);
			if (third == null) {
				third = newAccount();
				third.thirdPlatform = value(p, "thirdPlatform");
				third.thirdId = p.get("thirdPlateId");
			}
			if (phone.isEmpty()) {
				third.userName = name;
			} else {
				third.phone = phone;
			}
			third.password = p.get("password");
			return reply("e1000", "bound");
		}
		case "bindEmail": {
			String proof = value(p, "sessionToken");
			Session s = sessions.get(proof);
			if (a == null || !(a.password.equals(proof) || s != null && s.account == a)) {
				return reply("e1002", "wrong account or password");
			}
			if (!useCode(p.get("email"), p.get("vCode"))) {
				return reply("e1005", "wrong verification code");
			}
			a.email = p.get("email");
			return reply("e1000", "email bound");
		}
		case "changePassword":
			if (a == null || !a.password.equals(p.get("oldPassword"))) {
				return reply("e1002", "wrong account or password");
			}
			if (value(p, "newPassword").isEmpty()) {
				return reply("e1004", "new password is required");
			}
			a.password = p.get("newPassword");
			return reply("e1000", "password changed");
		case "changePasswordByCaptcha":
			if (a == null) {
				return reply("e1001", "account does not exist");
			}
			if (value(p, "newPassword").isEmpty()) {
				return reply("e1004", "new password is required");
			}
			if (!useCode(a.phone, p.get("vCode")) && !useCode(a.email, p.get("vCode"))) {
				return reply("e1005", "wrong verification code");
			}
			a.password = p.get("newPassword");
			return reply("e1000", "password changed");
		case "updatePasswordVerifyCode":
			if (a == null) {
				return reply("e1001", "account does not exist");
			}
			return send("email".equals(p.get("type")) ? a.email : a.phone);
		case "authEmailVerifyCode":
			return send(value(p, "email"));
		case "authPhoneVerifyCode":
			return send(value(p, "phone"));
		case "registerVerifyCode":
			if (find(p.get("phone")) != null) {
				return reply("eaa022", "account already exists");
			}
			return send(value(p, "phone"));
		case "getUserInfoByUsername": {
			if (a == null) {
				return reply("e1001", "account does not exist");
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("email", a.email);
			data.put("telephone", a.phone);
			return json("e1000", "ok", data);
		}
		case "getCaptcha":
			captchaCode = String.format("%04d", random.nextInt(10000));
			return new Response(200, "image/png", picture(captchaCode));
		case "verifySessionToken": {
			Session s = sessions.get(value(p, "sessionToken"));
			if (s == null || System.currentTimeMillis() > s.timestamp + SESSION_LIFETIME) {
				return reply("e1003", "invalid session token");
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("userId", s.account.id);
			data.put("event", s.event);
			data.put("expired", String.valueOf(s.timestamp + SESSION_LIFETIME));
			data.put("accessToken", s.accessToken);
			data.put("sign", md5(s.account.id + "_" + s.timestamp + "_" + s.accessToken + "_" + value(p, "gameCode")));
			data.put("timestamp", String.valueOf(s.timestamp));
			return json("e1000", "ok", data);
		}
		default: // behaviorCaptcha: the check page, then the page its link leads to
			if (p.containsKey("sessionId")) {
				return Response.html("<html><body><p>Check passed.</p></body></html>");
			}
			if (a == null || a.behaviorSessionId == null) {
				return Response.html("<html><body><p>Nothing to check.</p></body></html>");
			}
			return Response.html("<html><body><p>Behaviour check</p><a id=\"pass\" href=\"" + ServerStandIn.BASE
					+ "user/behaviorCaptcha.shtml?sessionId=" + a.behaviorSessionId + "\">I am not a robot</a></body></html>");
		}
	}

	/**
	 * user/unbind.shtml (registered by SdkServer): removes the third-party login of the account the
	 * access token was issued to, once the account has a name or phone to log in with. Answers the
	 * unbound login's type (its place in THIRD_TYPES, from 1) and the account's remaining login name.
	 */
	static synchronized Response unbind(Map<String, String> p) {
		Session s = null;
		for (Session each : sessions.values()) {
			if (each.accessToken.equals(p.get("accessToken"))) {
				s = each;
			}
		}
		if (s == null || !String.valueOf(s.account.id).equals(p.get("userId"))) {
			return reply("e1003", "please log in again");
		}
		Account account = s.account;
		if (account.thirdId.isEmpty()) {
			return reply("e1006", "no third-party login is bound");
		}
		if (account.userName.isEmpty() && account.phone.isEmpty()) {
			return reply("e1007", "bind an account or phone first");
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("loginType", java.util.Arrays.asList(THIRD_TYPES).indexOf(account.thirdPlatform) + 1);
		data.put("loginAlias", account.userName.isEmpty() ? account.phone : account.userName);
		account.thirdPlatform = "";
		account.thirdId = "";
		return json("e1000", "unbound", data);
	}

	// An account by its name or phone
	private static Account find(String name) {
		for (Account account : accounts) {
			if (name != null && !name.isEmpty() && (name.equals(account.userName) || name.equals(account.phone))) {
				return account;
			}
		}
		return null;
	}

	private static Account findThird(Map<String, String> p) {
		for (Account account : accounts) {
			if (!account.thirdId.isEmpty() && account.thirdId.equals(p.get("thirdPlateId"))
					&& account.thirdPlatform.equals(value(p, "thirdPlatform"))) {
				return account;
			}
		}
		return null;
	}

	private static Account newAccount() {
		Account account = new Account();
		account.id = nextId++;
		accounts.add(account);
		return account;
	}

	private static Response session(Account account, String event) {
		Session s = new Session();
		s.account = account;
		s.event = event;
		s.accessToken = UUID.randomUUID().toString().replace("-", "");
		s.timestamp = System.currentTimeMillis();
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, s);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("sessionToken", token);
		data.put("event", event);
		return json("e1000", "ok", data);
	}

	private static Response send(String phoneOrEmail) {
		if (phoneOrEmail.isEmpty()) {
			return reply("e1006", "no phone or email to send the code to");
		}
		sentCodes.put(phoneOrEmail, String.format("%06d", random.nextInt(1000000)));
		return reply("e1000", "code sent");
	}

	// A sent code is good once
	private static boolean useCode(String phoneOrEmail, String code) {
		String sent = sentCodes.get(phoneOrEmail);
		if (sent == null || !sent.equals(code)) {
			return false;
		}
		sentCodes.remove(phoneOrEmail);
		return true;
	}

	private static String value(Map<String, String> p, String key) {
		String value = p.get(key);
		return value == null ? "" : value;
	}

	private static Response reply(String code, String message) {
		return json(code, message, null);
	}

	private static Response json(String code, String message, Map<String, Object> data) {
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("code", code);
		body.put("message", message);
		if (data != null) {
			body.put("data", data);
		}
		return Response.json(new Gson().toJson(body));
	}

	private static byte[] picture(String code) throws IOException {
		int scale = 5;
		BufferedImage image = new BufferedImage((code.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				int digit = x / scale / 4;
				int col = x / scale % 4 - 1;
				int row = y / scale - 1;
				boolean ink = digit < code.length() && col >= 0 && col < 3 && row >= 0 && row < 5
						&& DIGITS[code.charAt(digit) - '0'].charAt(row * 3 + col) == '1';
				image.setRGB(x, y, ink ? 0x203080 : 0xF0F0F0);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
