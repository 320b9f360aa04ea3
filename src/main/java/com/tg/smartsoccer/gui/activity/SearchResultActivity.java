/*
 * Searches all exercises for a keyword from the "search_key" extra and lists the matches. The
 * keyword is lowercased and checked as a substring of each exercise's lowercased Italian name when
 * the device language is Italian, or of its English name otherwise. The matching runs on an
 * AsyncTask while a progress bar replaces the list. The results reach the adapter in
 * onPostExecute, or an alert appears when none match. Tapping a purchased result opens its
 * details; any other shows a locked-item dialog. The database stays open from onCreate until
 * onDestroy.
 */
package com.tg.smartsoccer.gui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tg.smartsoccer.R;
import com.tg.smartsoccer.adapter.SearchListAdapter;
import com.tg.smartsoccer.database.AppPreference;
import com.tg.smartsoccer.database.Database;
import com.tg.smartsoccer.model.Exercise;
import com.tg.smartsoccer.utils.AdMobListener;

import java.util.ArrayList;
import java.util.Locale;

public class SearchResultActivity extends Activity {
	ListView listMenu;
	SearchListAdapter adapter;
	ArrayList<Exercise> searResultList = new ArrayList<Exercise>();
	ImageButton imgNavBack;
	private String KEYWORD;
	TextView txtAlert, txtTitle;
	ProgressBar prgLoading;
	private ArrayList<Exercise> exercises = new ArrayList<Exercise>();
	private Database database;
	private AppPreference preference;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.search_result_activity);

		KEYWORD = getIntent().getStringExtra("search_key");
		if (KEYWORD != null) {
			KEYWORD = KEYWORD.toLowerCase();
		}
		database = new Database(SearchResultActivity.this);
		database.open();
		preference = new AppPreference(SearchResultActivity.this);

		// All exercises are loaded on the main thread before the task starts; only the filtering
		// runs in the background.
		exercises = database.getExercises();
		init();
		AdView mAdView = (AdView) findViewById(R.id.adView);

		if (preference.shouldLoadAdd()) {
			AdRequest adRequest = new AdRequest.Builder().build();

			mAdView.loadAd(adRequest);
			mAdView.setAdListener(new AdMobListener(mAdView));
		} else {
			mAdView.setVisibility(View.GONE);
		}

		// Must follow init, which finds the views this toggles.
		showProgress(true);

		new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Cleared on the main thread before the background loop starts adding to it.
				searResultList.clear();
			}

			@Override
			protected Void doInBackground(Void... params) {

				for (Exercise exercise : exercises) {
					// Example: on an English device the keyword "pass" matches an exercise named
					// "Short Passing", since "short passing" contains "pass".
					String name = Locale.getDefault().getLanguage().equals("it") ? exercise.nameIt
							.toLowerCase() : exercise.nameEn.toLowerCase();

					if (name.contains(KEYWORD)) {
						searResultList.add(exercise);
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				showProgress(false);
				// With no matches the adapter gets no data and only the alert shows.
				if (searResultList.size() > 0) {
					adapter.setData(searResultList);
				} else {
					txtAlert.setVisibility(View.VISIBLE);
				}
			}

		}.execute();
	}

	@Override
	protected void onDestroy() {
		database.close();
		super.onDestroy();
	}

	private void init() {
		imgNavBack = (ImageButton) findViewById(R.id.imgNavBack);
		prgLoading = (ProgressBar) findViewById(R.id.prgLoading);
		listMenu = (ListView) findViewById(R.id.listMenu);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtAlert = (TextView) findViewById(R.id.txtAlert);
		adapter = new SearchListAdapter(SearchResultActivity.this);
		listMenu.setAdapter(adapter);
		listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// searResultList is the list given to the adapter, so the row position indexes it
				// directly.
				if (searResultList.get(position).isPurchased) {
					Intent intent = new Intent(SearchResultActivity.this,
							ExerciseDetailsActivity.class);
					intent.putExtra("menu_id", searResultList.get(position));
					startActivity(intent);
				} else {
					showPurchaseDialog();
				}

			}
		});

		imgNavBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Both states hide the alert; onPostExecute shows it afterwards when nothing matched.
	 */
	private void showProgress(boolean show) {
		if (show) {
			listMenu.setVisibility(View.GONE);
			prgLoading.setVisibility(View.VISIBLE);
			txtAlert.setVisibility(View.GONE);
		} else {
			listMenu.setVisibility(View.VISIBLE);
			prgLoading.setVisibility(View.GONE);
			txtAlert.setVisibility(View.GONE);
		}
	}

	/**
	 * The OK button only closes the dialog; it opens no purchase screen.
	 */
	private void showPurchaseDialog() {
		AlertDialog.Builder d = new AlertDialog.Builder(SearchResultActivity.this);
		d.setTitle(R.string.item_locked);
		d.setMessage(R.string.inapp_required);
		d.setPositiveButton(R.string.ok,
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		d.create().show();

	}
}
