/*
 * setImageText wraps the text in a SpannableString and, for each FaceBean whose name occurs in it,
 * decodes its PNG from assets once and covers every occurrence with an ImageSpan, then sets the
 * result on the TextView. The Context passed in is kept for asset and resource access.
 */
package com.business.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.business.bean.FaceBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Shows text with its emotion codes (FaceBean.name, e.g. "[微笑]") drawn as the pictures in assets
 * face/png/ (FaceBean.png), sized to the text.
 */
public class TextUtil {

	private final Context context;

	public TextUtil(Context context) {
		this.context = context;
	}

	public void setImageText(String text, TextView textView, List<FaceBean> faceBeans) {
		SpannableString spannable = new SpannableString(text);
		if (faceBeans != null) {
			// Pictures are square at 1.2 times the text size in pixels; 40px text gives 48x48.
			int size = (int) (textView.getTextSize() * 1.2f);
			for (FaceBean face : faceBeans) {
				String name = face.getName();
				// An empty name would match at every index and the search below would never move
				// forward.
				if (StringUtil.isEmpty(name) || text.indexOf(name) < 0) {
					continue;
				}
				Bitmap bitmap = loadFace(face.getPng());
				if (bitmap == null) {
					continue;
				}
				// Each search resumes after the previous match, so overlapping occurrences are not
				// spanned; each occurrence gets its own drawable over the shared bitmap.
				for (int start = text.indexOf(name); start >= 0; start = text.indexOf(name, start + name.length())) {
					BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
					drawable.setBounds(0, 0, size, size);
					spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, start + name.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		textView.setText(spannable);
	}

	private Bitmap loadFace(String png) {
		if (StringUtil.isEmpty(png)) {
			return null;
		}
		try {
			InputStream in = context.getAssets().open("face/png/" + png);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// A missing asset or read error gives null, and that face is left as plain text.
			return null;
		}
	}
}
