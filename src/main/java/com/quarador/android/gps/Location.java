/*
 * Holds one location result as plain mutable fields: coordinates, altitude, radius, address parts,
 * poi, time and satellite count, each with a getter and setter that store and return the value as
 * given, without checks or conversion.
 */
package com.quarador.android.gps;

public class Location {

	/**
	 * Every field starts at null or zero, and a getter returns that value until its setter runs,
	 * so a 0.0 latitude or longitude cannot be told apart from one never set.
	 */
	private String addrStr = null;
	private double altitude = 0.0;
	private String city = null;
	private String cityCode = null;
	/**
	 * coorType, locType and derect are stored as given; this class gives their values no meaning.
	 */
	private String coorType = null;
	private float derect = 0;
	private String district = null;
	private double latitude = 0.0;
	private int locType = 0;
	private double longitude = 0.0;
	private String poi = null;
	private String province = null;
	private float radius = 0;
	private int satelliteNumber = 0;// gps的卫星数
	/**
	 * Kept as text exactly as set; nothing here parses it.
	 */
	private String time = null;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public void setSatelliteNumber(int satelliteNumber) {
		this.satelliteNumber = satelliteNumber;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getPoi() {
		return poi;
	}

	public void setPoi(String poi) {
		this.poi = poi;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public int getLocType() {
		return locType;
	}

	public void setLocType(int locType) {
		this.locType = locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public float getDerect() {
		return derect;
	}

	public void setDerect(float derect) {
		this.derect = derect;
	}

	public String getCoorType() {
		return coorType;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}

	public double getAltitude() {
		return altitude;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}
}
