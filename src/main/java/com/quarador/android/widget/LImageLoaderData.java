package com.quarador.android.widget;

/**
 * One picture of LImageLoaderView's grid: its file path ("pictures_camera" for the camera cell)
 * and whether it is picked.
 */
public class LImageLoaderData extends LFileChooserAlbumData {
	public LImageLoaderData(String filePath, boolean checked) {
		super(filePath, checked);
	}
}
