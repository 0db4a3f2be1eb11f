// Stand-in for the Baidu location SDK (com.baidu.location): reports the fixes of Android's LocationManager
// (GPS when the option opens it, else the network provider); scan span 0 gives one fix, more repeats.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started = false;

	private final LocationListener androidListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			// Only a span of 0 or less stops after one fix; the SDK also gives a single fix for
			// spans under 1000 ms.
			if (option.scanSpan <= 0) {
				stop();
			}
			Address address = null;
			if ("all".equals(option.addrType)) {
				try {
					List<Address> list = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
					address = list == null || list.isEmpty() ? null : list.get(0);
				} catch (Exception e) {
				}
			}
			BDLocation bd = new BDLocation(location, address);
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				l.onReceiveLocation(bd);
			}
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		String provider = option.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		lm.requestLocationUpdates(provider, Math.max(0, option.scanSpan), 0, androidListener, Looper.getMainLooper());
		started = true;
	}

	public void stop() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		lm.removeUpdates(androidListener);
		started = false;
	}
}
