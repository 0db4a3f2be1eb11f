// Stand-in for the native bspatch library com.cundong.utils.PatchUtils (libApkPatchLibrary.so):
// it hands the patch on to the served bsdiff library io.sigpipe:jbsdiff.
package com.cundong.utils;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import io.sigpipe.jbsdiff.Patch;

public class PatchUtils {

	/**
	 * Writes newApkPath from oldApkPath and the bsdiff patch at patchPath; 0 on success, -1 on failure.
	 */
	public static int patch(String oldApkPath, String newApkPath, String patchPath) {
		try {
			byte[] old = Files.readAllBytes(Paths.get(oldApkPath));
			byte[] patch = Files.readAllBytes(Paths.get(patchPath));
			OutputStream out = new FileOutputStream(newApkPath);
			try {
				Patch.patch(old, patch, out);
			} finally {
				out.close();
			}
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}
}
