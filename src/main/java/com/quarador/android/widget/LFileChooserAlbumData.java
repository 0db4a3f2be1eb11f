package com.quarador.android.widget;

/**
 * One picture of an album in LFileChooserAlbum: its file path and whether it is picked.
 */
public class LFileChooserAlbumData {
	private String filePath;
	private boolean checked;

	public LFileChooserAlbumData(String filePath, boolean checked) {
		this.filePath = filePath;
		this.checked = checked;
	}

	public String getFilePath() {
		return filePath;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
