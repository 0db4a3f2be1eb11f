package com.quarador.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CameraHandOffTest {

	/** The device's media store, which registers the photo file the camera is to write. */
	public static class Media extends ContentProvider {
		/**
		 * Answers any call with a fixed content Uri for the photo.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void aCameraCallOpensTheCameraAndThePhotoPathComesBackAsCamera() {
		TestViews.Host host = TestViews.host();
		// Registered under the MediaStore authority, so the framework's media store calls reach
		// it.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		// The app directory "bbt" must appear in the photo path.
		FrameworkManager.getInstance().setAppdir("bbt");
		final Object[] got = {null};
		FrameworkManager.getInstance().addILSMsgListener(new ILSMsgListener() {
			public Object onLSMsg(int id, Object... a) {
				if (id == GlobalEventCode.Camera && "OnCameraResult".equals(a[0])) got[0] = a[1];
				return null;
			}
		});
		FrameworkManager.getInstance().callCamera(host);
		ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
		// An empty result Intent still has to yield the path.
		shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
		// The path must end in /bbt/Camera/, then a name of hex digits and dashes, then .jpg.
		assertTrue(((String) got[0]).matches(".*/bbt/Camera/[-0-9a-f]+\\.jpg"));
	}
}
