/*
 * Two independent Bitmap helpers: one encodes a bitmap to PNG bytes in memory, the other paints it
 * through a shader onto a new square bitmap as a filled circle.
 */
package com.business.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import java.io.ByteArrayOutputStream;

/**
 * 图片转换
 */
public class ImageUtils {

	/**
	 * The bitmap as PNG bytes (uploaded as image/png).
	 */
	public static byte[] bitmap2Bytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the bytes.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/**
	 * A round copy (the largest centred circle) of the bitmap, transparent outside, for avatars.
	 */
	public static Bitmap makeRoundCorner(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int size = Math.min(width, height);
		// ARGB_8888 keeps an alpha channel, so the corners the circle does not cover stay
		// transparent.
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		android.graphics.Matrix matrix = new android.graphics.Matrix();
		// The shift moves the source so its centre meets the square's centre: a 300x200 bitmap
		// gives size 200 and an offset of -50 in x and 0 in y.
		matrix.setTranslate(-(width - size) / 2f, -(height - size) / 2f);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return output;
	}
}
