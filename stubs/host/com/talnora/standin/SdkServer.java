package com.talnora.standin;

import com.talnora.standin.ServerStandIn.Response;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SDK's server: the tracking endpoint (track/event.shtml, events kept in
 * arrival order), the push switches (push/activeGroup, triggerGlobal, triggerGuild: the last
 * values kept per user), the inherit code (user/inheritCode.shtml: one code made per user on first
 * ask, then the same) and the account unbinding (user/unbind.shtml, answered by LoginServer from
 * its accounts). "e1000" is success. Tests
 * read what arrived through {@link #events()} and {@link #pushState(String)}.
 */
public class SdkServer {
	private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

	private static final List<Map<String, String>> events = new ArrayList<Map<String, String>>();
	private static final Map<String, Map<String, String>> pushStates = new HashMap<String, Map<String, String>>();
	private static final Map<String, String> inheritCodes = new HashMap<String, String>();
	private static final SecureRandom random = new SecureRandom();

	static void register(ServerStandIn s) {
		s.route("track/event.shtml", (p, exchange) -> track(p));
		s.route("push/activeGroup.shtml", (p, exchange) -> push(p, "topicName"));
		s.route("push/triggerGlobal.shtml", (p, exchange) -> push(p, "noticeState"));
		s.route("push/triggerGuild.shtml", (p, exchange) -> push(p, "quitGuild", "noticeState"));
		s.route("user/inheritCode.shtml", (p, exchange) -> inheritCode(p));
		s.route("user/unbind.shtml", (p, exchange) -> LoginServer.unbind(p));
	}

	/** The tracking events received so far, oldest first. */
	public static synchronized List<Map<String, String>> events() {
		return new ArrayList<Map<String, String>>(events);
	}

	/** The push values last sent for the user ("topicName", "noticeState", "guild.<id>.noticeState"...). */
	public static synchronized Map<String, String> pushState(String userId) {
		Map<String, String> state = pushStates.get(userId);
		return state == null ? new HashMap<String, String>() : new HashMap<String, String>(state);
	}

	private static synchronized Response track(Map<String, String> p) {
		if (empty(p.get("eventName"))) {
			return reply("e1001", "eventName is empty");
		}
		events.add(p);
		return reply("e1000", "ok");
	}

	private static synchronized Response push(Map<String, String> p, String... keys) {
		if (empty(p.get("userId"))) {
			return reply("e1001", "userId is empty");
		}
		Map<String, String> state = pushStates.get(p.get("userId"));
		if (state == null) {
			state = new HashMap<String, String>();
			pushStates.put(p.get("userId"), state);
		}
		String guild = p.get("guildId");
		for (String key : keys) {
			// guild switches are kept per guild
			String name = empty(guild) ? key : "guild." + guild + "." + key;
			state.put(name, String.valueOf(p.get(key)));
		}
		return reply("e1000", "ok");
	}

	private static synchronized Response inheritCode(Map<String, String> p) {
		String userId = p.get("userId");
		if (empty(userId) || empty(p.get("accessToken"))) {
			return reply("e1001", "please log in first");
		}
		String code = inheritCodes.get(userId);
		if (code == null) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 8; i++) {
				sb.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
			}
			code = sb.toString();
			inheritCodes.put(userId, code);
		}
		return Response.json("{\"code\":\"e1000\",\"message\":\"ok\",\"data\":{\"inheritCode\":\"" + code + "\"}}");
	}

	private static boolean empty(String value) {
		return value == null || value.isEmpty();
	}

	private static Response reply(String code, String message) {
		return Response.json("{\"code\":\"" + code + "\",\"message\":\"" + message + "\"}");
	}
}
