package com.tg.smartsoccer.model;

/**
 * A favourites folder made by the user; imageUrl is a local file path.
 */
public class FavoriteExerciseCategory {

	public int id;
	public String name;
	public String imageUrl;

	public FavoriteExerciseCategory(int id, String name, String imageUrl) {
		this.id = id;
		this.name = name;
		this.imageUrl = imageUrl;
	}
}
