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

	/** Writes the old apk to {@code o} and the patch from it to the new one beside it, as app.patch. */
	private static File patch(File o, byte[] oldApk, byte[] newApk) throws Exception {
		ByteArrayOutputStream patch = new ByteArrayOutputStream();
		Diff.diff(oldApk, newApk, patch);
		// The patch file is always named app.patch and sits in the old apk's directory.
		File p = new File(o.getParentFile(), "app.patch");
		Files.write(o.toPath(), oldApk);
		Files.write(p.toPath(), patch.toByteArray());
		return p;
	}

	@Test
	public void aPatchMergedWithTheOldApkGivesTheNewOne() throws Exception {
		File dir = Files.createTempDirectory("apk").toFile();
		// The new body differs by more than the digit: it also has an added byte, so the patch
		// must carry an insertion as well as changes.
		byte[] oldApk = "old apk body, version 1".getBytes(), newApk = "new apk body, version 2!".getBytes();
		File o = new File(dir, "old.apk"), p = patch(o, oldApk, newApk), n = new File(dir, "new.apk");
		LUpDataHelper helper = new LUpDataHelper(RuntimeEnvironment.getApplication());
		// A return of 0 means the merge succeeded. A broken patch gives -1.
		assertEquals(0, helper.getSyntheticApkPath(o.getPath(), n.getPath(), p.getPath()));
		assertArrayEquals(newApk, Files.readAllBytes(n.toPath()));
	}

	@Test
	public void aPatchAloneIsMergedWithTheInstalledApk() throws Exception {
		File dir = Files.createTempDirectory("apk").toFile();
		byte[] oldApk = "installed apk body, version 1".getBytes(), newApk = "installed apk body, version 2!".getBytes();
		File o = new File(dir, "base.apk"), p = patch(o, oldApk, newApk);
		// sourceDir is pointed at this test's old apk, so the one-argument call merges the patch
		// against it as the installed apk.
		RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = o.getPath();
		// This overload returns the merged file's path instead of a status code.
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
		// A patch file that cannot be read must make the merge return -1 rather than throw.
		assertEquals(-1, helper.getSyntheticApkPath(o.getPath(), dir + "/new.apk", p.getPath()));
	}
}
