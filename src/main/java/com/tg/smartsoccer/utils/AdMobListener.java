package com.tg.smartsoccer.utils;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Shows the banner once an ad is in, and hides it when none could be loaded.
 */
public class AdMobListener extends AdListener {
	private AdView adView;

	public AdMobListener(AdView adView) {
		this.adView = adView;
	}

	@Override
	public void onAdLoaded() {
		adView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		adView.setVisibility(View.GONE);
	}
}
