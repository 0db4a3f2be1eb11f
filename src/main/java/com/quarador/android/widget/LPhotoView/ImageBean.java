package com.quarador.android.widget.LPhotoView;

/**
 * One entry of LPhotoView's grids: a picture (type 0), a folder (type 1, with its name and
 * picture count) or the camera cell (type 2); its path and whether it is picked.
 */
public class ImageBean {
	/**
	 * A new bean is type 0 (a picture), unchecked, with no path and a count of 0, by Java's
	 * defaults.
	 */
	private int type;
	private String path;
	/**
	 * Set for folder entries (type 1) together with imageCounts.
	 */
	private String folderName;
	private int imageCounts;
	private boolean isChecked;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public int getImageCounts() {
		return imageCounts;
	}

	public void setImageCounts(int imageCounts) {
		this.imageCounts = imageCounts;
	}

	public boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
