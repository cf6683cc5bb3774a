/*
 * Reads only the image's bounds first, derives an integer inSampleSize from them, then decodes the
 * pixels at that reduced size. createScaledBitmap then draws a chosen region of the source into a
 * new ARGB_8888 bitmap of exact size. The three private helpers share the same aspect-ratio test,
 * so FIT and CROP pick the same limiting side when sampling and when scaling.
 */
package com.business.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 图片缩放: decode a file already sampled down near the target size, then scale it exactly.
 */
public class ImageUtil {

	/**
	 * FIT keeps the whole picture inside the target box; CROP fills the box and cuts the rest.
	 */
	public enum ScalingLogic {
		CROP, FIT
	}

	public static Bitmap decodeFile(String path, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, the first decode returns no bitmap and only fills outWidth
		// and outHeight, so the full image is never loaded just to learn its size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		// Example: a 4000x3000 photo into a 400x400 box with FIT has aspect 1.33 > 1, so the width
		// rules and the sample size is 4000/400 = 10.
		options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight, dstWidth, dstHeight,
				scalingLogic);
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap createScaledBitmap(Bitmap unscaledBitmap, int dstWidth, int dstHeight,
			ScalingLogic scalingLogic) {
		int srcWidth = unscaledBitmap.getWidth();
		int srcHeight = unscaledBitmap.getHeight();
		// srcRect is the part of the source that is drawn and dstRect is the output size; for FIT
		// the output may be smaller than the box on one side, for CROP it always equals the box.
		Rect srcRect = calculateSrcRect(srcWidth, srcHeight, dstWidth, dstHeight, scalingLogic);
		Rect dstRect = calculateDstRect(srcWidth, srcHeight, dstWidth, dstHeight, scalingLogic);
		Bitmap scaledBitmap = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(scaledBitmap);
		// FILTER_BITMAP_FLAG filters the pixels while drawing the scaled image, which gives a
		// smoother result than plain pixel picking.
		canvas.drawBitmap(unscaledBitmap, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));
		return scaledBitmap;
	}

	private static int calculateSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight,
			ScalingLogic scalingLogic) {
		// A file that cannot be decoded leaves no positive size, so no sampling is asked for.
		if (srcWidth <= 0 || srcHeight <= 0) {
			return 1;
		}
		float srcAspect = (float) srcWidth / (float) srcHeight;
		float dstAspect = (float) dstWidth / (float) dstHeight;
		// FIT samples by the side that is relatively longer than the box and CROP by the shorter
		// one, so the side that limits the final scale stays at least the target size; integer
		// division rounds down, and Math.max keeps 1 for sources smaller than the box.
		boolean byWidth = scalingLogic == ScalingLogic.FIT ? srcAspect > dstAspect : srcAspect <= dstAspect;
		return Math.max(1, byWidth ? srcWidth / dstWidth : srcHeight / dstHeight);
	}

	private static Rect calculateSrcRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight,
			ScalingLogic scalingLogic) {
		if (scalingLogic == ScalingLogic.CROP) {
			float srcAspect = (float) srcWidth / (float) srcHeight;
			float dstAspect = (float) dstWidth / (float) dstHeight;
			// Example: a 400x200 source into a 100x100 box has aspect 2 > 1, so a 200-wide strip
			// starting at x = 100 is kept, the centred square.
			if (srcAspect > dstAspect) {
				int srcRectWidth = (int) (srcHeight * dstAspect);
				int srcRectLeft = (srcWidth - srcRectWidth) / 2;
				return new Rect(srcRectLeft, 0, srcRectLeft + srcRectWidth, srcHeight);
			} else {
				int srcRectHeight = (int) (srcWidth / dstAspect);
				int srcRectTop = (srcHeight - srcRectHeight) / 2;
				return new Rect(0, srcRectTop, srcWidth, srcRectTop + srcRectHeight);
			}
		}
		// FIT draws the whole source.
		return new Rect(0, 0, srcWidth, srcHeight);
	}

	private static Rect calculateDstRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight,
			ScalingLogic scalingLogic) {
		if (scalingLogic == ScalingLogic.FIT) {
			float srcAspect = (float) srcWidth / (float) srcHeight;
			float dstAspect = (float) dstWidth / (float) dstHeight;
			// Example: 400x200 into 100x100 gives aspect 2 > 1, so the output is 100 wide and
			// 100/2 = 50 high; Math.max keeps each side at least 1 pixel for very thin images.
			if (srcAspect > dstAspect) {
				return new Rect(0, 0, dstWidth, Math.max(1, (int) (dstWidth / srcAspect)));
			} else {
				return new Rect(0, 0, Math.max(1, (int) (dstHeight * srcAspect)), dstHeight);
			}
		}
		// CROP always fills the whole box.
		return new Rect(0, 0, dstWidth, dstHeight);
	}
}
