// Stand-in for the Baidu location SDK (com.baidu.location): the options LocationClient reads.
package com.baidu.location;

public class LocationClientOption {
	String coorType = "gcj02";
	String addrType = null;
	int scanSpan = 0;
	boolean openGps = false;

	/**
	 * Stored but never read by this LocationClient; the SDK returns coordinates in this type.
	 */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}
}
