/*
 * Opens the app's SQLite database and creates five tables on first open. It also seeds the custom
 * category table with one "My Exercise" row. When upgrading from version 2 or lower, it drops and
 * recreates only the exercise table, which deletes that table's rows. An upgrade from version 3
 * runs no statements.
 */
package com.tg.smartsoccer.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tg.smartsoccer.model.ExerciseCategory;

class DBHelper extends SQLiteOpenHelper implements Constants {

	private final static String DB_NAME = "db_smart_soccer";
	
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the stored old version. A database
	 * created fresh goes through onCreate only.
	 */
	public final static int DB_VERSION = 4;
	
	public DBHelper(Context context){
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		String  createTableExerciseCat = "create table " + TABLE_EXERCISE_CAT + " ( "
				+ ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ REMOTE_ID + " INTEGER,"
				+ kNameEng + " text,"
				+ kNameIta + " text,"
				+ kImageUrl + " tex,"
				+ FAVORITE + " INTEGER,"
				+ SORT_ORDER + " INTEGER"
	        	+ " );";
		db.execSQL(createTableExerciseCat);
		
		String  createTableFavCat = "create table " + TABLE_FAV_EXERCISE_CAT + " ( "
				+ ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ kNameEng + " text,"
				+ kImageUrl + " tex,"
				+ SORT_ORDER + " INTEGER"
		    	+ " );";
		db.execSQL(createTableFavCat);
		
		// Only this table has FAVORITE_CAT_ID and IS_PURCHASED; the custom exercise table does
		// not.
		String  createTableExercise = "create table " + TABLE_EXERCISE + " ( "
				+ ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ CAT_ID + " INTEGER,"
				+ REMOTE_ID + " INTEGER,"
				+ kNameEng + " text,"
				+ kNameIta + " text,"
				+ kDescriptionEng + " text,"
				+ kDescriptionIta + " text,"
				+ kImageUrl + " tex,"
				+ FAVORITE + " INTEGER,"
				+ SORT_ORDER + " INTEGER, "
				+ FAVORITE_CAT_ID + " INTEGER, "
				+ IS_PURCHASED + " INTEGER "
		    	+ " );";
			db.execSQL(createTableExercise);
		
		String  createTableCusExerciseCat = "create table " + TABLE_CUSTOM_EXERCISE_CAT + " ( "
				+ ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ REMOTE_ID + " INTEGER,"
				+ kNameEng + " text,"
				+ kNameIta + " text,"
				+ kImageUrl + " tex,"
				+ FAVORITE + " INTEGER,"
				+ SORT_ORDER + " INTEGER"
	        	+ " );";
		db.execSQL(createTableCusExerciseCat);
		
		String  createTableCusExercise = "create table " + TABLE_CUSTOM_EXERCISE + " ( "
				+ ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ CAT_ID + " INTEGER,"
				+ REMOTE_ID + " INTEGER,"
				+ kNameEng + " text,"
				+ kNameIta + " text,"
				+ kDescriptionEng + " text,"
				+ kDescriptionIta + " text,"
				+ kImageUrl + " tex,"
				+ FAVORITE + " INTEGER,"
				+ SORT_ORDER + " INTEGER"
		    	+ " );";
		db.execSQL(createTableCusExercise);
		
		ContentValues values;
		// Only the remote id, the two names and the image URL are stored, so FAVORITE and
		// SORT_ORDER stay NULL. The id comes from AUTOINCREMENT.
		ExerciseCategory myCat = new ExerciseCategory(0, 0L, "My Exercise", "My Exercise", "");
		
		values = new ContentValues();
		values.put(REMOTE_ID, myCat.remoteID);
		values.put(kNameEng, myCat.engName);
		values.put(kNameIta, myCat.itaName);
		values.put(kImageUrl, myCat.imageUrl);
		
		db.insert(TABLE_CUSTOM_EXERCISE_CAT, null, values);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Versions 1 and 2 both match, and version 3 is skipped. The recreated table must stay
		// identical to the one in onCreate so that upgraded and fresh databases have the same
		// columns.
		if(oldVersion <= 2) {
			// Dropping the table discards every stored exercise row, which is how the new columns
			// get added.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXERCISE);
			
			String  createTableExercise = "create table " + TABLE_EXERCISE + " ( "
					+ ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ CAT_ID + " INTEGER,"
					+ REMOTE_ID + " INTEGER,"
					+ kNameEng + " text,"
					+ kNameIta + " text,"
					+ kDescriptionEng + " text,"
					+ kDescriptionIta + " text,"
					+ kImageUrl + " tex,"
					+ FAVORITE + " INTEGER,"
					+ SORT_ORDER + " INTEGER, "
					+ FAVORITE_CAT_ID + " INTEGER, "
					+ IS_PURCHASED + " INTEGER "
			    	+ " );";
				db.execSQL(createTableExercise);
		}
	}

}
