/*
 * Robolectric tests of SearchResultActivity and ExerciseDetailsActivity, run against a database
 * that fillCatalogue fills before each test with three exercises, one of them not bought. search
 * starts the result activity with a key and waits for loading to end, and details starts the
 * details activity with an Exercise passed in directly. The tests check matching, greying, clicks
 * and the placeholder image. They also check that the default locale picks English or Italian
 * fields, which is why restoreLocale puts the starting locale back after each test.
 */
package com.tg.smartsoccer.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.smartsoccer.R;
import com.tg.smartsoccer.Waits;
import com.tg.smartsoccer.database.Database;
import com.tg.smartsoccer.model.Exercise;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/**
	 * Read when the test instance is built, before the Italian test changes it, so restoreLocale
	 * can undo that change for the tests that follow.
	 */
	private final Locale locale = Locale.getDefault();

	@Before
	public void fillCatalogue() {
		Database db = new Database(RuntimeEnvironment.getApplication());
		db.open();
		// Only this exercise is unbought, so its row is the one expected to be grey and locked;
		// "Pass" matches it and "Long PASS", but not "Shooting".
		db.insertEx(exercise(1, "Passing drill", "Passaggi", false));
		db.insertEx(exercise(2, "Long PASS", "Lancio lungo", true));
		db.insertEx(exercise(3, "Shooting", "Tiro in porta", true));
		db.close();
	}

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	private static Exercise exercise(int remoteId, String nameEn, String nameIt, boolean bought) {
		// Descriptions are built from the names, so exercise 3 gets "Shooting text" and "Tiro in
		// porta testo", which the details tests expect.
		Exercise e = new Exercise(0, nameEn, nameIt, remoteId, 1, remoteId + ".png", nameEn + " text", nameIt + " testo");
		e.isPurchased = bought;
		return e;
	}

	private static SearchResultActivity search(String key) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
		// The key travels as the "search_key" extra, and setup() takes the activity through
		// create, start and resume.
		SearchResultActivity activity = Robolectric
				.buildActivity(SearchResultActivity.class, intent.putExtra("search_key", key)).setup().get();
		// Results arrive only after the loading indicator is hidden; the assertion fails the test
		// if Waits.until reports false.
		assertTrue(Waits.until(() -> activity.findViewById(R.id.prgLoading).getVisibility() == View.GONE));
		return activity;
	}

	private static TextView name(ListView list, int row) {
		// A null convertView makes the adapter build a new row view each time it is asked.
		return list.getAdapter().getView(row, null, list).findViewById(R.id.txtText);
	}

	@Test
	public void searchListsMatchesGreysUnboughtOnesAndOpensOnlyBoughtOnes() {
		SearchResultActivity activity = search("Pass");
		ListView list = activity.findViewById(R.id.listMenu);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Passing drill", name(list, 0).getText().toString());
		assertEquals(Color.GRAY, name(list, 0).getCurrentTextColor());
		assertEquals(activity.getColor(R.color.text), name(list, 1).getCurrentTextColor());

		// Row 1 is the bought "Long PASS", so the click opens the details screen with the Exercise
		// under "menu_id"; remoteId 2 confirms which one was sent.
		list.performItemClick(null, 1, 1);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(ExerciseDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(2, ((Exercise) details.getSerializableExtra("menu_id")).remoteId);

		// Row 0 is unbought, so the click shows the locked dialog. getNextStartedActivity already
		// took the earlier details intent, which means the null below shows that this click
		// started nothing.
		list.performItemClick(null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.item_locked), shadowOf(dialog).getTitle().toString());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void searchWithoutMatchShowsTheAlert() {
		// No name of the three exercises contains "header", so the list stays empty and the alert
		// shows.
		SearchResultActivity activity = search("header");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.txtAlert).getVisibility());
		assertEquals(0, ((ListView) activity.findViewById(R.id.listMenu)).getAdapter().getCount());
	}

	private static ExerciseDetailsActivity details(Exercise exercise) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseDetailsActivity.class);
		return Robolectric.buildActivity(ExerciseDetailsActivity.class, intent.putExtra("menu_id", exercise))
				.setup().get();
	}

	private static String text(ExerciseDetailsActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void detailsShowTheEnglishFieldsAndThePlaceholderWhileTheImageLoads() {
		ExerciseDetailsActivity activity = details(exercise(3, "Shooting", "Tiro in porta", true));
		assertEquals("Shooting", text(activity, R.id.txtTitle));
		assertEquals("Shooting text", text(activity, R.id.txtDescription));
		ImageView image = activity.findViewById(R.id.imgThumb);
		// A width of 64 belongs to the placeholder bitmap, which ImageLoaderTest also expects
		// before a download lands, not the exercise image itself.
		assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		activity.findViewById(R.id.imgNavBack).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anItalianDeviceSearchesAndShowsTheItalianFields() {
		// This is set before the activities are built, so they read Italian as the default.
		Locale.setDefault(Locale.ITALY);
		// "TIRO" occurs in no English name, and its upper case must still match "Tiro in porta".
		ListView list = search("TIRO").findViewById(R.id.listMenu);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Tiro in porta", name(list, 0).getText().toString());

		ExerciseDetailsActivity activity = details(exercise(3, "Shooting", "Tiro in porta", true));
		assertEquals("Tiro in porta", text(activity, R.id.txtTitle));
		assertEquals("Tiro in porta testo", text(activity, R.id.txtDescription));
	}
}
