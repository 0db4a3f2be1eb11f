package com.quarador.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.quarador.android.gps.ILGps;
import com.quarador.android.gps.LGpsHelper;
import com.quarador.android.gps.Location;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

	@Test
	public void aGpsFixReachesTheListener() {
		Application app = RuntimeEnvironment.getApplication();
		// The permission and the enabled GPS provider are set up before start(), so they are
		// already in place when the helper registers.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		final Location[] got = {null};
		LGpsHelper gps = new LGpsHelper(app, new ILGps() {
			public void OnLGpsFinish(Location location) {
				got[0] = location;
			}
		});
		gps.start();
		android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(36.65);
		fix.setLongitude(117.12);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(fix);
		// simulateLocation delivers on the main looper. Idling it runs the listener before the
		// asserts read got[0].
		ShadowLooper.idleMainLooper();
		assertEquals(36.65, got[0].getLatitude(), 1e-9);
		assertEquals(117.12, got[0].getLongitude(), 1e-9);
		// The location type reported for a GPS-provider location is pinned as 61.
		assertEquals(61, got[0].getLocType());
		gps.stop();
	}
}
