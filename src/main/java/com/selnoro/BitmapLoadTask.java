/*
 * Background job that takes a live bitmap from the shared soft-reference cache or else decodes the
 * file at scale 1. It then posts a LoadResultNotifier to the utils' handler to deliver the result.
 */
package com.selnoro;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public class BitmapLoadTask implements Runnable {
	public final String fileName;
	public final ImageView view;
	public final GiftEncUtils.ImageLoadingListener listener;
	public Bitmap bitmap;
	public final GiftEncUtils utils;

	public BitmapLoadTask(GiftEncUtils utils, String fileName, GiftEncUtils.ImageLoadingListener listener, ImageView view){
		this.utils = utils;
		this.fileName = fileName;
		this.listener = listener;
		this.view = view;
		this.bitmap = null;
	}

	@Override
	public void run() {
		
		if(utils.bitmapCache.containsKey(fileName)){
			final SoftReference<Bitmap> reference = utils.bitmapCache.get(fileName);
			bitmap = reference.get();
		}
		// Covers both a missing entry and an entry whose bitmap has been reclaimed.
		if(bitmap == null){
			bitmap = utils.loadBitmap(fileName, 1.0f);
		}
		utils.handler.post(new LoadResultNotifier(this));
	}
}
