/*
 * Builds one shared Picasso on the application context the first time it is asked for, downloading
 * over URL connections with debug indicators and logging turned off; later calls return the same
 * instance.
 */
package com.ralsanix.util;

import android.net.Uri;

import com.ralsanix.RalsaNixApplication;
import com.ralsanix.helper.CrashReporter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;

/**
 * Holder for Picasso image loader
 * 
 */
public class PicassoHolder {
	
	private static Picasso picasso;

	/**
	 * Get picasso instance
	 * 
	 * @return Picasso instance
	 */
	public static Picasso getPicasso() {
		if (picasso == null) {
			picasso = new Picasso.Builder(RalsaNixApplication.getAppContext())
					.downloader(new UrlConnectionDownloader(RalsaNixApplication.getAppContext()))
					.indicatorsEnabled(false)
					.loggingEnabled(false)
					.listener(new Picasso.Listener() {
						@Override
						public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
							// Each failed image load made through this instance ends here, and its
							// exception goes to CrashReporter.
							CrashReporter.recordException(e);
						}
					}).build();
		}
		return picasso;
	}
}
