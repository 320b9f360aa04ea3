/*
 * Runs the custom exercise list and its editor together under Robolectric. The list opens with a
 * category_id extra, and a click on add or on a row starts the editor. The test takes that intent
 * from the shadow and builds the editor itself, and after a save or delete the list is paused and
 * resumed before its rows are checked.
 */
package com.tg.smartsoccer.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.smartsoccer.R;
import com.tg.smartsoccer.database.Database;
import com.tg.smartsoccer.model.Exercise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyExercisesTest {

	private static ActivityController<MyExerciseListActivity> open(int categoryId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyExerciseListActivity.class);
		// setup runs the list through create, start and resume, so its rows and alert are in
		// place.
		return Robolectric.buildActivity(MyExerciseListActivity.class, intent.putExtra("category_id", categoryId))
				.setup();
	}

	/** The editor that the list has just asked for, started with that intent. */
	private static EditMyExerciseActivity editor(MyExerciseListActivity list) {
		// getNextStartedActivity takes the intent off the shadow's queue, so each click's intent
		// is read once.
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(EditMyExerciseActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(EditMyExerciseActivity.class, next).setup().get();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void anEmptyCategoryShowsTheAlertAndBackFinishes() {
		// Category 4 has no exercises, so the empty alert shows.
		MyExerciseListActivity list = open(4).get();
		assertEquals(View.VISIBLE, list.findViewById(R.id.txtAlert).getVisibility());
		list.findViewById(R.id.imgNavBack).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void addOpensTheEditorAndTheSavedExerciseIsListed() {
		ActivityController<MyExerciseListActivity> list = open(3);
		list.get().findViewById(R.id.imgAdd).performClick();
		EditMyExerciseActivity editor = editor(list.get());
		// The new exercise handed to the editor already carries the list's category.
		assertEquals(3, ((Exercise) editor.getIntent().getSerializableExtra("exercise")).catId);
		((EditText) editor.findViewById(R.id.edtName)).setText("Rondo");
		((EditText) editor.findViewById(R.id.edtDescription)).setText("Keep the ball");
		editor.findViewById(R.id.btnSave).performClick();
		assertTrue(editor.isFinishing());

		// The saved row shows only after pause and resume, and the alert then goes.
		list.pause().resume();
		ListView rows = list.get().findViewById(R.id.listMenu);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("Rondo", text(rows.getAdapter().getView(0, null, rows), R.id.txtText));
		assertEquals(View.GONE, list.get().findViewById(R.id.txtAlert).getVisibility());
		// The description is read from the database directly.
		Database db = new Database(editor);
		db.open();
		assertEquals("Keep the ball", db.getCustomExercises(3).get(0).descriptionEn);
		db.close();
	}

	@Test
	public void aRowOpensTheEditorWhoseDeleteRemovesIt() {
		Database db = new Database(RuntimeEnvironment.getApplication());
		db.open();
		// Seeds category 0 with one exercise before the list opens.
		db.insertCustomEx(new Exercise(0, "Sprint", "", -1, 0, "", "Run fast", ""));
		db.close();
		ActivityController<MyExerciseListActivity> list = open(0);
		ListView rows = list.get().findViewById(R.id.listMenu);
		// A click on position 0 opens the editor filled from that row.
		rows.performItemClick(null, 0, 0);
		EditMyExerciseActivity editor = editor(list.get());
		assertEquals("Sprint", text(editor.getWindow().getDecorView(), R.id.edtName));
		assertEquals("Run fast", text(editor.getWindow().getDecorView(), R.id.edtDescription));
		editor.findViewById(R.id.btnDelete).performClick();
		assertTrue(editor.isFinishing());

		list.pause().resume();
		// rows is the same ListView as before; after resume its adapter is empty and the alert is
		// back.
		assertEquals(0, rows.getAdapter().getCount());
		assertEquals(View.VISIBLE, list.get().findViewById(R.id.txtAlert).getVisibility());
	}
}
