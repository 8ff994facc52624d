/*
 * Downloads a picture on a new thread for each call and sets it on the image view through the
 * view's post. The tag records the latest address asked for the view. There is no cache, and
 * getInstance creates the one shared loader on its first call, without using its context.
 */
package com.lornetor.sxfw.business.utils.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads pictures from the web into image views, off the main thread. A view that was given another
 * address meanwhile keeps that one's picture.
 */
public class ImageViewImageLoader {

	private static final String TAG = "ImageViewImageLoader";

	private static ImageViewImageLoader singletonInstance;

	private ImageViewImageLoader() {
	}

	public static ImageViewImageLoader getInstance(Context context) {
		if (singletonInstance == null) {
			singletonInstance = new ImageViewImageLoader();
		}
		return singletonInstance;
	}

	public void loadImage(final ImageView imageView, final String url) {
		imageView.setTag(url);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					imageView.post(new Runnable() {
						@Override
						public void run() {
							// Skips a picture that failed to decode, or one whose address is no
							// longer the tag because loadImage was called again for this view.
							if (bitmap != null && url.equals(imageView.getTag())) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					Log.w(TAG, "No picture at " + url + ": " + e);
				}
			}
		}).start();
	}
}
