package com.alrilix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alrilix.model.Data;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches an image off the main thread and hands the bitmap (null when it could not be had) to
 * the listener on the main thread.
 */
public class ImageThreadLoader {

	public interface ImageLoadedListener {
		public void imageLoaded(Bitmap imageBitmap);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());

	public void loadImage(final String url, final ImageLoadedListener listener) {
		new Thread() {
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(url).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
					Log.e(Data.LOG, "image " + url, e);
				}
				final Bitmap loaded = bitmap;
				handler.post(new Runnable() {
					public void run() {
						listener.imageLoaded(loaded);
					}
				});
			}
		}.start();
	}
}
