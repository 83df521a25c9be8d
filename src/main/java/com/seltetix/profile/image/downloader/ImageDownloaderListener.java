package com.seltetix.profile.image.downloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Told when a picture is ready for its view; a download runs off the UI thread, and so may this. */
public interface ImageDownloaderListener {
	/**
	 * ImgDownloader never passes a null bitmap. v is the view given to download().
	 */
	void onImageDownloaded(ImageView v, Bitmap b);
}
