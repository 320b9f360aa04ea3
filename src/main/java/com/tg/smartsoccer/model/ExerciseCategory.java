/*
 * Holds one catalogue category: its local id, the remote id used to mark it favourite, English and
 * Italian names, image and favourite flag.
 */
package com.tg.smartsoccer.model;

public class ExerciseCategory {

	public int id;
	public long remoteID;
	public String engName;
	public String itaName;
	public String imageUrl;
	public boolean favorite;

	public ExerciseCategory(int id, long remoteID, String engName, String itaName, String imageUrl) {
		this.id = id;
		this.remoteID = remoteID;
		this.engName = engName;
		this.itaName = itaName;
		this.imageUrl = imageUrl;
	}
}
