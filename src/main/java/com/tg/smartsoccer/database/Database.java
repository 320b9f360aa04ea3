/*
 * Stores and reads exercises, exercise categories, custom exercises and categories, and favorite
 * categories in a local SQLite database reached through a helper. Call open before any other
 * method, because every query and write goes through the connection that open sets, and call close
 * when done. Writes build ContentValues and insert, or update and delete rows matched by local id
 * or remote_id. Reads walk a Cursor and build model objects from columns picked by position, so
 * the code depends on the tables' column order.
 */
package com.tg.smartsoccer.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tg.smartsoccer.model.Exercise;
import com.tg.smartsoccer.model.ExerciseCategory;
import com.tg.smartsoccer.model.FavoriteExerciseCategory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;

public class Database implements Constants {

	/**
	 * Stays null until open is called, so any query or write made before open fails on this field.
	 */
	private SQLiteDatabase db;
	private SQLiteOpenHelper helper;

	public Database(Context context) {
		// Building the helper does not open the database; the connection is only obtained in open.
		helper = new DBHelper(context);
	}

	public void open() {
		this.db = helper.getWritableDatabase();
	}

	public void close() {
		this.db.close();
	}

	/**
	 * This method is used to insert exercise to database
	 * 
	 * @param e
	 *            : exercise object to be inserted
	 */

	public void insertEx(Exercise e) {
		// Only these columns are set, so favorite and favorite_cat_id start with whatever the
		// table gives unset columns; purchased is stored as 1 or 0.
		ContentValues val = new ContentValues();
		val.put("remote_id", e.remoteId);
		val.put("cat_id", e.catId);
		val.put("name_en", e.nameEn);
		val.put("name_it", e.nameIt);
		val.put("description_en", e.descriptionEn);
		val.put("description_it", e.descriptionIt);
		val.put("image_url", e.imageUrl);
		val.put("purchased",  e.isPurchased ? 1 : 0);

		db.insert("tbl_exercise", null, val);
	}

	// This method returns arraylist of exercises of a category having passed
	// the category id

