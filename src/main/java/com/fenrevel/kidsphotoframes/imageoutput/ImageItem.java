package com.fenrevel.kidsphotoframes.imageoutput;

/**
 * One saved image of My Creations.
 */
public class ImageItem {
	public String path;

	public ImageItem(String path, String id, boolean selected) {
		this.path = path;
	}

}
