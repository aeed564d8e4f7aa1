package com.talnora.googlepay.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Google Play billing service. It keeps a product catalogue and answers product
 * queries from it (keeping the id lists it was asked for); a purchase of a known product is taken
 * but never paid: it stays pending (PENDING), as a purchase whose payment has not arrived. Answers
 * come on the main thread, as the store's do.
 */
public class GooglePlayStore {
	public static final int OK = 0;
	public static final int ITEM_UNAVAILABLE = 4;
	public static final int DEVELOPER_ERROR = 5;

	public static final int PURCHASED = 1;
	public static final int PENDING = 2;

	public interface SkuDetailsListener {
		void onSkuDetails(Map<String, Sku> skus);

		void onError(int responseCode, String message);
	}

	public interface PurchaseListener {
		/** purchase is null unless responseCode is OK. */
		void onPurchaseResult(int responseCode, Purchase purchase);
	}

	/** One order the store took. */
	public static class Purchase {
		private final String orderId;
		private final String sku;
		private final String accountId;
		private final int purchaseState;

		Purchase(String orderId, String sku, String accountId, int purchaseState) {
			this.orderId = orderId;
			this.sku = sku;
			this.accountId = accountId;
			this.purchaseState = purchaseState;
		}

		public String getOrderId() {
			return orderId;
		}

		public String getSku() {
			return sku;
		}

		public String getAccountId() {
			return accountId;
		}

		public int getPurchaseState() {
			return purchaseState;
		}
	}

	private static GooglePlayStore instance;

	private final Map<String, Sku> catalogue = new LinkedHashMap<String, Sku>();
	private final List<Purchase> purchases = new ArrayList<Purchase>();
	private final List<List<String>> queries = new ArrayList<List<String>>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	private GooglePlayStore() {
		Sku sku = new Sku("com.sdk.2usd", "inapp", "US$1.99", "2 USD pack", "Gems for 2 USD", 1990000L, "USD");
		catalogue.put(sku.getSku(), sku);
	}

	public static synchronized GooglePlayStore getInstance() {
		if (instance == null) {
			instance = new GooglePlayStore();
		}
		return instance;
	}

	/** The catalogue's products among the ids; the store refuses an empty list. */
	public void querySkuDetails(final List<String> skuIds, final SkuDetailsListener listener) {
		final Map<String, Sku> found = new LinkedHashMap<String, Sku>();
		synchronized (this) {
			queries.add(skuIds == null ? null : new ArrayList<String>(skuIds));
			if (skuIds != null) {
				for (String id : skuIds) {
					if (catalogue.containsKey(id)) {
						found.put(id, catalogue.get(id));
					}
				}
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (skuIds == null || skuIds.isEmpty()) {
					listener.onError(DEVELOPER_ERROR, "SKU list must not be empty");
				} else {
					listener.onSkuDetails(found);
				}
			}
		});
	}

	/** The id lists of the product queries asked so far, oldest first. */
	public synchronized List<List<String>> getQueries() {
		return new ArrayList<List<String>>(queries);
	}

	/** Takes an order for a known product; it stays unpaid. */
	public void launchPurchase(Activity activity, String skuId, String accountId, final PurchaseListener listener) {
		final Purchase purchase;
		synchronized (this) {
			if (catalogue.containsKey(skuId)) {
				purchase = new Purchase("GPA." + (1000 + purchases.size()), skuId, accountId, PENDING);
				purchases.add(purchase);
			} else {
				purchase = null;
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onPurchaseResult(purchase == null ? ITEM_UNAVAILABLE : OK, purchase);
			}
		});
	}

	/** The orders the account placed. */
	public synchronized List<Purchase> queryPurchases(String accountId) {
		List<Purchase> result = new ArrayList<Purchase>();
		for (Purchase purchase : purchases) {
			if (purchase.getAccountId().equals(accountId)) {
				result.add(purchase);
			}
		}
		return result;
	}
}
