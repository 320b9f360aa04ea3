package com.tg.smartsoccer.model;

import java.io.Serializable;

/**
 * One exercise: from the server (remoteId set) or made by the user (remoteId -1).
 */
public class Exercise implements Serializable {

	public int id;
	public int remoteId;
	public int catId;
	public int favoriteCatId;
	public String nameEn;
	public String nameIt;
	public String imageUrl;
	public String descriptionEn;
	public String descriptionIt;
	public boolean favorite;
	public boolean isPurchased;

	public Exercise(int id, String nameEn, String nameIt, int remoteId, int catId,
			String imageUrl, String descriptionEn, String descriptionIt) {
		this.id = id;
		this.nameEn = nameEn;
		this.nameIt = nameIt;
		this.remoteId = remoteId;
		this.catId = catId;
		this.imageUrl = imageUrl;
		this.descriptionEn = descriptionEn;
		this.descriptionIt = descriptionIt;
	}

	/**
	 * A server exercise is identified by its remoteId, so copies stored in several rows are equal;
	 * a custom one (remoteId -1) by its local id.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Exercise)) {
			return false;
		}
		Exercise e = (Exercise) o;
		return remoteId == -1 ? e.remoteId == -1 && e.id == id : e.remoteId == remoteId;
	}

	@Override
	public int hashCode() {
		return remoteId == -1 ? id : remoteId;
	}
}
