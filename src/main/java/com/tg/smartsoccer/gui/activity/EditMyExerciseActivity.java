/*
 * Lets the user edit or delete one custom exercise received in the intent. The name and
 * description fields start from its English texts. Save writes them back into the exercise and
 * updates its row, Delete removes the row, and both then close the screen. The database is made in
 * onCreate but opened in onStart and closed in onStop, so the button handlers run against an open
 * connection.
 */
package com.tg.smartsoccer.gui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tg.smartsoccer.R;
import com.tg.smartsoccer.database.Database;
import com.tg.smartsoccer.model.Exercise;

/**
 * Edits the name and description of the custom exercise passed as the extra "exercise".
 */
public class EditMyExerciseActivity extends Activity {
	private Database database;
	private Exercise exercise;
	EditText edtName, edtDescription;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_edit_my_exercise);
		exercise = (Exercise) getIntent().getSerializableExtra("exercise");
		database = new Database(this);
		edtName = (EditText) findViewById(R.id.edtName);
		edtDescription = (EditText) findViewById(R.id.edtDescription);
		edtName.setText(exercise.nameEn);
		edtDescription.setText(exercise.descriptionEn);

		findViewById(R.id.imgNavBack).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the English fields change; nameIt and descriptionIt go back to the database
				// as the exercise carried them.
				exercise.nameEn = edtName.getText().toString();
				exercise.descriptionEn = edtDescription.getText().toString();
				database.updateCustomEx(exercise);
				finish();
			}
		});

		findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				database.deleteCustomEx(exercise);
				finish();
			}
		});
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
}
