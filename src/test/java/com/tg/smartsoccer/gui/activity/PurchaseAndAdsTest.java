/*
 * Checks PurchaseActivity against IabHelper, whose setOwned decides which products count as
 * bought, and checks the ad banner against the purchase flags in AppPreference.
 */
package com.tg.smartsoccer.gui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.tg.smartsoccer.R;
import com.tg.smartsoccer.database.AppPreference;
import com.tg.smartsoccer.inapp.IabHelper;
import com.tg.smartsoccer.utils.AdMobListener;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PurchaseAndAdsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static PurchaseActivity open() {
		PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
		// Idling the main looper runs what the activity posted, so the product list and loading
		// view settle.
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	/** The row of that SKU: its title, then its button's text. */
	private static String[] row(PurchaseActivity activity, String sku) {
		ListView list = activity.findViewById(R.id.inAppList);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (sku.equals(((TextView) row.findViewById(R.id.tvItemTitle)).getText().toString())) {
				// Rows are matched by a title equal to the SKU; the button in the row carries the
				// imgThumb id.
				return new String[] { sku, ((Button) row.findViewById(R.id.imgThumb)).getText().toString() };
			}
		}
		return null;
	}

	@Test
	public void everyProductIsListedAndBuyingOneStaysUnpaid() {
		PurchaseActivity activity = open();
		assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
		ListView list = activity.findViewById(R.id.inAppList);
		// All seven products are listed, analitici among them unbought.
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("Buy now", row(activity, "analitici")[1]);

		// Clicking the buy button on the last row leaves ads on and the analitici row unpaid.
		list.getAdapter().getView(6, null, list).findViewById(R.id.imgThumb).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(new AppPreference(context).shouldLoadAdd());
		assertEquals("Buy now", row(activity, "analitici")[1]);
	}

	@Test
	public void eachOwnedProductShowsPurchasedAndSetsTheFlagNamedAfterIt() {
		String[] skus = { "analitici", "situazionali", "giochiavviamento", "parteatletica", "partiteatema",
				"possessipalla", "fullversion" };
		// The SKUs are in the same order as the flag getters, so owning SKU i must set flag i and
		// no other.
		for (int i = 0; i < skus.length; i++) {
			IabHelper.setOwned(skus[i], true);
			try {
				PurchaseActivity activity = open();
				assertEquals("Purchased", row(activity, skus[i])[1]);
				AppPreference p = new AppPreference(context);
				boolean[] flags = { p.isProCatOne(), p.isProCatTwo(), p.isProCatThree(), p.isProCatFour(),
						p.isProCatFive(), p.isProCatSix(), p.isProVersion() };
				boolean[] expected = new boolean[7];
				expected[i] = true;
				assertEquals(skus[i], Arrays.toString(expected), Arrays.toString(flags));
			} finally {
				// Unowning the SKU and clearing the preferences file reset both for the next SKU.
				IabHelper.setOwned(skus[i], false);
				context.getSharedPreferences("smartsoccer_pres", Context.MODE_PRIVATE).edit().clear().commit();
			}
		}
	}

	@Test
	public void theBannerShowsWhileNothingIsBoughtAndIsGoneOtherwise() {
		AdView banner = Robolectric.buildActivity(MyExerciseListActivity.class).setup().get().findViewById(R.id.adView);
		shadowOf(getMainLooper()).idle();
		// With nothing bought the banner starts visible; a failed ad load then hides it through
		// AdMobListener.
		assertEquals(View.VISIBLE, banner.getVisibility());
		new AdMobListener(banner).onAdFailedToLoad(0);
		assertEquals(View.GONE, banner.getVisibility());

		// A single category purchase is enough for SearchResultActivity to hide its banner.
		new AppPreference(context).setCatThree(true);
		SearchResultActivity search = Robolectric.buildActivity(SearchResultActivity.class).setup().get();
		shadowOf(getMainLooper()).idle();
		assertEquals(View.GONE, search.findViewById(R.id.adView).getVisibility());
	}
}
