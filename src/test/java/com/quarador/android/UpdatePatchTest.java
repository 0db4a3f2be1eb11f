package com.quarador.android;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.quarador.android.update.LUpDataHelper;

import io.sigpipe.jbsdiff.Diff;

@RunWith(RobolectricTestRunner.class)
public class UpdatePatchTest {

	@Test
	public void aPatchMergedWithTheOldApkGivesTheNewOne() throws Exception {
		File dir = Files.createTempDirectory("apk").toFile();
		byte[] oldApk = "old apk body, version 1".getBytes(), newApk = "new apk body, version 2!".getBytes();
		ByteArrayOutputStream patch = new ByteArrayOutputStream();
		Diff.diff(oldApk, newApk, patch);
		File o = new File(dir, "old.apk"), p = new File(dir, "app.patch"), n = new File(dir, "new.apk");
		Files.write(o.toPath(), oldApk);
		Files.write(p.toPath(), patch.toByteArray());
		LUpDataHelper helper = new LUpDataHelper(RuntimeEnvironment.getApplication());
		assertEquals(0, helper.getSyntheticApkPath(o.getPath(), n.getPath(), p.getPath()));
		assertArrayEquals(newApk, Files.readAllBytes(n.toPath()));
	}

	@Test
	public void aPatchAloneIsMergedWithTheInstalledApk() throws Exception {
		File dir = Files.createTempDirectory("apk").toFile();
		byte[] oldApk = "installed apk body, version 1".getBytes(), newApk = "installed apk body, version 2!".getBytes();
		ByteArrayOutputStream patch = new ByteArrayOutputStream();
		Diff.diff(oldApk, newApk, patch);
		File o = new File(dir, "base.apk"), p = new File(dir, "app.patch");
		Files.write(o.toPath(), oldApk);
		Files.write(p.toPath(), patch.toByteArray());
		RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = o.getPath();
		String merged = new LUpDataHelper(RuntimeEnvironment.getApplication()).getSyntheticApkPath(p.getPath());
		assertNotNull(merged);
		assertArrayEquals(newApk, Files.readAllBytes(new File(merged).toPath()));
	}

	@Test
	public void aBrokenPatchFails() throws Exception {
		File dir = Files.createTempDirectory("apk").toFile();
		File o = new File(dir, "old.apk"), p = new File(dir, "app.patch");
		Files.write(o.toPath(), "old".getBytes());
		Files.write(p.toPath(), "not a patch".getBytes());
		LUpDataHelper helper = new LUpDataHelper(RuntimeEnvironment.getApplication());
		assertEquals(-1, helper.getSyntheticApkPath(o.getPath(), dir + "/new.apk", p.getPath()));
	}
}
