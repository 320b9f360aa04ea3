/*
 * Stand-in for a billing purchase (see IabHelper).
 */
package com.tg.smartsoccer.inapp;

/**
 * Carries only a SKU and a developer payload.
 */
public class Purchase {
	private final String sku;
	private final String developerPayload;

	Purchase(String sku, String developerPayload) {
		this.sku = sku;
		this.developerPayload = developerPayload;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
