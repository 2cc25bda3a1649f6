/*
 * Holds one album row: its bucket id, display name and cover image path.
 */
package com.fenrevel.kidsphotoframes.videogallery;

/**
 * Simple data structure to store media bucket (album) information.
 */
public class MediaBucket {
	public int bucketId;
	public String displayName;
	public String coverPath = null;

	public MediaBucket(int id, String name, String path, boolean doCache) {
		bucketId = id;
		displayName = nullToEmpty(name);
		coverPath = path;

	}

	public static String nullToEmpty(String string) {
		return (string == null) ? "" : string;
	}

	/**
	 * Equality and hashing use only bucketId, so entries with the same id count as duplicates
	 * whatever their name or cover.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof MediaBucket)) {
			return false;
		}
		MediaBucket that = (MediaBucket) obj;
		return this.bucketId == that.bucketId;
	}

	@Override
	public int hashCode() {
		return bucketId;
	}

}
