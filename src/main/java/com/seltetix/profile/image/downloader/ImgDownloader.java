package com.seltetix.profile.image.downloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Downloads pictures (profile pictures) for image views on background threads and keeps them in
 * memory by URL. The listener gets each picture with its view; a cached one comes at once, on the
 * caller's thread. A view reused for another URL before its picture came gets only the newer one.
 */
public class ImgDownloader {

	private static final String TAG = "ImgDownloader";
	/**
	 * Milliseconds, for both connecting and reading.
	 */
	private static final int TIMEOUT = 10000;

	private ImageDownloaderListener listener;
	private final Map<String, Bitmap> cache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * At most two downloads run at once. Daemon threads do not keep the process alive.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(2,
			new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, TAG);
					thread.setDaemon(true);
					return thread;
				}
			});

	public ImgDownloader(Context context) {
	}

	public void setListener(ImageDownloaderListener listener) {
		this.listener = listener;
	}

	public void download(final String url, final ImageView imageView) {
		// Tagged before the cache check, so an older download still running for this view finds
		// the tag changed and stays silent.
		imageView.setTag(url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			if (listener != null) {
				listener.onImageDownloaded(imageView, bitmap);
			}
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = fetch(url);
				// A failed or undecodable download is not cached, so the next request for it tries
				// again.
				if (bitmap == null) {
					return;
				}
				cache.put(url, bitmap);
				// The picture stays cached even when the view has since been reused for another
				// URL and is skipped.
				if (url.equals(imageView.getTag()) && listener != null) {
					listener.onImageDownloaded(imageView, bitmap);
				}
			}
		});
	}

	private Bitmap fetch(String url) {
		InputStream in = null;
		try {
			URLConnection connection = new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			in = connection.getInputStream();
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			Log.e(TAG, "Couldn't download " + url + ": " + e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** Forgets every picture held. */
	public void clearAllCache() {
		cache.clear();
	}
}
