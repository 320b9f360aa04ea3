/*
 * Stores purchase flags in a private SharedPreferences file: one pro flag and six category flags.
 * Each flag reads as false until it is set. Each setter commits at once through a single editor
 * created in the constructor. shouldLoadAdd combines all seven flags into one decision.
 */
package com.tg.smartsoccer.database;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreference {
	private final static String		KEY_PRES_NAME = "smartsoccer_pres";
	private final static String		KEY_PRO_VERSION = "key_pro";
	private final static String 	KEY_CAT_ONE = "key_analitici";
	private final static String 	KEY_CAT_TWO = "key_situazionali";
	private final static String 	KEY_CAT_THREE = "key_giochiavviamento";
	private final static String 	KEY_CAT_FOUR = "key_parteatletica";
	private final static String 	KEY_CAT_FIVE = "key_partiteatema";
	private final static String 	KEY_CAT_SIX = "key_possessipalla";
	
	/**
	 * Shared by all setters; because each put is followed by commit, no pending edit carries over
	 * to the next setter.
	 */
	private SharedPreferences.Editor	editor;
	private SharedPreferences		preferences;
	
	public AppPreference(Context context){
		preferences = context.getSharedPreferences(KEY_PRES_NAME, Context.MODE_PRIVATE);
		editor = preferences.edit();
	}
	
	public void setProVersion(boolean pro){
		editor.putBoolean(KEY_PRO_VERSION, pro);
		// commit writes synchronously, so the new value is already on disk when the setter
		// returns.
		editor.commit();
	}
	
	public boolean isProVersion(){
		return preferences.getBoolean(KEY_PRO_VERSION, false);
	}
	
	public void setCatOne(boolean pro){
		editor.putBoolean(KEY_CAT_ONE, pro);
		editor.commit();
	}
	
	public boolean isProCatOne(){
		return preferences.getBoolean(KEY_CAT_ONE, false);
	}
	
	public void setCatTwo(boolean pro){
		editor.putBoolean(KEY_CAT_TWO, pro);
		editor.commit();
	}
	
	public boolean isProCatTwo(){
		return preferences.getBoolean(KEY_CAT_TWO, false);
	}
	
	public void setCatThree(boolean pro){
		editor.putBoolean(KEY_CAT_THREE, pro);
		editor.commit();
	}
	
	public boolean isProCatThree(){
		return preferences.getBoolean(KEY_CAT_THREE, false);
	}
	
	public void setCatFour(boolean pro){
		editor.putBoolean(KEY_CAT_FOUR, pro);
		editor.commit();
	}
	
	public boolean isProCatFour(){
		return preferences.getBoolean(KEY_CAT_FOUR, false);
	}
	
	public void setCatFive(boolean pro){
		editor.putBoolean(KEY_CAT_FIVE, pro);
		editor.commit();
	}
	
	public boolean isProCatFive(){
		return preferences.getBoolean(KEY_CAT_FIVE, false);
	}
	
	public void setCatSix(boolean pro){
		editor.putBoolean(KEY_CAT_SIX, pro);
		editor.commit();
	}
	
	public boolean isProCatSix(){
		return preferences.getBoolean(KEY_CAT_SIX, false);
	}
	
	/**
	 * Returns true only when all seven flags are false. A fresh install returns true, while one
	 * purchased category, for example CAT_THREE set to true, makes it return false.
	 */
	public boolean shouldLoadAdd(){
		return !preferences.getBoolean(KEY_PRO_VERSION, false) 
				&& !preferences.getBoolean(KEY_CAT_ONE, false) 
				&& !preferences.getBoolean(KEY_CAT_TWO, false)
				&& !preferences.getBoolean(KEY_CAT_THREE, false)
				&& !preferences.getBoolean(KEY_CAT_FOUR, false)
				&& !preferences.getBoolean(KEY_CAT_FIVE, false)
				&& !preferences.getBoolean(KEY_CAT_SIX, false);
	}

}
