package com.talnora.standin;

import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the EvlaVio bank payment: the gateway's sendOrder (checks the order's checksum
 * with the password it keeps for the merchant, then issues a token and a checkout page) and the
 * game server's checkOrder (checks the sign of an order and its token). State is in memory.
 */
public final class PayServer {
	/** The one merchant the gateway knows, and its password. */
	public static final String MERCHANT_ID = "kingdom";
	public static final String MERCHANT_PASSWORD = "kingdom-merchant-secret";

	private static final Map<String, String> MERCHANTS = Collections.singletonMap(MERCHANT_ID, MERCHANT_PASSWORD);
	/** The fields of the checksum, in order; the merchant password follows them. */
	private static final String[] CHECKSUM_FIELDS = {"func", "version", "merchant_id", "merchant_account",
			"order_code", "total_amount", "currency", "language", "return_url", "cancel_url", "notify_url",
			"buyer_fullname", "buyer_email", "buyer_mobile", "buyer_address"};

	/** Issued token -> the order form it was issued for. */
	private static final Map<String, Map<String, String>> ORDERS = new ConcurrentHashMap<String, Map<String, String>>();

	private PayServer() {
	}

	static void register(ServerStandIn s) {
		s.route("evlavio/sendOrder", (p, ex) -> sendOrder(p));
		s.route("evlavio/checkout", (p, ex) -> checkout(p));
		s.route("evlavio/checkOrder", (p, ex) -> checkOrder(p));
	}

	/** response_code 00 with token_code and checkout_url; 02 unknown merchant; 04 wrong checksum. */
	private static ServerStandIn.Response sendOrder(Map<String, String> p) {
		Map<String, String> answer = new LinkedHashMap<String, String>();
		String password = MERCHANTS.get(p.get("merchant_id"));
		if (password == null) {
			answer.put("response_code", "02");
			return json(answer);
		}
		StringBuilder plain = new StringBuilder();
		for (String field : CHECKSUM_FIELDS) {
			plain.append(p.get(field)).append('|');
		}
		if (!md5(plain.append(password).toString()).equals(p.get("checksum"))) {
			answer.put("response_code", "04");
			return json(answer);
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		ORDERS.put(token, p);
		answer.put("response_code", "00");
		answer.put("token_code", token);
		answer.put("checkout_url", ServerStandIn.BASE + "evlavio/checkout?token_code=" + token);
		return json(answer);
	}

	/** The checkout page of an issued token: pay leads to the order's return URL, cancel to its cancel URL. */
	private static ServerStandIn.Response checkout(Map<String, String> p) {
		Map<String, String> order = ORDERS.get(String.valueOf(p.get("token_code")));
		if (order == null) {
			return ServerStandIn.Response.html("<html><body><p>Unknown order.</p></body></html>");
		}
		return ServerStandIn.Response.html("<html><body><h3>Order " + esc(order.get("order_code")) + "</h3>"
				+ "<p>" + esc(order.get("total_amount")) + " " + esc(order.get("currency")) + "</p>"
				+ "<p><a href=\"" + esc(order.get("return_url")) + "\">Pay</a></p>"
				+ "<p><a href=\"" + esc(order.get("cancel_url")) + "\">Cancel</a></p></body></html>");
	}

	/** returnCode 0000 when the sign is md5(efunOrderId + tokenCode) and the token was issued for that order. */
	private static ServerStandIn.Response checkOrder(Map<String, String> p) {
		Map<String, String> answer = new LinkedHashMap<String, String>();
		String orderId = p.get("efunOrderId");
		String token = p.get("tokenCode");
		Map<String, String> order = token == null ? null : ORDERS.get(token);
		if (!md5(orderId + token).equals(p.get("sign"))) {
			answer.put("returnCode", "1001");
			answer.put("errorMsg", "The order sign is wrong.");
		} else if (order == null || !java.util.Objects.equals(orderId, order.get("order_code"))) {
			answer.put("returnCode", "1002");
			answer.put("errorMsg", "The order is unknown.");
		} else {
			answer.put("returnCode", "0000");
		}
		return json(answer);
	}

	private static ServerStandIn.Response json(Map<String, String> answer) {
		return ServerStandIn.Response.json(new GsonBuilder().disableHtmlEscaping().create().toJson(answer));
	}

	private static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String esc(String s) {
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
