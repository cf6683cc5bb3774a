package com.business.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture can be zoomed and moved (see PhotoViewAttacher). The scale type set on
 * it says how the picture is fitted at 1x; the view itself draws through an image matrix.
 */
public class PhotoView extends ImageView {
	private PhotoViewAttacher mAttacher;
	private ScaleType mPendingScaleType;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setScaleType(ScaleType.MATRIX);
		mAttacher = new PhotoViewAttacher(this);
		if (mPendingScaleType != null) {
			mAttacher.setScaleType(mPendingScaleType);
			mPendingScaleType = null;
		}
	}

	public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
		mAttacher.setOnPhotoTapListener(listener);
	}

	/**
	 * The attacher handles every touch, so a long press reaches this listener through it.
	 */
	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		mAttacher.setOnLongClickListener(l);
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		// ImageView's constructor may set the layout's scale type before the attacher exists.
		if (mAttacher == null) {
			mPendingScaleType = scaleType;
		} else {
			mAttacher.setScaleType(scaleType);
		}
	}

	@Override
	public ScaleType getScaleType() {
		return mAttacher == null ? super.getScaleType() : mAttacher.getScaleType();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (mAttacher != null) {
			mAttacher.update();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		if (mAttacher != null) {
			mAttacher.update();
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		if (mAttacher != null) {
			mAttacher.update();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mAttacher.update();
	}
}
