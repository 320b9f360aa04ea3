/*
 * Sells in-app items through IabHelper and records each owned item as a flag in AppPreference.
 * onCreate reverses the sku array in place, then starts billing setup; on success the inventory is
 * queried. Each sku's title, description and owned state go into detailses, and the list is shown
 * through PurchaseAdapter. Tapping an unowned row stores its position in catPosition and its sku
 * in SKU before launching the purchase flow, and the purchase listener uses both to pick the flag
 * to set. Billing results come back through onActivityResult, which must hand them to the helper.
 */
package com.tg.smartsoccer.gui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.smartsoccer.R;
import com.tg.smartsoccer.database.AppPreference;
import com.tg.smartsoccer.inapp.IabHelper;
import com.tg.smartsoccer.inapp.IabResult;
import com.tg.smartsoccer.inapp.Inventory;
import com.tg.smartsoccer.inapp.Purchase;
import com.tg.smartsoccer.inapp.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PurchaseActivity extends Activity {

	/**
	 * Order matters: after the in-place reverse in onCreate, an index into this array is both the
	 * list row position and the case number that picks the preference flag.
	 */
	private final String[] skus = {
			"analitici",
			"situazionali",
			"giochiavviamento",
			"parteatletica",
			"partiteatema",
			"possessipalla",
			"fullversion"
		};

	private ListView skuListView;
	private IabHelper mHelper;
	/**
	 * Request code passed to launchPurchaseFlow; handleActivityResult uses it to recognise the
	 * matching result in onActivityResult.
	 */
	public static final int IN_APP_REQUEST = 10001;
	/**
	 * Stays false until setup succeeds, and launchPurchaseFlow does nothing while it is false.
	 */
	private boolean iABSetup = false;
	String devPayload = "developer_payload";
	/**
	 * Filled in sku order by the inventory listener, so a row position in PurchaseAdapter equals
	 * the sku index used by both switches.
	 */
	ArrayList<mSkuDetails> detailses = new ArrayList<>();

	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inv) {
			Purchase purchase = null;

			// On a failed query nothing is stored, no adapter is set and the loading view is not
			// hidden.
			if (result.isFailure()) {
				return;
			}
			AppPreference preference = new AppPreference(PurchaseActivity.this);
			for (int i = 0; i < skus.length; i++) {
				String sku = skus[i];
				purchase = inv.getPurchase(sku);
				SkuDetails details = inv.getSkuDetails(sku);
				details.getPrice();
				boolean isPurchased = false;
				if (purchase != null && verifyDeveloperPayload(purchase)) {
					isPurchased = true;
				}
				if (isPurchased) {
					// Index i follows the reversed array. Case 0 is "fullversion" and sets the pro
					// version; case 6 is "analitici" and sets category one.
					switch (i) {
					case 0:
						preference.setProVersion(true);
						break;

					case 1:
						preference.setCatSix(true);
						break;

					case 2:
						preference.setCatFive(true);
						break;

					case 3:
						preference.setCatFour(true);
						break;

					case 4:
						preference.setCatThree(true);
						break;

					case 5:
						preference.setCatTwo(true);
						break;

					case 6:
						preference.setCatOne(true);
						break;

					default:
						break;
					}
				}
				mSkuDetails mSkuDetails = new mSkuDetails();
				mSkuDetails.title = details.getTitle();
				mSkuDetails.details = details.getDescription();
				mSkuDetails.isPurchased = isPurchased;
				mSkuDetails.sku = sku;
				detailses.add(mSkuDetails);
			}
			// The adapter is created only after every sku has been added, so it sees the complete
			// list.
			skuListView.setAdapter(new PurchaseAdapter(PurchaseActivity.this));
			setWaitScreen(false);
		}
	};
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (result.isFailure()) {
				setWaitScreen(false);
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				setWaitScreen(false);
				return;
			}
			AppPreference preference = new AppPreference(PurchaseActivity.this);
			// A flag is set only when the returned sku is the one most recently launched here.
			// catPosition then gives the same index mapping as the inventory switch. Example:
			// tapping row 0 stores catPosition 0 and SKU "fullversion", so a successful result
			// sets the pro version.
			if (purchase.getSku().equals(SKU)) {
				switch (catPosition) {
				case 0:
					preference.setProVersion(true);
					break;

				case 1:
					preference.setCatSix(true);
					break;

				case 2:
					preference.setCatFive(true);
					break;

				case 3:
					preference.setCatFour(true);
					break;

				case 4:
					preference.setCatThree(true);
					break;

				case 5:
					preference.setCatTwo(true);
					break;

				case 6:
					preference.setCatOne(true);
					break;

				default:
					break;
				}
			}
			setWaitScreen(false);
		}
	};

	/**
	 * Toggles the layout's loading view; this class only ever calls it with false, once a query or
	 * purchase has finished.
	 */
	private void setWaitScreen(boolean set) {
		if (set) {
			findViewById(R.id.loading).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.loading).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase);
		skuListView = (ListView) findViewById(R.id.inAppList);

		// Reverses the backing array, so index 0 is the full version
		List<String> skuList = Arrays.asList(skus);
		// Arrays.asList writes through to skus, so the reversal also changes the list queried at
		// setup and the array read by the inventory listener.
		Collections.reverse(skuList);
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		mHelper = new IabHelper(this, base64EncodedPublicKey);

		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

			@Override
			public void onIabSetupFinished(IabResult result) {
				// A failed setup leaves iABSetup false, which blocks purchases; no inventory is
				// queried and the list stays empty.
				if (!result.isSuccess()) {
					iABSetup = false;
				} else {
					iABSetup = true;
					List<String> additionalSkuList = Arrays.asList(skus);
					mHelper.queryInventoryAsync(true, additionalSkuList,
							mGotInventoryListener);
				}
			}
		});
	}

	/**
	 * Set just before each purchase launch and compared with the sku in the purchase result.
	 */
	private String SKU;

	private void launchPurchaseFlow(String skuString) {
		if (iABSetup) {
			SKU = skuString;
			mHelper.launchPurchaseFlow(PurchaseActivity.this, skuString,
					IN_APP_REQUEST, mPurchaseFinishedListener, devPayload);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The helper takes results of its own purchase request; any other result goes to the
		// default handling.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	static class ViewHolder {
		TextView txtText;
		TextView txtSubText;
		Button imgThumb;
	}

	public class PurchaseAdapter extends BaseAdapter {

		private Activity activity;

		public PurchaseAdapter(Activity a) {
			activity = a;
		}

		@Override
		public int getCount() {
			return detailses.size();
		}

		@Override
		public Object getItem(int arg0) {
			return detailses.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View vi = convertView;
			ViewHolder holder;
			// A recycled row keeps its holder in the view tag, but the three child views are still
			// looked up again on every call.
			if (convertView == null) {
				vi = ((LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.purchase_list_item, null);
				holder = new ViewHolder();
				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}

			holder.txtText = (TextView) vi.findViewById(R.id.tvItemTitle);
			holder.txtSubText = (TextView) vi
					.findViewById(R.id.tvItemDescription);
			holder.imgThumb = (Button) vi.findViewById(R.id.imgThumb);

			final mSkuDetails item = (mSkuDetails) getItem(position);

			holder.txtText.setText(item.title);
			holder.txtSubText.setText(item.details);
			if (item.isPurchased) {
				holder.imgThumb.setText(R.string.purchased);
			} else {
				holder.imgThumb.setText(R.string.buy_now);
			}
			// A new listener is set on each call, so a recycled row acts for its current position;
			// taps on owned items do nothing.
			holder.imgThumb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (item.isPurchased)
						return;
					catPosition = position;
					launchPurchaseFlow(item.sku);
				}
			});

			return vi;
		}
	}

	/**
	 * Returns true for any purchase, so both listeners accept every non-null purchase they
	 * receive.
	 */
	boolean verifyDeveloperPayload(Purchase p) {
		p.getDeveloperPayload();
		return true;
	}

	/**
	 * Row data for one sku, filled from inventory details and read by PurchaseAdapter.
	 */
	class mSkuDetails {
		public String title;
		public String details;
		public String sku;
		public boolean isPurchased;
	}

	/**
	 * -1 until a row is tapped; that value matches no case, so the purchase switch sets no flag.
	 */
	private int catPosition = -1;
}
