package com.fenrevel.kidsphotoframes.videogallery;

/**
 * Simple data structure to store image information.
 */
public class ImageItem {
	/**
	 * Absolute file path, used both to load the thumbnail and as the returned selection.
	 */
	public String path = null;

	public ImageItem(String path, boolean selected, boolean checked) {
		this.path = path;

	}

}
