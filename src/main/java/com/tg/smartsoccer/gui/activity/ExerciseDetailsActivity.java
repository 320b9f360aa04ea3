/*
 * Shows one exercise from the intent: its Italian title and description when the default locale's
 * language is Italian, the English ones otherwise, its thumbnail, and a back button that closes
 * the screen.
 */
package com.tg.smartsoccer.gui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.smartsoccer.R;
import com.tg.smartsoccer.model.Exercise;
import com.tg.smartsoccer.utils.ImageLoader;

import java.util.Locale;

/**
 * Shows one exercise, passed as the extra "menu_id", in the device language.
 */
public class ExerciseDetailsActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_exercise_details);
		Exercise exercise = (Exercise) getIntent().getSerializableExtra("menu_id");
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		TextView txtDescription = (TextView) findViewById(R.id.txtDescription);
		// "it" shows the Italian fields; every other language the English ones.
		if (Locale.getDefault().getLanguage().equals("it")) {
			txtTitle.setText(exercise.nameIt);
			txtDescription.setText(exercise.descriptionIt);
		} else {
			txtTitle.setText(exercise.nameEn);
			txtDescription.setText(exercise.descriptionEn);
		}
		// The thumbnail URL is imageUrl appended to a fixed image base. The loader shows a
		// placeholder at once and swaps in the bitmap once it has downloaded, leaving the
		// placeholder if the download fails.
		new ImageLoader(this).DisplayImage("https://admin.training-app.example/uploads/images/" + exercise.imageUrl, this,
				(ImageView) findViewById(R.id.imgThumb));

		ImageButton imgNavBack = (ImageButton) findViewById(R.id.imgNavBack);
		imgNavBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
