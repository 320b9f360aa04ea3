/*
 * Stand-in for a product's store listing (see IabHelper): title and description come from the SKU
 * id, and no price is known.
 */
package com.tg.smartsoccer.inapp;

public class SkuDetails {
	private final String sku;

	SkuDetails(String sku) {
		this.sku = sku;
	}

	public String getTitle() {
		return sku;
	}

	public String getDescription() {
		return "In-app product " + sku;
	}

	public String getPrice() {
		return "";
	}
}
