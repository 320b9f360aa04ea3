/*
 * Checks Database on the Robolectric application, opening it before and closing it after each
 * test, and reads back what each write stored.
 */
package com.tg.smartsoccer.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tg.smartsoccer.model.Exercise;
import com.tg.smartsoccer.model.ExerciseCategory;
import com.tg.smartsoccer.model.FavoriteExerciseCategory;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	private final Database db = new Database(RuntimeEnvironment.getApplication());

	@Before
	public void open() {
		db.open();
	}

	@After
	public void close() {
		db.close();
	}

	/**
	 * Compares the English fields and ids only; Italian fields are checked separately where they
	 * matter.
	 */
	private static void assertFields(Exercise e, String name, int remoteId, int catId, String image, String desc) {
		assertEquals(name, e.nameEn);
		assertEquals(remoteId, e.remoteId);
		assertEquals(catId, e.catId);
		assertEquals(image, e.imageUrl);
		assertEquals(desc, e.descriptionEn);
	}

	@Test
	public void catalogueExercisesKeepTheirFieldsAndShowEachServerExerciseOnce() {
		Exercise rondo = new Exercise(0, "Rondo", "Torello", 10, 1, "r.png", "Keep it", "Tienila");
		// Rondo is inserted twice, so two rows share remoteId 10.
		db.insertEx(rondo);
		db.insertEx(rondo);
		db.insertEx(new Exercise(0, "Sprint", "Scatto", 20, 2, "s.png", "Run", "Corri"));

		// The category query returns both Rondo copies, 2 rows. The unfiltered getExercises gives
		// 2 for three rows, one per server exercise.
		ArrayList<Exercise> inCategory = db.getExercises(1);
		assertEquals(2, inCategory.size());
		assertFields(inCategory.get(0), "Rondo", 10, 1, "r.png", "Keep it");
		assertEquals("Torello", inCategory.get(0).nameIt);
		assertEquals("Tienila", inCategory.get(0).descriptionIt);
		assertEquals(2, db.getExercises().size());
		assertFields(db.getExerciseRemoteById(20), "Sprint", 20, 2, "s.png", "Run");
		// An unknown remote id gives null rather than an exception.
		assertNull(db.getExerciseRemoteById(99));

		rondo.isPurchased = true;
		// The purchase flag is set from the object and read back on the second Rondo copy; Sprint
		// in category 2 stays unpurchased.
		db.updateExercisePurchase(rondo);
		assertTrue(db.getExercises(1).get(1).isPurchased);
		assertFalse(db.getExercises(2).get(0).isPurchased);
	}

	@Test
	public void favouritesAreListedByTheirFolderUntilUnmarked() {
		Exercise rondo = new Exercise(0, "Rondo", "Torello", 10, 1, "r.png", "Keep it", "Tienila");
		db.insertEx(rondo);
		db.insertEx(rondo);
		rondo.favoriteCatId = 5;
		rondo.favorite = true;
		// Both Rondo copies exist, yet folder 5 lists one favourite, and another folder lists
		// none.
		db.updateExerciseFavorite(rondo);
		assertEquals(1, db.getFavExercises(5).size());
		assertTrue(db.getFavExercises(5).get(0).favorite);
		assertEquals(0, db.getFavExercises(6).size());

		// The overload taking a remote id and a flag unmarks it, emptying folder 5.
		db.updateExerciseFavorite(10, false);
		assertEquals(0, db.getFavExercises(5).size());
	}

	@Test
	public void favouriteCategoriesAreInsertedRenamedAndDeleted() {
		// insertFavExCat returns the stored folder, which is then renamed, read back and deleted
		// as is.
		FavoriteExerciseCategory saved = db.insertFavExCat(new FavoriteExerciseCategory(0, "Warm-up", "/w.png"));
		assertEquals("Warm-up", saved.name);
		saved.name = "Cool-down";
		db.updateFavCat(saved);
		assertEquals("Cool-down", db.getAllFavExerciseCat().get(0).name);
		assertEquals("/w.png", db.getAllFavExerciseCat().get(0).imageUrl);
		db.deleteFavCat(saved);
		assertEquals(0, db.getAllFavExerciseCat().size());
	}

	@Test
	public void categoriesAreReadByIdAndMarkedFavouriteByRemoteId() {
		db.insertExCat(new ExerciseCategory(0, 77, "Tactics", "Tattica", "t.png"));
		ExerciseCategory cat = db.getAllExerciseCat().get(0);
		assertEquals(77, cat.remoteID);
		assertEquals("Tattica", cat.itaName);
		assertFalse(cat.favorite);
		// Favourite marking goes by remote id 77, while getExerciseCat goes by local id; an id
		// past the only row gives null.
		db.updateCatAsFavorite(77);
		assertTrue(db.getExerciseCat(cat.id).favorite);
		assertEquals("t.png", db.getExerciseCat(cat.id).imageUrl);
		assertNull(db.getExerciseCat(cat.id + 1));
	}

	@Test
	public void customCategoriesAreReadByTheirId() {
		db.insertCustomExCat(new ExerciseCategory(0, -1, "Mine", "", "m.png"));
		// A custom category My Exercise already sits at id 1, so the inserted one is read at id 2.
		assertEquals("My Exercise", db.getCustomExerciseCat(1).engName);
		assertEquals("Mine", db.getCustomExerciseCat(2).engName);
		assertEquals("m.png", db.getCustomExerciseCat(2).imageUrl);
	}

	@Test
	public void customExercisesReadBackKeepEachFieldInPlace() {
		// insertCustomEx returns the exercise as stored; reading category 7 back must give the
		// same name, ids, image and description.
		Exercise saved = db.insertCustomEx(new Exercise(0, "Rondo", "", -1, 7, "/r.png", "Keep it", ""));
		assertFields(saved, "Rondo", -1, 7, "/r.png", "Keep it");
		assertFields(db.getCustomExercises(7).get(0), "Rondo", -1, 7, "/r.png", "Keep it");
	}
}
