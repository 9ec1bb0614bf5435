/*
 * Background job that uses a live cached bitmap if one exists or else decodes the file at the
 * given scale. It then posts a ScaledLoadResultNotifier to deliver the result.
 */
package com.selnoro;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public class ScaledBitmapLoadTask implements Runnable {
	public final String fileName;
	public final ImageView view;
	public final float scale;
	public final GiftEncUtils.ImageLoadingListener listener;
	public Bitmap bitmap;
	public final GiftEncUtils utils;

	public ScaledBitmapLoadTask(GiftEncUtils utils, String fileName, float scale , GiftEncUtils.ImageLoadingListener listener, ImageView view){
		this.utils = utils;
		this.fileName = fileName;
		this.scale = scale;
		this.listener = listener;
		this.view = view;
		this.bitmap = null;
	}

	@Override
	public void run() {
		// A cached bitmap is used as it is, without applying scale.
		if(utils.bitmapCache.containsKey(fileName)){
			final SoftReference<Bitmap> reference = utils.bitmapCache.get(fileName);
			bitmap = reference.get();
		}
		if(bitmap == null){
			bitmap = utils.loadBitmap(fileName,scale);
		}

		utils.handler.post(new ScaledLoadResultNotifier(this));
	}
}
