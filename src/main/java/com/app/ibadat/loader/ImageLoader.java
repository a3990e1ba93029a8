/*
 * load first checks the memory cache; on a miss it shows the placeholder and hands the URL to a
 * pool of three threads. getBitmap tries the disk file, downloads on a miss, and the result is
 * posted back to the main thread. imageViews remembers the latest URL requested for each view, so
 * a result is shown only if the view still wants it, as with reused list rows. One instance is
 * shared per application context.
 */
package com.app.ibadat.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from their URLs into ImageViews off the main thread, through a memory cache and
 * the FileCache on disk. The placeholder shows until the image arrives.
 */
public class ImageLoader {

	private static ImageLoader instance;
	private final FileCache fileCache;
	private final Context application;
	/**
	 * Holds up to 32 bitmaps counted by number, since sizeOf is not overridden. The least recently
	 * used bitmap is dropped first.
	 */
	private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(32);
	/**
	 * Weak keys let an entry disappear once its view is collected. The value is the last URL
	 * requested for that view.
	 */
	private final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * At most three downloads run at once, and further requests wait in the queue.
	 */
	private final ExecutorService executorService = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	private ImageLoader(Activity activity) {
		fileCache = new FileCache(activity);
		application = activity.getApplicationContext();
	}

	public static synchronized ImageLoader getInstance(Activity activity) {
		// Compares by identity with the application context, so activities of the same process
		// share one loader and one memory cache.
		if (instance == null || instance.application != activity.getApplicationContext())
			instance = new ImageLoader(activity);
		return instance;
	}

	/**
	 * Shows the image of the URL; the progress bar shows and the star hides while it loads.
	 */
	public void DisplayImage(String url, ImageView imageView, ProgressBar progressBar,
			int placeholder, ImageView star) {
		load(url, imageView, placeholder, progressBar, star);
	}

	public void DisplayLogoImage(String url, ImageView imageView, int placeholder) {
		load(url, imageView, placeholder, null, null);
	}

	private void load(final String url, final ImageView imageView, final int placeholder,
			final ProgressBar progressBar, final ImageView star) {
		// Recorded before the cache check, so a newer request for the same view overrides any
		// pending load. A null URL is stored as the text "null".
		imageViews.put(imageView, String.valueOf(url));
		Bitmap bitmap = url == null ? null : memoryCache.get(url);
		// A null URL shows the placeholder at once and starts no download.
		if (bitmap != null || url == null) {
			show(imageView, bitmap, placeholder, progressBar, star);
			return;
		}
		imageView.setImageResource(placeholder);
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
		if (star != null)
			star.setVisibility(View.GONE);
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				// Runs on a worker thread. null means both the disk file and the network failed.
				final Bitmap loaded = getBitmap(url);
				if (loaded != null)
					memoryCache.put(url, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Skips the result when the view was asked for another URL in the
						// meantime. The bitmap is still in the memory cache for later requests.
						if (url.equals(imageViews.get(imageView)))
							show(imageView, loaded, placeholder, progressBar, star);
					}
				});
			}
		});
	}

	private void show(ImageView imageView, Bitmap bitmap, int placeholder,
			ProgressBar progressBar, ImageView star) {
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
		else
			imageView.setImageResource(placeholder);
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
		if (star != null)
			star.setVisibility(View.VISIBLE);
	}

	private Bitmap getBitmap(String url) {
		File file = fileCache.getFile(url);
		// decodeFile gives null when the file is missing or cannot be decoded, which sends the
		// code on to the network.
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap != null)
			return bitmap;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			// The whole body goes into the cache file before decoding, so the disk copy serves
			// later calls.
			for (int n; (n = in.read(buffer)) != -1;)
				out.write(buffer, 0, n);
			out.close();
			in.close();
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			// Removes a partial file, so the next call downloads again instead of decoding a
			// broken file.
			file.delete();
			return null;
		}
	}
}
