/*
 * Asks the platform media scanner to index one file as a JPEG image: the constructor connects, the
 * connected callback starts the scan, and the completion callback disconnects.
 */
package com.quarador.android;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
	private MediaScannerConnection scanner;
	private File file;

	public SingleMediaScanner(Context context, File file) {
		this.file = file;
		scanner = new MediaScannerConnection(context, this);
		scanner.connect();
	}

	@Override
	public void onMediaScannerConnected() {
		if (scanner != null && file != null) {
			scanner.scanFile(file.getAbsolutePath(), "image/jpeg");
		}
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		// Closes the connection the constructor opened, once the scan has finished.
		scanner.disconnect();
	}
}
