/*
 * Stand-in for the in-app billing helper and the store behind it, which can't be had here. Setup
 * succeeds, the inventory lists every SKU asked for, owned by nobody, and every purchase answers
 * unpaid. Only a test's own call to setOwned makes the next inventory report a SKU as bought.
 */
package com.tg.smartsoccer.inapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IabHelper {

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	private static final Set<String> owned = new HashSet<String>();

	private final Handler handler = new Handler(Looper.getMainLooper());

	public IabHelper(Context context, String base64PublicKey) {
	}

	/**
	 * For tests only: records a SKU as owned (or no longer owned).
	 */
	public static void setOwned(String sku, boolean isOwned) {
		if (isOwned) {
			owned.add(sku);
		} else {
			owned.remove(sku);
		}
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				listener.onIabSetupFinished(new IabResult(true));
			}
		});
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
			final QueryInventoryFinishedListener listener) {
		final Inventory inventory = new Inventory();
		for (String sku : moreSkus) {
			inventory.skuDetails.put(sku, new SkuDetails(sku));
			if (owned.contains(sku)) {
				inventory.purchases.put(sku, new Purchase(sku, ""));
			}
		}
		handler.post(new Runnable() {

			@Override
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(true), inventory);
			}
		});
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener, String developerPayload) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				listener.onIabPurchaseFinished(new IabResult(false), null);
			}
		});
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
