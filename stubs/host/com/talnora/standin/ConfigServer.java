package com.talnora.standin;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the game server's config calls: the switch config ("switch/config.shtml"), which
 * answers each asked type name ("login", "appcomment") from the config set here, and the domain
 * config ("domain/config.shtml"), which names the user agreement page this stand-in also serves
 * ("terms/useterms.html"). Nothing is configured at start: the app then keeps its local login
 * order and shows no comment popup. An answer with none of the asked types set carries no data.
 */
public class ConfigServer {
	public static final String USETERMS_PATH = "terms/useterms.html";

	// type name -> its config
	private static final Map<String, JsonElement> switches = new LinkedHashMap<String, JsonElement>();

	static void register(ServerStandIn server) {
		server.route("switch/config.shtml", (params, exchange) -> switchConfig(params));
		server.route("domain/config.shtml", (params, exchange) -> domainConfig(params));
		server.route(USETERMS_PATH, (params, exchange) -> ServerStandIn.Response.html(
				"<html><body><h3>User agreement</h3><p>Terms of use of the game account.</p></body></html>"));
	}

	/** Clears every switch. */
	public static synchronized void reset() {
		switches.clear();
	}

	/**
	 * Sets the "login" switch: one {logintype, order, version} per entry, e.g. {"efun", "1", "12,13"}
	 * (version: the comma-separated version codes that leave the entry out). No entries removes it.
	 */
	public static synchronized void setLoginTypes(String[]... entries) {
		if (entries.length == 0) {
			switches.remove("login");
			return;
		}
		JsonArray list = new JsonArray();
		for (String[] entry : entries) {
			JsonObject item = new JsonObject();
			item.addProperty("logintype", entry[0]);
			item.addProperty("order", Integer.parseInt(entry[1]));
			item.addProperty("version", entry[2]);
			list.add(item);
		}
		JsonObject login = new JsonObject();
		login.add("logintype", list);
		switches.put("login", login);
	}

	/** Sets a type name's switch to any value, e.g. one the app cannot read. */
	public static synchronized void setSwitch(String typeName, JsonElement config) {
		switches.put(typeName, config);
	}

	/**
	 * Sets the "appcomment" switch: the login counts that show the popup ("3,10"), the daily limit
	 * per user (negative: none), the page address, and further flat values (custom conditions such
	 * as "vip" -> "1,2", alertTitle, ...; may be null). A null url removes it.
	 */
	public static synchronized void setAppComment(String condition, int showTimesLimit, String url,
			Map<String, String> values) {
		if (url == null) {
			switches.remove("appcomment");
			return;
		}
		JsonObject appcomment = new JsonObject();
		if (values != null) {
			for (Map.Entry<String, String> value : values.entrySet()) {
				appcomment.addProperty(value.getKey(), value.getValue());
			}
		}
		appcomment.addProperty("condition", condition);
		appcomment.addProperty("showTimesLimit", showTimesLimit);
		appcomment.addProperty("url", url);
		switches.put("appcomment", appcomment);
	}

	/** Sets the comment page's layout (pageCon) of the "appcomment" switch set last. */
	public static synchronized void setAppCommentPage(double screenWidthRatio, double pageWidthHeightRatio,
			double pageBackgroundAlpha, String closeButtonUrl, String backButtonUrl) {
		JsonObject appcomment = (JsonObject) switches.get("appcomment");
		if (appcomment == null) {
			throw new IllegalStateException("set the appcomment switch first");
		}
		JsonObject pageCon = new JsonObject();
		pageCon.addProperty("screenWidthRatio", screenWidthRatio);
		pageCon.addProperty("pageWidthHeightRatio", pageWidthHeightRatio);
		pageCon.addProperty("pageBackgroundAlpha", pageBackgroundAlpha);
		pageCon.addProperty("closeButtonUrl", closeButtonUrl);
		pageCon.addProperty("backButtonUrl", backButtonUrl);
		appcomment.add("pageCon", pageCon);
	}

	// {"code":"e1000","message":...,"data":{<each asked type that is set>: its config}}; no data when none is set
	private static synchronized ServerStandIn.Response switchConfig(Map<String, String> params) {
		JsonObject answer = new JsonObject();
		String gameCode = params.get("gameCode");
		String typeNames = params.get("typeNames");
		if (gameCode == null || gameCode.isEmpty() || typeNames == null || typeNames.isEmpty()) {
			answer.addProperty("code", "e1001");
			answer.addProperty("message", "gameCode and typeNames are required");
			return ServerStandIn.Response.json(answer.toString());
		}
		JsonObject data = new JsonObject();
		for (String typeName : typeNames.split(",")) {
			JsonElement config = switches.get(typeName.trim());
			if (config != null) {
				data.add(typeName.trim(), config.deepCopy());
			}
		}
		answer.addProperty("code", "e1000");
		answer.addProperty("message", "success");
		if (data.size() > 0) {
			answer.add("data", data);
		}
		return ServerStandIn.Response.json(answer.toString());
	}

	// {"useterms":"<this stand-in's agreement page>"}; a call without gameCode gets an error code
	private static ServerStandIn.Response domainConfig(Map<String, String> params) {
		JsonObject answer = new JsonObject();
		String gameCode = params.get("gameCode");
		if (gameCode == null || gameCode.isEmpty()) {
			answer.addProperty("code", "e1001");
			answer.addProperty("message", "gameCode is required");
		} else {
			answer.addProperty("useterms", ServerStandIn.BASE + USETERMS_PATH);
		}
		return ServerStandIn.Response.json(answer.toString());
	}
}
