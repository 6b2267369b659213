package com.garvazo.guesstheplace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a place image from the site. Each image is kept in the app's cache folder under the hash
 * of its url, so it is downloaded only once and shows offline afterwards.
 */
public class ImageLoader {

	// Shared by all loaders, so a new GameActivity does not start new threads.
	private static final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final File cacheDir;

	public ImageLoader(Context context) {
		cacheDir = context.getCacheDir();
	}

	/**
	 * A cached copy is shown at once on the calling thread; otherwise the image is downloaded in
	 * the background and set later on the main thread. On any failure the view is left as it is.
	 */
	public void DisplayImage(final String url, final ImageView imageView) {
		// The cache key is the url's hashCode, so two urls with the same hash share one file.
		final File file = new File(cacheDir, String.valueOf(url.hashCode()));
		if (file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			// A file that exists but does not decode falls through to a fresh download, which
			// overwrites it.
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				return;
			}
		}
		// Runs on a pool thread. The view is touched only in the posted runnable, because views
		// belong to the main thread.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url, file);
				if (bitmap != null) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				}
			}
		});
	}

	private Bitmap download(String url, File file) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(file);
			Utils.CopyStream(is, os);
			os.close();
			is.close();
			conn.disconnect();
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			// Any failure, network or file, gives null, so the caller sets nothing.
			return null;
		}
	}
}
