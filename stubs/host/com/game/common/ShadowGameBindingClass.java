/*
 * Under Robolectric each @Implementation method here runs in place of the GameBindingClass method
 * with the same signature, so a call from the Java side does not reach the game's code. The call
 * is only appended, with its arguments, to one static list that getCalls, last and clear read or
 * empty. Entries stay in that list until clear is called.
 */
package com.game.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the engine's native game code (the libraries MainActivity loads). A Robolectric
 * shadow of GameBindingClass: each native call the Java side makes is recorded with its arguments,
 * so a run or a test can read what the game received.
 */
@Implements(GameBindingClass.class)
public class ShadowGameBindingClass {

	/** One call the game received: the method's name and its arguments. */
	public static final class Call {
		public final String name;
		public final List<Object> args;

		Call(String name, Object... args) {
			this.name = name;
			this.args = Collections.unmodifiableList(Arrays.asList(args));
		}

		@Override
		public String toString() {
			return name + args;
		}
	}

	private static final List<Call> calls = new ArrayList<Call>();

	private static synchronized void record(String name, Object... args) {
		calls.add(new Call(name, args));
	}

	/** Every call so far, oldest first. */
	public static synchronized List<Call> getCalls() {
		return new ArrayList<Call>(calls);
	}

	/** The newest call of that name, or null. */
	public static synchronized Call last(String name) {
		for (int i = calls.size() - 1; i >= 0; i--) {
			if (calls.get(i).name.equals(name)) {
				return calls.get(i);
			}
		}
		return null;
	}

	public static synchronized void clear() {
		calls.clear();
	}

	@Implementation
	protected static void clientPushTokenReceive(String strToken) {
		record("clientPushTokenReceive", strToken);
	}

	@Implementation
	protected static void clientSignOutReceive() {
		record("clientSignOutReceive");
	}

	@Implementation
	protected static void clientSignCancelReceive() {
		record("clientSignCancelReceive");
	}

	@Implementation
	protected static void clientSignInReceive(int nSignType, String strToken, boolean bFirstLogin, int nLoginResult) {
		record("clientSignInReceive", nSignType, strToken, bFirstLogin, nLoginResult);
	}

	@Implementation
	protected static void clientSignAutoLoginCheck(int nSignType, String strToken, boolean bAutoLogin) {
		record("clientSignAutoLoginCheck", nSignType, strToken, bAutoLogin);
	}

	@Implementation
	protected static void clientEfunAccountLoginReceive(String strAccount) {
		record("clientEfunAccountLoginReceive", strAccount);
	}

	@Implementation
	protected static void clientEfunAccountLoginReceiveFail() {
		record("clientEfunAccountLoginReceiveFail");
	}

	@Implementation
	protected static void clientDeviceInfoReceive(String strDeviceID, int nPlatformType, String strDeviceModel, String strOsVersion, String strAppVersion) {
		record("clientDeviceInfoReceive", strDeviceID, nPlatformType, strDeviceModel, strOsVersion, strAppVersion);
	}

	@Implementation
	protected static void clientDeviceHttp(String strResult) {
		record("clientDeviceHttp", strResult);
	}

	@Implementation
	protected static void clientUuidReceive(String strUuid) {
		record("clientUuidReceive", strUuid);
	}

	@Implementation
	protected static void clientAdjustEventReceive() {
		record("clientAdjustEventReceive");
	}

	@Implementation
	protected static void clientLoginStartReceive(int nResult) {
		record("clientLoginStartReceive", nResult);
	}

	@Implementation
	protected static void clientShopBuyReceive(String strOrderID, String strProductID) {
		record("clientShopBuyReceive", strOrderID, strProductID);
	}

	@Implementation
	protected static void clientShopBuyFailReceive(int nError, int nResultCode, String strMessage, String strProductID) {
		record("clientShopBuyFailReceive", nError, nResultCode, strMessage, strProductID);
	}

	@Implementation
	protected static void clientShopConsumeReceive(String strOrderID, String strToken) {
		record("clientShopConsumeReceive", strOrderID, strToken);
	}

	@Implementation
	protected static void clientShopBuyHistoryReceive(int nResult, String strResponseData, String strToken) {
		record("clientShopBuyHistoryReceive", nResult, strResponseData, strToken);
	}

	@Implementation
	protected static void clientCashShopUpdateReceive(String productId, String paymentMethod, String orderNumber, String orderDate, String status, String paidAmount, String currency) {
		record("clientCashShopUpdateReceive", productId, paymentMethod, orderNumber, orderDate, status, paidAmount, currency);
	}
}
