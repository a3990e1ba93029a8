/*
 * Passes a URL, target view and placeholder on to the shared ImageLoader, which shows the
 * placeholder until the picture arrives.
 */
package com.app.ibadat.adapters;

import android.app.Activity;
import android.widget.ImageView;

import com.app.ibadat.loader.ImageLoader;

/**
 * Loads pictures of people (Facebook friends, translators) through the app's ImageLoader.
 */
public class ImageLoader_image {

	private final ImageLoader imageLoader;

	private ImageLoader_image(Activity activity) {
		imageLoader = ImageLoader.getInstance(activity);
	}

	/**
	 * Each call makes a new wrapper, but every wrapper uses the one ImageLoader kept for the
	 * activity's application context.
	 */
	public static ImageLoader_image getInstance(Activity activity) {
		return new ImageLoader_image(activity);
	}

	public void displayImage(String url, ImageView imageView, boolean flag, int placeholder) {
		imageLoader.DisplayLogoImage(url, imageView, placeholder);
	}
}
