package com.talnora.standin;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the web pages the SDK opens: the platform pages (announcement, ads wall, pop window,
 * member center, recharge) and the app comment popup's page. Each page shows the values its URL
 * carried; the platform pages reach the app through its JavaScript bridge (window.platform:
 * showLoading, stopLoading, close, and logout on the member center).
 */
public class PageServer {

	static void register(ServerStandIn s) {
		s.route("pages/announce.html", (params, exchange) -> page("Announcement", params, false, true));
		s.route("pages/adswall.html", (params, exchange) -> page("Ads wall", params, false, true));
		s.route("pages/popwindow.html", (params, exchange) -> page("Notice", params, false, true));
		s.route("pages/member.html", (params, exchange) -> page("Member center", params, true, true));
		s.route("pages/recharge.html", (params, exchange) -> page("Recharge", params, false, false));
		s.route("pages/appcomment.html", (params, exchange) -> page("Rate the game", params, false, false));
	}

	private static ServerStandIn.Response page(String title, Map<String, String> params, boolean logout, boolean bridge) {
		StringBuilder html = new StringBuilder();
		html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
				.append("<meta name=\"viewport\" content=\"width=device-width\"><title>").append(title).append("</title></head><body>");
		if (bridge) {
			// the loading image shows until the page has loaded
			html.append("<script>if(window.platform){platform.showLoading();window.onload=function(){platform.stopLoading();};}</script>");
		}
		html.append("<h2>").append(title).append("</h2><table>");
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			html.append("<tr><td>").append(escape(entry.getKey())).append("</td><td>")
					.append(escape(entry.getValue())).append("</td></tr>");
		}
		html.append("</table>");
		if (logout) {
			html.append("<button onclick=\"platform.logout()\">Log out</button>");
		}
		if (bridge) {
			html.append("<button onclick=\"platform.close()\">Close</button>");
		}
		html.append("</body></html>");
		return ServerStandIn.Response.html(html.toString());
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
