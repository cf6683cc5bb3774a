package com.business;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Fresco's SoLoader needs a native library dir, which Robolectric has not: run it in test mode. */
@Implements(SoLoader.class)
public class ShadowSoLoader {

	@Implementation
	public static void init(Context context, int flags) {
		SoLoader.setInTestMode();
	}
}
