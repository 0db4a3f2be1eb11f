/*
 * Runs CustomCameraActivity against Robolectric's shadow camera and checks what follows a shot.
 * The intent extras set the output directory, the broadcast action, and a position to echo back.
 * Each test feeds a generated JPEG straight into the activity's jpegCallback, presses OK, and
 * reads the application's last broadcast to find the saved file.
 */
package com.quarador.bbt.phone.plugins.tbsy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import com.quarador.bbt.phone.R;

/** 拍照: the camera screen saves the shot with the watermark, announces it to the photo list, and frees the camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {

	@Test
	public void aShotIsSavedAnnouncedAndTheCameraReleased() throws Exception {
		CameraInfo back = new CameraInfo();
		back.facing = CameraInfo.CAMERA_FACING_BACK;
		back.orientation = 90;
		// Registering a back camera under id 0 lets the activity open a camera during setup.
		ShadowCamera.addCameraInfo(0, back);
		File dir = Files.createTempDirectory("photos").toFile();
		Intent start = new Intent().putExtra("path", dir.getPath()).putExtra("action", "test.photo")
				.putExtra("position", 2).putExtra("title", "身份证正面").putExtra("watermark", R.drawable.tbsy)
				.putExtra("quantity", 92);
		ActivityController<CustomCameraActivity> c = Robolectric.buildActivity(CustomCameraActivity.class, start).setup();
		CustomCameraActivity act = c.get();
		// Read by reflection so that focus and release are checked on the same instance the
		// activity holds.
		Field f = CustomCameraActivity.class.getDeclaredField("camera");
		f.setAccessible(true);
		Camera camera = (Camera) f.get(act);
		assertNotNull(camera);

		act.findViewById(R.id.custom_camera_takephone_btn).performClick();
		// The shadow camera never delivers a picture, so the callback is called by hand with a
		// 640x480 JPEG compressed at quality 90.
		assertTrue(shadowOf(camera).hasRequestedAutoFocus());
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		act.jpegCallback.onPictureTaken(jpeg.toByteArray(), camera);
		act.findViewById(R.id.custom_camera_ok_btn).performClick();

		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent shot = sent.get(sent.size() - 1);
		assertEquals("test.photo", shot.getAction());
		assertEquals(2, shot.getIntExtra("position", -1));
		assertTrue(new File(shot.getStringExtra("path")).length() > 0);
		// Pressing OK finishes the activity, but the camera is expected to be released only once
		// the lifecycle reaches destroy.
		assertTrue(act.isFinishing());
		c.pause().stop().destroy();
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void anEncryptedShotIsAnnouncedWhereItWasWritten() throws Exception {
		CameraInfo back = new CameraInfo();
		back.facing = CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		File dir = Files.createTempDirectory("photos").toFile();
		Intent start = new Intent().putExtra("path", dir.getPath()).putExtra("action", "test.photo")
				.putExtra("encryfile", true);
		CustomCameraActivity act = Robolectric.buildActivity(CustomCameraActivity.class, start).setup().get();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		// A freshly opened camera 0 is passed here, since this test never reads the activity's own
		// field.
		act.jpegCallback.onPictureTaken(jpeg.toByteArray(), Camera.open(0));
		act.findViewById(R.id.custom_camera_ok_btn).performClick();

		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// With encryfile set, the path in the broadcast must name the file actually written, shown
		// by its non-zero length.
		assertTrue(new File(sent.get(sent.size() - 1).getStringExtra("path")).length() > 0);
	}
}
