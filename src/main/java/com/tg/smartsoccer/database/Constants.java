/*
 * Table and column names used to build DBHelper's schema SQL. DBHelper implements this interface
 * so the names can be used without a qualifier.
 */
package com.tg.smartsoccer.database;

interface Constants {

	public static final String ID = "id";
	public static final String IS_PURCHASED = "purchased";

	/**
	 * These strings are stored in existing databases, so renaming one would make queries miss
	 * tables created under the old name.
	 */
	public static final String TABLE_EXERCISE_CAT = "tbl_ex_cat";
	public static final String TABLE_EXERCISE = "tbl_exercise";
	public static final String TABLE_CUSTOM_EXERCISE_CAT = "tbl_cus_ex_cat";
	public static final String TABLE_CUSTOM_EXERCISE = "tbl_cus_exercise";
	public static final String TABLE_FAV_EXERCISE_CAT = "tbl_fav_ex_cat";

	public static final String REMOTE_ID = "remote_id";
	public static final String kNameEng  = "name_en";
	public static final String kNameIta = "name_it";
	public static final String kDescriptionEng = "description_en";
	public static final String kDescriptionIta  = "description_it";
	public static final String kImageUrl = "image_url";
	public static final String FAVORITE  = "favorite";
	/**
	 * Used exactly as spelled as a column name in every table that has a sort order.
	 */
	public static final String SORT_ORDER = "oder";
	public static final String CAT_ID = "cat_id";
	public static final String FAVORITE_CAT_ID = "favorite_cat_id";

}
