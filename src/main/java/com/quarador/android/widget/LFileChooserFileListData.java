package com.quarador.android.widget;

/**
 * One entry of LFileChooserFileList: type 0 folder or 1 file, name, path, size and time.
 */
public class LFileChooserFileListData {
	private int type;
	private String name;
	private String path;
	private long size;
	private long lastModified;

	public int getType() {
		return type;
	}

	public void setTyep(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public long getLastModified() {
		return lastModified;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}
}