	public ArrayList<Exercise> getExercises(long catId) {
		ArrayList<Exercise> res = new ArrayList<Exercise>();
		// The numeric catId is joined into the selection text, so only rows whose cat_id equals it
		// are returned.
		Cursor cursor = this.db
				.query("tbl_exercise", null, "cat_id=" + catId,
						null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Columns are read by position: 0 id, 1 cat_id, 2 remote_id, 3 name_en, 4 name_it,
				// 5 description_en, 6 description_it, 7 image_url, 8 favorite, 11 purchased.
				int id = cursor.getInt(0);
				String nameEn = cursor.getString(3);
				String nameIt = cursor.getString(4);
				int remoteId = cursor.getInt(2);
				int category = cursor.getInt(1);
				String imageUrl = cursor.getString(7);
				String descriptionEn = cursor.getString(5);

				String descriptionIt = cursor.getString(6);
				// Only a stored 1 counts as true; 0, 2 or any other value reads as false.
				boolean isFav = cursor.getInt(8) == 1 ? true : false;
				// Purchased comes from column 11, and columns 9 and 10 are not read by this
				// method.
				boolean isPurchased = cursor.getInt(11) == 1 ? true : false;

				Exercise e = new Exercise(id, nameEn, nameIt, remoteId,
						category, imageUrl, descriptionEn, descriptionIt);
				e.favorite=isFav;
				e.isPurchased=isPurchased;
				res.add(e);
			}
			// The cursor is closed only on the non-null branch, after the loop has read every row.
			cursor.close();
		}
		return res;
	}

	/**
	 * Returns every exercise row regardless of category, using the same column positions as the
	 * category version.
	 */
	public ArrayList<Exercise> getExercises() {
		ArrayList<Exercise> res = new ArrayList<Exercise>();
		Cursor cursor = this.db.query("tbl_exercise", null, null, null, null,
				null, null);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				int id = cursor.getInt(0);
				int category = cursor.getInt(1);
				int remoteId = cursor.getInt(2);
				String nameEn = cursor.getString(3);
				String nameIt = cursor.getString(4);
				String imageUrl = cursor.getString(7);
				String descriptionEn = cursor.getString(5);
				String descriptionIt = cursor.getString(6);
				boolean isFav = cursor.getInt(8) == 1 ? true : false;

				boolean isPurchased = cursor.getInt(11) == 1 ? true : false;
				Exercise e = new Exercise(id, nameEn, nameIt, remoteId,
						category, imageUrl, descriptionEn, descriptionIt);
				e.favorite=isFav;
				e.isPurchased=isPurchased;
				res.add(e);
			}

		}
		System.out.println(res);
		
		//to remove duplicates

		LinkedHashSet<Exercise> set = new LinkedHashSet<Exercise>(res);
		res = new ArrayList<Exercise>(set);
		return res;
	}

	/**
	 * This method is used to insert custom exercise to database
	 * 
	 * @param ex
	 *            , custom exercise object to be inserted
	 */

	public Exercise insertCustomEx(Exercise ex) {

		// Stays null if the read-back query finds no row.
		Exercise e = null;
		ContentValues val = new ContentValues();
		val.put("cat_id", ex.catId);
		val.put("name_en", ex.nameEn);
		val.put("description_en", ex.descriptionEn);
		val.put("image_url", ex.imageUrl);

		// Only category, English name, English description and image are stored, so a custom
		// exercise has no Italian name.
		db.insert("tbl_cus_exercise", null, val);

		// read back the row just inserted
		Cursor cursor = this.db
				.rawQuery(
						"SELECT * FROM tbl_cus_exercise WHERE id = (SELECT MAX(id) FROM tbl_cus_exercise)",
						null);

		// The read-back takes the row with the highest id, which is the new row only while each
		// insert gets a larger id than any before it.
		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			String nameEn = cursor.getString(3);
			int category = cursor.getInt(1);
			String imageUrl = cursor.getString(7);
			String descriptionIt = cursor.getString(6);
			String descriptionEn = cursor.getString(5);
			boolean isFav = cursor.getInt(8) == 1 ? true : false;

			// Custom exercises get an empty Italian name and remote id -1, which marks them apart
			// from rows in tbl_exercise.
			e = new Exercise(id, nameEn, "", -1, category, imageUrl, descriptionEn,
					descriptionIt);
			ex.favorite=isFav;
		}
		return e;
	}

	/**
	 * This method is used to update an existing Custom exercise in database
	 * 
	 * @param ex
	 *            , custom exercise object to be updated
	 */

	public void updateCustomEx(Exercise ex) {
		ContentValues values = new ContentValues();
		values.put("cat_id", ex.catId);
		values.put("name_en", ex.nameEn);
		values.put("description_en", ex.descriptionEn);
		values.put("image_url", ex.imageUrl);
		// Rows are matched by local id, so if no row has ex.id, nothing changes.
		db.update("tbl_cus_exercise", values, "id=" + ex.id, null);

	}
	
	public void deleteCustomEx(Exercise ex) {
		// Deletes by local id, and matching no row is not an error.
		db.delete("tbl_cus_exercise", "id=" + ex.id, null);
	}

	/**
	 * This method is used to fetch custom exercises of a category from database
	 * 
	 * @param catId
	 *            , id of the category
	 */

	public ArrayList<Exercise> getCustomExercises(long catId) {
		ArrayList<Exercise> res = new ArrayList<Exercise>();

		// tbl_cus_exercise is read with the same column positions as tbl_exercise for id,
		// category, English name, descriptions, image and favorite.
		Cursor cursor = this.db.query("tbl_cus_exercise", null,
				"cat_id=" + catId, null, null, null, null);
		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			String nameEn = cursor.getString(3);
			int category = cursor.getInt(1);
			String imageUrl = cursor.getString(7);
			String descriptionIt = cursor.getString(6);
			String descriptionEn = cursor.getString(5);

			boolean isFav = cursor.getInt(8) == 1 ? true : false;

			Exercise e = new Exercise(id, nameEn, "", -1, category, imageUrl,
					descriptionEn, descriptionIt);
			e.favorite=isFav;
			res.add(e);
		}
		cursor.close();
		
		//to remove duplicates
				LinkedHashSet<Exercise> set = new LinkedHashSet<Exercise>(res);
				res = new ArrayList<Exercise>(set);
		return res;

	}

	// Favorite exercises by categories

	public ArrayList<Exercise> getFavExercises(long catId) {
		ArrayList<Exercise> res = new ArrayList<Exercise>();

		// Only rows flagged favorite=1 whose favorite_cat_id equals catId are returned, so
		// unflagging an exercise removes it even if its favorite_cat_id is unchanged.
		Cursor cursor = this.db.query("tbl_exercise", null, "favorite_cat_id="
				+ catId + " AND favorite=1", null, null, null,
				null);
		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			String nameEn = cursor.getString(3);
			String nameIt = cursor.getString(4);
			int remoteId = cursor.getInt(2);
			int category = cursor.getInt(1);
			String imageUrl = cursor.getString(7);
			String descriptionEn = cursor.getString(5);
			String descriptionIt = cursor.getString(6);
			boolean isFav = cursor.getInt(8) == 1 ? true : false;

			Exercise e = new Exercise(id, nameEn, nameIt, remoteId,
					category, imageUrl, descriptionEn, descriptionIt);
			e.favorite=isFav;
			res.add(e);
		}
		cursor.close();

		// to remove duplicates
		HashSet<Exercise> set = new HashSet<Exercise>(res);
		res = new ArrayList<Exercise>(set);

		return res;

	}

	/**
	 * If several rows share remote_id, the last one read wins; if none match, null is returned.
	 */
	public Exercise getExerciseRemoteById(int remote_id) {
		Exercise e = null;

		Cursor cursor = this.db.query("tbl_exercise", null, "remote_id="
				+ remote_id, null, null, null, null);
		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			String nameEn = cursor.getString(3);
			String nameIt = cursor.getString(4);
			int remoteId = cursor.getInt(2);
			int category = cursor.getInt(1);
			String imageUrl = cursor.getString(7);
			String descriptionEn = cursor.getString(5);
			String descriptionIt = cursor.getString(6);
			boolean isFav = cursor.getInt(8) == 1 ? true : false;

			e = new Exercise(id, nameEn, nameIt, remoteId, category, imageUrl,
					descriptionEn, descriptionIt);
			e.favorite=isFav;
		}

		return e;

	}

	/**
	 * Changes only the favorite flag and leaves favorite_cat_id as it was.
	 */
	public void updateExerciseFavorite(int remote_id, boolean check) {
		ContentValues val = new ContentValues();
		val.put("favorite", check ? 1 : 0);
		db.update("tbl_exercise", val, "remote_id=" + remote_id, null);

	}

	/**
	 * Writes the favorite category and the flag together, matched by remote id; for example
	 * favoriteCatId 3 with favorite true makes the row appear in getFavExercises(3).
	 */
	public void updateExerciseFavorite(Exercise e) {
		ContentValues val = new ContentValues();
		val.put("favorite_cat_id", e.favoriteCatId);
		val.put("favorite", e.favorite ? 1 : 0);
		db.update("tbl_exercise", val, "remote_id=" + e.remoteId, null);

	}
	/**
	 * Updates purchase state by remote id, so the local id of ex is not used.
	 */
	public void updateExercisePurchase(Exercise ex) {
		ContentValues val = new ContentValues();
		val.put("purchased", ex.isPurchased ? 1 : 0);
		db.update("tbl_exercise", val, "remote_id=" + ex.remoteId, null);

	}

	public ArrayList<FavoriteExerciseCategory> getAllFavExerciseCat() {
		ArrayList<FavoriteExerciseCategory> ls = new ArrayList<FavoriteExerciseCategory>();

		// Columns by position: 0 id, 1 name_en, 2 image_url.
		Cursor c = this.db.query("tbl_fav_ex_cat", null, null, null, null, null,
				null);
		while (c.moveToNext()) {
			int id = c.getInt(0);
			String en = c.getString(1);
			String url = c.getString(2);
			FavoriteExerciseCategory f = new FavoriteExerciseCategory(id, en,
					url);
			ls.add(f);
		}

		return ls;
	}

	public ArrayList<ExerciseCategory> getAllExerciseCat() {
		ArrayList<ExerciseCategory> ls = new ArrayList<ExerciseCategory>();

		// Columns by position: 0 id, 1 remote_id read as long, 2 name_en, 3 name_it, 4 image_url,
		// 5 favorite.
		Cursor c = this.db.query("tbl_ex_cat", null, null, null, null, null, null);
		while (c.moveToNext()) {
			int id = c.getInt(0);
			long remote = c.getLong(1);
			String en = c.getString(2);
			String it = c.getString(3);
			String url = c.getString(4);
			boolean isFav = c.getInt(5) == 1 ? true : false;

			ExerciseCategory e = new ExerciseCategory(id, remote, en, it, url);
			e.favorite=isFav;

			ls.add(e);
		}

		return ls;
	}

	/**
	 * Looks up by local id, not remote id, and returns null when no row matches.
	 */
	public ExerciseCategory getExerciseCat(int id) {
		ExerciseCategory e = null;

		Cursor c = this.db.query("tbl_ex_cat", null, "id=" + id, null, null, null,
				null);
		while (c.moveToNext()) {
			int ids = c.getInt(0);
			long remote = c.getLong(1);
			String en = c.getString(2);
			String it = c.getString(3);
			String url = c.getString(4);
			boolean isFav = c.getInt(5) == 1 ? true : false;

			e = new ExerciseCategory(ids, remote, en, it, url);
			e.favorite=isFav;
		}

		return e;
	}

	public void insertExCat(ExerciseCategory e) {
		ContentValues val = new ContentValues();
		val.put("remote_id", e.remoteID);
		val.put("name_en", e.engName);
		val.put("name_it", e.itaName);
		val.put("image_url", e.imageUrl);

		// Favorite is not set here, so it can only become 1 later through updateCatAsFavorite.
		db.insert("tbl_ex_cat", null, val);

	}

	public FavoriteExerciseCategory insertFavExCat(FavoriteExerciseCategory fav) {
		FavoriteExerciseCategory f = null;

		ContentValues val = new ContentValues();
		val.put("name_en", fav.name);
		val.put("image_url", fav.imageUrl);

		db.insert("tbl_fav_ex_cat", null, val);

		// Same read-back as insertCustomEx: the row with the highest id is taken as the one just
		// inserted, and null is returned if none is found.
		Cursor cursor = this.db
				.rawQuery(
						"SELECT * FROM tbl_fav_ex_cat WHERE id = (SELECT MAX(id) FROM tbl_fav_ex_cat)",
						null);

		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			String name = cursor.getString(1);
			String url = cursor.getString(2);
			f = new FavoriteExerciseCategory(id, name, url);

		}
		return f;
	}

	// CUSTOM CATEGORIES

	public ExerciseCategory getCustomExerciseCat(int id) {
		ExerciseCategory e = null;
		// Unlike the other lookups, the id is passed as a bound argument instead of being joined
		// into the selection text.
		Cursor c = this.db.query("tbl_cus_ex_cat", null, "id=?",
				new String[] { String.valueOf(id) }, null, null, null);
		while (c.moveToNext()) {
			int ids = c.getInt(0);

			// Columns 1 and 3 are skipped, and the category is built with remote id -1 and an
			// empty Italian name.
			String en = c.getString(2);

			String url = c.getString(4);
			boolean isFav = c.getInt(5) == 1 ? true : false;

			e = new ExerciseCategory(ids, -1, en, "", url);
			e.favorite=isFav;
		}

		return e;
	}

	public void insertCustomExCat(ExerciseCategory e) {
		ContentValues val = new ContentValues();
		val.put("name_en", e.engName);
		val.put("image_url", e.imageUrl);

		db.insert("tbl_cus_ex_cat", null, val);
	}

	/**
	 * Only sets favorite to 1; no method shown here sets a category's flag back to 0.
	 */
	public void updateCatAsFavorite(int remote_id) {
		ContentValues val = new ContentValues();
		val.put("favorite", 1);
		db.update("tbl_ex_cat", val, "remote_id=" + remote_id, null);

	}

	/**
	 * Renames the favorite category or changes its image, matched by local id.
	 */
	public void updateFavCat(FavoriteExerciseCategory f) {
		ContentValues val = new ContentValues();
		val.put("name_en", f.name);
		val.put("image_url", f.imageUrl);
		db.update("tbl_fav_ex_cat", val, "id=" + f.id, null);

	}

	/**
	 * Removes only the category row; exercises whose favorite_cat_id points at it keep that value.
	 */
	public void deleteFavCat(FavoriteExerciseCategory f) {
		db.delete("tbl_fav_ex_cat", "id=" + f.id, null);
	}

}
