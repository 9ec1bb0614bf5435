package cn.v6.garnetro.surfaceanim.giftframe.giftscene.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.ImageLoaderUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 礼物场景的图片工具：下载礼物图标，生成数字图
 */
public class GiftSceneUtil {

	private static final Set<String> loadingUrls = new HashSet<>();

	/**
	 * 数字图的 key，以场景 hashCode 开头，场景结束时按前缀清除；逐帧的图在 key 后接帧号
	 */
	public static String generateNumBitmapKey(NumType numType, int num, int sceneHashCode) {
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
		int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
		int height = Math.max(1, metrics.bottom - metrics.top);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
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
			if (!loadingUrls.add(url)) {
				return;
			}
		}
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderUtil.initImageLoader(ContextHolder.getContext());
		}
		ImageLoader.getInstance().loadImage(url, ImageLoaderUtil.GIFT_OPTIONS, new ImageLoadingListener() {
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
					AnimSceneResManager.getInstance().saveBitmap(url, loadedImage);
				}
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

	private static void loadDone(String url) {
		synchronized (loadingUrls) {
			loadingUrls.remove(url);
		}
	}
}
