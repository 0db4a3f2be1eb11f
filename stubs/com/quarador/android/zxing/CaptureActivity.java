// Stand-in for the zxing Barcode Scanner CaptureActivity (com.google.zxing.client.android, repackaged; only
// IntentSource survived). There is no camera: it decodes, with zxing core, the image it is given (intent extra
// "SCAN_IMAGE", a file path, else <sdcard>/scan.png) and answers like the scanner: SCAN_RESULT and
// SCAN_RESULT_FORMAT, or RESULT_CANCELED when nothing is found.
package com.quarador.android.zxing;

import java.io.FileInputStream;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		String path = in.getStringExtra("SCAN_IMAGE");
		if (path == null) {
			path = Environment.getExternalStorageDirectory() + "/scan.png";
		}
		try {
			Bitmap bmp;
			try (FileInputStream file = new FileInputStream(path)) {
				bmp = BitmapFactory.decodeStream(file);
			}
			int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
			bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
			Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
			if (in.getStringExtra("CHARACTER_SET") != null) {
				hints.put(DecodeHintType.CHARACTER_SET, in.getStringExtra("CHARACTER_SET"));
			}
			// Only QR_CODE_MODE narrows the formats here. The scanner also honours the other
			// SCAN_MODE values and SCAN_FORMATS, which this stub ignores.
			if ("QR_CODE_MODE".equals(in.getStringExtra("SCAN_MODE"))) {
				hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
			}
			Result result = new MultiFormatReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), pixels))), hints);
			Intent data = new Intent("com.google.zxing.client.android.SCAN");
			data.putExtra("SCAN_RESULT", result.getText());
			data.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString());
			setResult(RESULT_OK, data);
		} catch (Exception e) {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
