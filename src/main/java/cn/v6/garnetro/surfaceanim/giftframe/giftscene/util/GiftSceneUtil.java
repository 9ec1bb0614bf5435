/*
 * Image helpers shared by gift scenes. getIconBitmap serves an icon from AnimSceneResManager's
 * cache, or downloads it with Universal Image Loader and saves the result back; the loadingUrls
 * set keeps at most one download of a URL in flight. The other helpers render the "x" count text
 * into a bitmap, download with a post-processor, scale, and cut circles. loader initializes the
 * image loader on its first use.
 */
package cn.v6.garnetro.surfaceanim.giftframe.giftscene.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.ImageLoaderUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * 礼物场景的图片工具：下载礼物图标，生成数字图
 */
public class GiftSceneUtil {

	/**
	 * URLs with a download in progress; always accessed while synchronized on the set itself.
	 */
	private static final Set<String> loadingUrls = new HashSet<>();

	/**
	 * 数字图的 key，以场景 hashCode 开头，场景结束时按前缀清除；逐帧的图在 key 后接帧号
	 */
	public static String generateNumBitmapKey(NumType numType, int num, int sceneHashCode) {
		// Scene hash 12345, PINK and 99 give "12345_PINK_99_", and frame 7 then reads
		// "12345_PINK_99_7"; the trailing underscore stops count 99 with frame 7 from matching
		// count 997.
		return sceneHashCode + "_" + numType.name() + "_" + num + "_";
	}

	/**
	 * 画出 "x数字" 的图片
	 */
	public static Bitmap processImage(int num, NumType numType) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(numType.getColor());
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextSize(AnimSceneResManager.getInstance().dp2px(26));
		String text = "x" + num;
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		// Width comes from measureText and height from the font's top-to-bottom span; both are at
		// least 1 because createBitmap rejects a zero size.
		int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
		int height = Math.max(1, metrics.bottom - metrics.top);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The baseline is placed at −metrics.top (top is negative), so the tallest glyphs start at
		// row 0.
		new Canvas(bitmap).drawText(text, 0, -metrics.top, paint);
		return bitmap;
	}

	/**
	 * 取礼物图标：已下载的直接回调，否则开始下载（同一地址同时只下载一次），listener 可为 null
	 */
	public static void getIconBitmap(final String url, final ImageLoadingListener listener) {
		Bitmap icon = AnimSceneResManager.getInstance().getBitmap(url);
		if (icon != null) {
			if (listener != null) {
				listener.onLoadingComplete(url, null, icon);
			}
			return;
		}
		synchronized (loadingUrls) {
			// add returns false when the URL is already loading; this caller then returns, and its
			// listener is never called.
			if (!loadingUrls.add(url)) {
				return;
			}
		}
		loader().loadImage(url, ImageLoaderUtil.GIFT_OPTIONS, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				if (listener != null) {
					listener.onLoadingStarted(imageUri, view);
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				loadDone(url);
				if (listener != null) {
					listener.onLoadingFailed(imageUri, view, failReason);
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					// Only non-null images are cached, but the listener still receives whatever
					// was loaded.
					AnimSceneResManager.getInstance().saveBitmap(url, loadedImage);
				}
				// Cleared in the complete, failed and cancelled callbacks so that a later call can
				// start the URL again.
				loadDone(url);
				if (listener != null) {
					listener.onLoadingComplete(imageUri, view, loadedImage);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				loadDone(url);
				if (listener != null) {
					listener.onLoadingCancelled(imageUri, view);
				}
			}
		});
	}

	/**
	 * 预先下载原图到图片库的缓存，listener 可为 null
	 */
	public static void getOriginIconBitmap(String url, ImageLoadingListener listener) {
		// No de-duplication and no saving into AnimSceneResManager; any caching is decided by
		// GIFT_OPTIONS.
		loader().loadImage(url, ImageLoaderUtil.GIFT_OPTIONS, listener);
	}

	/**
	 * 下载图片，交给 processor 处理（缩放、裁圆）后回调
	 */
	public static void scaleBitmap(String url, ImageLoadingListener listener, BitmapProcessor processor) {
		// Copies GIFT_OPTIONS, turns memory caching off, and attaches the processor; every other
		// option stays as in GIFT_OPTIONS.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cloneFrom(ImageLoaderUtil.GIFT_OPTIONS)
				.cacheInMemory(false).postProcessor(processor).build();
		loader().loadImage(url, options, listener);
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		// filter true applies bilinear filtering for smoother scaling.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * 裁成直径为 size 的圆形图片
	 */
	public static Bitmap createCircleImage(Bitmap source, int size) {
		Bitmap target = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Without a shader matrix, the source is drawn from its top-left corner unscaled, so a
		// source larger than size shows only its top-left part, and a smaller one has its edge
		// pixels stretched.
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(target).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return target;
	}

	private static ImageLoader loader() {
		// Lazily initializes the shared ImageLoader with ContextHolder's context the first time
		// any helper needs it.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderUtil.initImageLoader(ContextHolder.getContext());
		}
		return ImageLoader.getInstance();
	}

	private static void loadDone(String url) {
		synchronized (loadingUrls) {
			loadingUrls.remove(url);
		}
	}
}
