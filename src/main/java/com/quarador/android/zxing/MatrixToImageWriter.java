package com.quarador.android.zxing;

import java.awt.image.BufferedImage;

import android.graphics.Bitmap;

import com.google.zxing.common.BitMatrix;

/**
 * Draws a zxing BitMatrix as an image: black for set bits, white for the rest.
 */
public class MatrixToImageWriter {

	private static final int BLACK = 0xFF000000;
	private static final int WHITE = 0xFFFFFFFF;

	public static BufferedImage toBufferedImage(BitMatrix matrix) {
		BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < matrix.getWidth(); x++) {
			for (int y = 0; y < matrix.getHeight(); y++) {
				image.setRGB(x, y, matrix.get(x, y) ? BLACK : WHITE);
			}
		}
		return image;
	}

	// 按给定宽高生成位图, 矩阵按比例取点
	public static Bitmap toBitmap(BitMatrix matrix, int width, int height) {
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Nearest-neighbour scaling. With a 25-wide matrix and width 300, x = 150 reads
				// column 150 * 25 / 300 = 12.
				boolean set = matrix.get(x * matrix.getWidth() / width, y * matrix.getHeight() / height);
				// Row-major layout: pixel (x, y) sits at y * width + x.
				pixels[y * width + x] = set ? BLACK : WHITE;
			}
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}
}
