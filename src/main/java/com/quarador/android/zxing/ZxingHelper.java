/*
 * Builds QR code and PDF417 images from text with the zxing library. encode picks a zxing Writer
 * for the requested format and returns its BitMatrix. The four create methods each set UTF-8 and
 * zero-margin hints, call encode, and hand the matrix to MatrixToImageWriter to get a
 * BufferedImage or an Android Bitmap. Every method returns null instead of throwing when the
 * contents are empty or encoding fails.
 */
package com.quarador.android.zxing;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.UPCAWriter;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.Map;

public class ZxingHelper {
	private Context _context = null;
	
    public ZxingHelper(Context context){
    	_context = context;
    }
	
	/***
	 * @Title: encode
	 * @GroupName:根据编码格式生成二维码/条形码
	 * @effect:<p/> 
	 * @param contents
	 * @param format
	 * @param img_width
	 * @param img_height
	 * @param hints
	 * @return 编码结果，失败时为 null
	 ***/
	public BitMatrix encode(String contents, BarcodeFormat format, int img_width, int img_height, Map<EncodeHintType, ?> hints){		
		// Any exception from a writer is caught here, so the method falls through to the final
		// return. Invalid content for a format, such as letters given to EAN_13, therefore yields
		// null rather than an error.
		try {
			// Null or empty contents return null before any writer is created.
			if(contents == null || "".equals(contents)){
				return null;
			}
			
			Writer writer = null;
			// A null format makes this switch throw a NullPointerException, which the catch below
			// turns into a null result.
			switch(format){
				case CODABAR:
					writer = new CodaBarWriter();
					break;
				case CODE_39:
					writer = new Code39Writer();
					break;
				case CODE_128:
					writer = new Code128Writer();
					break;
				case EAN_8:
					writer = new EAN8Writer();
					break;
				case EAN_13:
					writer = new EAN13Writer();
					break;
				case PDF_417:
					writer = new PDF417Writer();
					break;
				case QR_CODE:
					writer = new QRCodeWriter();
					break;
				case UPC_A:
					writer = new UPCAWriter();
					break;
				// Formats without a case, such as AZTEC, get a QRCodeWriter, but the original
				// format is still passed to encode. QRCodeWriter rejects any format other than
				// QR_CODE with an exception, so these formats end up returning null.
				default:
					writer = new QRCodeWriter();
					break;
			}
			
			if(null != writer){
				// The width and height are the requested size; the writer scales the symbol into
				// that area.
				return writer.encode(contents, format, img_width, img_height, hints);
			}
		} catch(Exception e) {
		}
		
		return null;
	}
	
	/***
	 * @Title: createQRImage
	 * @GroupName:生成二维码图片对象(java BufferedImage对象)
	 * @effect:<p/> 
	 * @param contents
	 * @param size
	 * @return img_qr_code
	 ***/
	public BufferedImage createQRImage(String contents, int size){
		try {
			if(contents == null || "".equals(contents)){
				return null;
			}

			Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();  
			if(hints == null){
				return null;
			}
			
			// UTF-8 lets non-ASCII text be encoded, and a margin of 0 removes the quiet zone so
			// the code fills the requested area.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");  
			hints.put(EncodeHintType.MARGIN, 0);
			
			// The image is square: a size of 300 asks for a 300 by 300 matrix.
			BitMatrix matrix = encode(contents, BarcodeFormat.QR_CODE, size, size, hints);
			if(matrix != null){
				return MatrixToImageWriter.toBufferedImage(matrix);
			}
		} catch(Exception e) {
		}
		
		return null;
	}
	
	public Bitmap createQRBitmap(String contents, int size){
		try {
			if(contents == null || "".equals(contents)){
				return null;
			}

			Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();  
			if(hints == null){
				return null;
			}
			
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");  
			hints.put(EncodeHintType.MARGIN, 0);
			
			BitMatrix matrix = encode(contents, BarcodeFormat.QR_CODE, size, size, hints);
			if(matrix != null){
				// The same size is passed again as the target Bitmap width and height.
				return MatrixToImageWriter.toBitmap(matrix, size, size);
			}
		} catch(Exception e) {
		}
		
		return null;
	}

	/***
	 * @Title: createPDF417Img
	 * @GroupName:生成条形码
	 * @effect:<p/> 
	 * @param contents 字符串形式的二维码信息
	 * @param img_width 图片宽度
	 * @param img_height 图片高度
	 ***/
	public BufferedImage createPDF417Img(String contents, int img_width, int img_height){
		try {
			if(contents == null || "".equals(contents)){
				return null;
			}

			Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();  
			if(hints == null){
				return null;
			}
			
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");  
			hints.put(EncodeHintType.MARGIN, 0);
			// PDF417 takes its error correction as a level number (0-8).
			hints.put(EncodeHintType.ERROR_CORRECTION, 2);
						
			// Unlike the QR methods, width and height are independent, which suits the wide, short
			// shape of PDF417.
			BitMatrix matrix = encode(contents, BarcodeFormat.PDF_417, img_width, img_height, hints);
			if(matrix != null){
				return MatrixToImageWriter.toBufferedImage(matrix);
			}
		} catch(Exception e) {
		}
		
		return null;
	}
	
	public Bitmap createPDF417Bitmap(String contents, int img_width, int img_height){
		try {
			if(contents == null || "".equals(contents)){
				return null;
			}

			Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();  
			if(hints == null){
				return null;
			}
			
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");  
			hints.put(EncodeHintType.MARGIN, 0);
			// This uses the same error correction level as createPDF417Img, so both methods
			// produce the same symbol for the same input.
			hints.put(EncodeHintType.ERROR_CORRECTION, 2);
						
			BitMatrix matrix = encode(contents, BarcodeFormat.PDF_417, img_width, img_height, hints);
			if(matrix != null){
				// The Bitmap is requested at the caller's width and height rather than at the
				// matrix dimensions.
				return MatrixToImageWriter.toBitmap(matrix, img_width, img_height);
			}
		} catch(Exception e) {
		}
		
		return null;
	}

}
