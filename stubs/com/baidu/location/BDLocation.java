// Stand-in for the Baidu location SDK (com.baidu.location): one fix as Android's LocationManager gives it
// (WGS84 coordinates, type 61 for GPS and 161 for network), with the address when a Geocoder found one.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.location.Address;
import android.location.Location;

public class BDLocation {
	private final Location location;
	private final Address address;

	BDLocation(Location location, Address address) {
		this.location = location;
		this.address = address;
	}

	public String getAddrStr() {
		return address == null ? null : address.getAddressLine(0);
	}

	public double getAltitude() {
		return location.getAltitude();
	}

	public String getCity() {
		return address == null ? null : address.getLocality();
	}

	public String getCityCode() {
		return address == null ? null : address.getPostalCode();
	}

	/**
	 * Always wgs84 here, whatever setCoorType asked; the SDK reports the type it was asked for.
	 */
	public String getCoorType() {
		return "wgs84";
	}

	public String getDistrict() {
		return address == null ? null : address.getSubLocality();
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	public int getLocType() {
		return android.location.LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? 61 : 161;
	}

	public String getProvince() {
		return address == null ? null : address.getAdminArea();
	}

	public float getRadius() {
		return location.getAccuracy();
	}

	public int getSatelliteNumber() {
		return location.getExtras() == null ? 0 : location.getExtras().getInt("satellites", 0);
	}

	public String getTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(location.getTime()));
	}
}
