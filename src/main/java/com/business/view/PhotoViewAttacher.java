package com.business.view;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Zoom and pan of a picture in an ImageView: pinch to zoom (between 1x and 3x), double tap to step
 * the zoom, drag to move a zoomed picture, single tap reported as a photo tap. The picture is fitted
 * by the scale type (base matrix) and the zoom applied on top (supp matrix). While the picture is
 * at 1x, or dragged to its left or right edge, the parent (a ViewPager) may take the swipe.
 */
public class PhotoViewAttacher implements View.OnTouchListener {
	private static final float MIN_SCALE = 1.0f;
	private static final float MID_SCALE = 1.75f;
	private static final float MAX_SCALE = 3.0f;
	private static final int ZOOM_DURATION = 200;

	private final ImageView mImageView;
	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDrawMatrix = new Matrix();
	private final RectF mDisplayRect = new RectF();
	private final float[] mValues = new float[9];
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;
	private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;
	private OnPhotoTapListener mPhotoTapListener;
	private View.OnLongClickListener mLongClickListener;
	private float mLastX, mLastY;
	private int mLastPointerCount;

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		imageView.setOnTouchListener(this);
		mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float scale = getScale();
						float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
						float factor = target / scale;
						mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						checkAndDisplayMatrix();
						return true;
					}
				});
		mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				RectF rect = getDisplayRect();
				if (mPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
					mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(),
							(e.getY() - rect.top) / rect.height());
					return true;
				}
				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float scale = getScale();
				float target = scale < MID_SCALE ? MID_SCALE : (scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE);
				zoomTo(target, e.getX(), e.getY());
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (mLongClickListener != null) {
					mLongClickListener.onLongClick(mImageView);
				}
			}
		});
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		mPhotoTapListener = listener;
	}

	public void setOnLongClickListener(View.OnLongClickListener listener) {
		mLongClickListener = listener;
	}

	public ImageView.ScaleType getScaleType() {
		return mScaleType;
	}

	public void setScaleType(ImageView.ScaleType scaleType) {
		if (scaleType != ImageView.ScaleType.MATRIX && scaleType != mScaleType) {
			mScaleType = scaleType;
			update();
		}
	}

	/**
	 * The current zoom, 1 when the picture is as its scale type fits it.
	 */
	public float getScale() {
		mSuppMatrix.getValues(mValues);
		return mValues[Matrix.MSCALE_X];
	}

	/**
	 * Fits the picture again after the drawable or the view's size changed, at 1x.
	 */
	public void update() {
		Drawable d = mImageView.getDrawable();
		int viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
		int viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
		mBaseMatrix.reset();
		mSuppMatrix.reset();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
			float dw = d.getIntrinsicWidth();
			float dh = d.getIntrinsicHeight();
			float widthScale = viewWidth / dw;
			float heightScale = viewHeight / dh;
			RectF src = new RectF(0, 0, dw, dh);
			RectF dst = new RectF(0, 0, viewWidth, viewHeight);
			switch (mScaleType) {
			case CENTER:
				mBaseMatrix.postTranslate((viewWidth - dw) / 2, (viewHeight - dh) / 2);
				break;
			case CENTER_CROP:
				float crop = Math.max(widthScale, heightScale);
				mBaseMatrix.postScale(crop, crop);
				mBaseMatrix.postTranslate((viewWidth - dw * crop) / 2, (viewHeight - dh * crop) / 2);
				break;
			case CENTER_INSIDE:
				float inside = Math.min(1.0f, Math.min(widthScale, heightScale));
				mBaseMatrix.postScale(inside, inside);
				mBaseMatrix.postTranslate((viewWidth - dw * inside) / 2, (viewHeight - dh * inside) / 2);
				break;
			case FIT_START:
				mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
				break;
			case FIT_END:
				mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
				break;
			case FIT_XY:
				mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
				break;
			default:
				mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
				break;
			}
		}
		checkAndDisplayMatrix();
	}

	/**
	 * Where the picture is drawn in the view, or null without a picture. A drawable without its own
	 * size (a colour placeholder) fills the view.
	 */
	private RectF getDisplayRect() {
		Drawable d = mImageView.getDrawable();
		if (d == null) {
			return null;
		}
		if (d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			mDisplayRect.set(0, 0, mImageView.getWidth(), mImageView.getHeight());
			return mDisplayRect;
		}
		mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		getDrawMatrix().mapRect(mDisplayRect);
		return mDisplayRect;
	}

	private Matrix getDrawMatrix() {
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		return mDrawMatrix;
	}

	private void checkAndDisplayMatrix() {
		checkMatrixBounds();
		mImageView.setImageMatrix(getDrawMatrix());
	}

	/**
	 * Keeps the picture over the view: centred on an axis where it is smaller than the view, else
	 * with no gap at its edges. Returns whether it moved horizontally, that is whether a drag hit
	 * the left or right edge.
	 */
	private boolean checkMatrixBounds() {
		RectF rect = getDisplayRect();
		if (rect == null) {
			return false;
		}
		int viewWidth = mImageView.getWidth();
		int viewHeight = mImageView.getHeight();
		float deltaX = 0, deltaY = 0;
		if (rect.height() <= viewHeight) {
			deltaY = (viewHeight - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			deltaY = -rect.top;
		} else if (rect.bottom < viewHeight) {
			deltaY = viewHeight - rect.bottom;
		}
		if (rect.width() <= viewWidth) {
			deltaX = (viewWidth - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			deltaX = -rect.left;
		} else if (rect.right < viewWidth) {
			deltaX = viewWidth - rect.right;
		}
		mSuppMatrix.postTranslate(deltaX, deltaY);
		return Math.abs(deltaX) > 0.5f;
	}

	private void zoomTo(float scale, float focusX, float focusY) {
		new AnimatedZoomRunnable(getScale(), scale, focusX, focusY).run();
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		ViewParent parent = v.getParent();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A zoomed picture keeps the drag; at 1x the pager may take the swipe.
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
			}
			break;
		default:
			break;
		}
		mGestureDetector.onTouchEvent(ev);
		mScaleDetector.onTouchEvent(ev);

		float x = ev.getX();
		float y = ev.getY();
		int pointerCount = ev.getPointerCount();
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pointerCount == mLastPointerCount
				&& !mScaleDetector.isInProgress() && getScale() > MIN_SCALE) {
			mSuppMatrix.postTranslate(x - mLastX, y - mLastY);
			boolean atEdge = checkMatrixBounds();
			mImageView.setImageMatrix(getDrawMatrix());
			if (atEdge && parent != null) {
				parent.requestDisallowInterceptTouchEvent(false);
			}
		}
		mLastX = x;
		mLastY = y;
		mLastPointerCount = pointerCount;
		return true;
	}

	/**
	 * Steps the zoom from one scale to another over ZOOM_DURATION, one step per frame.
	 */
	private class AnimatedZoomRunnable implements Runnable {
		private final float mZoomStart, mZoomEnd, mFocalX, mFocalY;
		private final long mStartTime = SystemClock.uptimeMillis();

		AnimatedZoomRunnable(float zoomStart, float zoomEnd, float focalX, float focalY) {
			mZoomStart = zoomStart;
			mZoomEnd = zoomEnd;
			mFocalX = focalX;
			mFocalY = focalY;
		}

		@Override
		public void run() {
			float t = Math.min(1f, (SystemClock.uptimeMillis() - mStartTime) / (float) ZOOM_DURATION);
			float scale = mZoomStart + t * (mZoomEnd - mZoomStart);
			float factor = scale / getScale();
			mSuppMatrix.postScale(factor, factor, mFocalX, mFocalY);
			checkAndDisplayMatrix();
			if (t < 1f) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					SDK16.postOnAnimation(mImageView, this);
				} else {
					mImageView.postDelayed(this, 16);
				}
			}
		}
	}

	/**
	 * Single tap on the picture; x and y are where, as fractions (0 to 1) of the picture's width
	 * and height.
	 */
	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}
}
