/*
 * Shadows WallpaperManager with an empty static initializer and a getInstance that builds a fresh
 * shadow instance on every call. setBitmap stores the bitmap in one static field.
 */
package com.app.ibadat;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * The device's wallpaper service. Robolectric 4.18.1's own shadow cannot load on SDK 35 (it needs a
 * class of a later SDK), so the screens that set a wallpaper run with this one: it keeps the bitmap set.
 */
@Implements(WallpaperManager.class)
public class HostWallpaperManager {
	/**
	 * Static, so every instance shares it; nothing here resets it between tests.
	 */
	static Bitmap wallpaper;

	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected static WallpaperManager getInstance(Context context) {
		return Shadow.newInstanceOf(WallpaperManager.class);
	}

	@Implementation
	protected void setBitmap(Bitmap bitmap) {
		wallpaper = bitmap;
	}
}
