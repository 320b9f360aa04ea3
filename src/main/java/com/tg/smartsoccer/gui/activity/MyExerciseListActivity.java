/*
 * Lists the user's own exercises for one category, taken from the intent's "category_id" extra,
 * and opens the editor either for a tapped row or for a newly inserted blank exercise. The
 * database is opened in onStart and closed in onStop, and the list is reloaded in onResume, so
 * returning from the editor shows any changes. A banner ad is loaded only when the preference
 * allows it; otherwise the ad view is removed from the layout.
 */
package com.tg.smartsoccer.gui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tg.smartsoccer.R;
import com.tg.smartsoccer.adapter.MyExerciseListAdapter;
import com.tg.smartsoccer.database.AppPreference;
import com.tg.smartsoccer.database.Database;
import com.tg.smartsoccer.model.Exercise;
import com.tg.smartsoccer.utils.AdMobListener;

import java.util.ArrayList;

public class MyExerciseListActivity extends Activity {
	ListView listMenu;
	private MyExerciseListAdapter adapter;
	private Database database;
	ImageButton imgNavBack, imgAdd;
	int Category_ID;
	TextView txtAlert;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_exercise_list);
		// Defaults to 0 when the extra is absent; the value filters the query in onResume and is
		// stored on each new exercise created by the add button.
		Category_ID = getIntent().getIntExtra("category_id", 0);
		database = new Database(this);
		// init must run before the ad setup and before onResume, because it finds the views and
		// creates the adapter that onResume fills.
		init();
		AdView mAdView = (AdView) findViewById(R.id.adView);

		if (new AppPreference(MyExerciseListActivity.this).shouldLoadAdd()) {
			AdRequest adRequest = new AdRequest.Builder().build();

			mAdView.loadAd(adRequest);
			mAdView.setAdListener(new AdMobListener(mAdView));
		} else {
			mAdView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		database.open();
	}

	@Override
	protected void onStop() {
		database.close();
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onStart has opened the database, so the query works on every return to this
		// screen, including after the editor closes.
		ArrayList<Exercise> exercises = database
				.getCustomExercises(Category_ID);
		adapter.setData(exercises);
		// An empty result shows the alert text instead of an empty list; any rows hide it again.
		showError(exercises.size() > 0 ? false : true);
	}

	private void showError(boolean show) {
		if (show) {
			txtAlert.setVisibility(View.VISIBLE);
		} else {
			txtAlert.setVisibility(View.GONE);
		}
	}

	private void init() {
		imgNavBack = (ImageButton) findViewById(R.id.imgNavBack);
		imgAdd = (ImageButton) findViewById(R.id.imgAdd);
		listMenu = (ListView) findViewById(R.id.listMenu);
		txtAlert = (TextView) findViewById(R.id.txtAlert);
		adapter = new MyExerciseListAdapter(MyExerciseListActivity.this);
		listMenu.setAdapter(adapter);
		listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Exercise exercise = (Exercise) adapter.getItem(position);
				Intent intent = new Intent(MyExerciseListActivity.this,
						EditMyExerciseActivity.class);
				intent.putExtra("exercise", exercise);
				startActivity(intent);
			}
		});

		imgNavBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		imgAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds a blank exercise in the current category and inserts it first, so the
				// editor receives the object returned by insertCustomEx rather than the one built
				// here.
				Exercise exercise = new Exercise(0, "", "", -1, Category_ID, "", "", "");
				exercise = database.insertCustomEx(exercise);
				Intent intent = new Intent(MyExerciseListActivity.this,
						EditMyExerciseActivity.class);
				intent.putExtra("exercise", exercise);
				startActivity(intent);
			}
		});
	}
}
