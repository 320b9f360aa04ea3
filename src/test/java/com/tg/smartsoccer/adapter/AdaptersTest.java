/*
 * Builds rows from each list adapter with getView against one ListView on a bare activity and
 * checks their texts, thumbnails and counts. Rows whose image cannot be loaded are expected to
 * show an image 64 pixels wide, while a local 5 by 3 PNG is expected at width 5.
 */
package com.tg.smartsoccer.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.smartsoccer.R;
import com.tg.smartsoccer.Waits;
import com.tg.smartsoccer.gui.activity.News;
import com.tg.smartsoccer.model.Exercise;
import com.tg.smartsoccer.model.ExerciseCategory;
import com.tg.smartsoccer.model.FavoriteExerciseCategory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each adapter bound to a ListView of a plain activity, as the screens outside this part do. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final ListView list = new ListView(activity);

	/**
	 * Binds the adapter to the list first so the row is built with the list as parent; each call
	 * rebinds the list.
	 */
	private View row(BaseAdapter adapter, int position) {
		list.setAdapter(adapter);
		return adapter.getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Width of the row thumbnail's bitmap, or 0 when the drawable is not a BitmapDrawable.
	 */
	private static int imageWidth(View row) {
		Object image = ((ImageView) row.findViewById(R.id.imgThumb)).getDrawable();
		return image instanceof BitmapDrawable ? ((BitmapDrawable) image).getBitmap().getWidth() : 0;
	}

	/**
	 * The remote id doubles as the local id; the category is 1 and both descriptions are empty.
	 */
	private static Exercise exercise(int remoteId, String nameEn, String nameIt, String image) {
		return new Exercise(remoteId, nameEn, nameIt, remoteId, 1, image, "", "");
	}

	@Test
	public void catalogueRowsShowTheNameInTheDeviceLanguageAndAThumbnail() {
		ExerciseCatListAdapter categories = new ExerciseCatListAdapter(activity);
		categories.setData(new ArrayList<>(Arrays.asList(new ExerciseCategory(1, 10, "Tactics", "Tattica", "t.png"))));
		ExerciseListAdapter exercises = new ExerciseListAdapter(activity);
		exercises.setData(new ArrayList<>(Arrays.asList(exercise(2, "Passing", "Passaggi", "p.png"))));
		assertEquals("Tactics", text(row(categories, 0), R.id.txtText));
		assertEquals("Passing", text(row(exercises, 0), R.id.txtText));
		// Checked right after getView, so this is the image the row shows before any download
		// finishes.
		assertEquals(64, imageWidth(row(exercises, 0)));

		// The default locale is switched to Italy; a new category adapter and the already made
		// exercise adapter must then both give Italian names.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.ITALY);
		try {
			ExerciseCatListAdapter italian = new ExerciseCatListAdapter(activity);
			italian.setData(new ArrayList<>(Arrays.asList(new ExerciseCategory(1, 10, "Tactics", "Tattica", "t.png"))));
			assertEquals("Tattica", text(row(italian, 0), R.id.txtText));
			assertEquals("Passaggi", text(row(exercises, 0), R.id.txtText));
		} finally {
			// Restores the locale so later tests see the language they started with.
			Locale.setDefault(locale);
		}
	}

	@Test
	public void localRowsShowTheirImageFileElseThePlaceholderAndRemoveDropsARow() throws Exception {
		// A real 5 by 3 PNG in the cache dir gives the favourites and custom rows an image file to
		// read.
		File file = new File(activity.getCacheDir(), "thumb.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		FavoriteExerciseCategory withImage = new FavoriteExerciseCategory(1, "Warm-up", file.getPath());
		FavExerciseCatListAdapter favourites = new FavExerciseCatListAdapter(activity);
		// The second folder has an empty image path and must keep the 64-pixel image.
		favourites.setData(new ArrayList<>(Arrays.asList(withImage, new FavoriteExerciseCategory(2, "Drills", ""))));
		View first = row(favourites, 0);
		View second = favourites.getView(1, null, list);
		MyExerciseListAdapter mine = new MyExerciseListAdapter(activity);
		mine.setData(new ArrayList<>(Arrays.asList(new Exercise(1, "Rondo", "", -1, 0, file.getPath(), "", ""))));
		View own = row(mine, 0);
		// The file images are checked through Waits.until, which runs the main looper for up to 10
		// seconds until both rows show width 5.
		assertTrue(Waits.until(() -> imageWidth(first) == 5 && imageWidth(own) == 5));
		assertEquals("Warm-up", text(first, R.id.txtText));
		assertEquals("Rondo", text(own, R.id.txtText));
		assertEquals(64, imageWidth(second));

		// remove takes the folder object; the remaining row moves to position 0.
		favourites.remove(withImage);
		assertEquals(1, favourites.getCount());
		assertEquals("Drills", text(favourites.getView(0, null, list), R.id.txtText));
	}

	@Test
	public void favouriteExercisesShowTheSameExerciseOnce() {
		FavExerciseListAdapter favourites = new FavExerciseListAdapter(activity);
		Exercise rondo = exercise(10, "Rondo", "Torello", "r.png");
		// Two Exercise objects with remoteId 10 are equal under Exercise.equals, and the adapter
		// lists them as one row.
		favourites.setData(new ArrayList<>(Arrays.asList(rondo, exercise(10, "Rondo", "Torello", "r.png"))));
		assertEquals(1, favourites.getCount());
		assertEquals("Rondo", text(row(favourites, 0), R.id.txtText));
	}

	@Test
	public void menuAndNewsRowsComeFromTheirSources() {
		MainMenuAdapter menu = new MainMenuAdapter(activity);
		// The main menu has five fixed rows, the third titled My exercises.
		assertEquals(5, menu.getCount());
		assertEquals("My exercises", text(row(menu, 2), R.id.txtText));

		// The News lists are static and shared, so they are cleared in finally to keep other tests
		// from seeing this entry.
		News.Title.add("Cup final");
		News.PubDate.add("Sun, 14 Jun");
		try {
			View news = row(new NewsListAdapter(activity), 0);
			assertEquals("Cup final", text(news, R.id.txtText));
			assertEquals("Sun, 14 Jun", text(news, R.id.txtSubText));
		} finally {
			News.Title.clear();
			News.PubDate.clear();
		}
	}
}
