package com.talnora.googlepay.billing;

/**
 * Stand-in for the Google Play billing module's product details (one product of the store's
 * catalogue, see {@link GooglePlayStore}).
 */
public class Sku {
	private final String sku;
	private final String type;
	private final String price;
	private final String title;
	private final String description;
	private final long priceAmountMicros;
	private final String priceCurrencyCode;

	public Sku(String sku, String type, String price, String title, String description, long priceAmountMicros, String priceCurrencyCode) {
		this.sku = sku;
		this.type = type;
		this.price = price;
		this.title = title;
		this.description = description;
		this.priceAmountMicros = priceAmountMicros;
		this.priceCurrencyCode = priceCurrencyCode;
	}

	public String getSku() {
		return sku;
	}

	public String getType() {
		return type;
	}

	public String getPrice() {
		return price;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public long getPriceAmountMicros() {
		return priceAmountMicros;
	}

	public String getPriceCurrencyCode() {
		return priceCurrencyCode;
	}
}
