/*
 * Maps each URL to a file in a folder under the app cache directory, named after the URL's
 * hashCode.
 */
package com.app.ibadat.loader;

import android.app.Activity;

import java.io.File;

/**
 * The disk cache of downloaded images, one file per URL.
 */
public class FileCache {

	private File cacheDir;

	public FileCache(Activity activity) {
		cacheDir = new File(activity.getCacheDir(), "IslamicPortal_images");
		cacheDir.mkdirs();
	}

	public File getFile(String url) {
		// Only builds the path. The file exists only after a download has written it.
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}
}
