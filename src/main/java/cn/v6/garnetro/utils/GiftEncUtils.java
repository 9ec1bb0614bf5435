/*
 * Loads gift icon bitmaps by file name from a pack that is read through the application's assets.
 * It decodes the raw bytes with BitmapFactory and can resize them to a scale or to a fixed size. A
 * single, lazily created instance owns a pool of 15 threads for background loads and a map of soft
 * references that is checked before any load. The getGiftByFileName overloads look in that map
 * first and otherwise call a loadBitmap overload. The async overloads hand the work to task
 * objects that also receive this instance, the listener and the target view.
 */
package cn.v6.garnetro.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import cn.v6.garnetro.PhoneApplication;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("HandlerLeak")
public class GiftEncUtils {
	private static GiftEncUtils instance;
	/**
	 * PROPERTIES文件路径
	 */
	private String giftsPropertiesPath = "cn/v6/garnetro/resource/gifts.properties";
	/**
	 * giftsenc.bin 文件路径
	 */
	private String giftsEncPath = "cn/v6/garnetro/resource/giftsenc.bin";
	/**
	 * KEY
	 */
	private String encKey = "ENC_KEY_PLACEHOLDER";
	private String encKeyCopy = "ENC_KEY_PLACEHOLDER";
	/**
	 * 异步加载图片的线程池
	 */
	private ExecutorService executor;
	/**
	 * 异步加载图片的结果集
	 */
	HashMap<String, SoftReference<Bitmap>> softBitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * 图片加载结果Handler
	 */
	Handler handler = new LoadResultHandler(this);
	private HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	SimplePack packReader;

	private GiftEncUtils() {
		executor = Executors.newFixedThreadPool(15);
		// If the reader cannot be built, the error is only printed and packReader stays null, but
		// the instance is still created and returned.
		try {
			packReader = new SimplePack(
					PhoneApplication.mContext.getAssets());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized so that concurrent first calls cannot each build an instance, with their own
	 * thread pools.
	 */
	public static synchronized GiftEncUtils getInstance() {
		if (instance == null) {
			instance = new GiftEncUtils();
		}
		return instance;
	}

	/**
	 * 根据文件名获取礼物图标
	 * 
	 * @param fileName
	 * @return
	 */
	public Bitmap getGiftByFileName(String fileName) {
		Bitmap retval = null;

        // A key can map to a soft reference that has been cleared, in which case get() returns
        // null. The method then falls through to a fresh load instead of returning null.
        if (softBitmapCache.containsKey(fileName)) {
			retval = softBitmapCache.get(fileName).get();
			if (retval != null) {
				return retval;
			}
		}

		// A scale of exactly 1 makes loadBitmap return the decoded bitmap at its own size.
		return loadBitmap(fileName, 1);
	}


	/**
	 * 根据文件名获取礼物图标
	 *
	 * @param fileName
	 * @return
	 */
	public Bitmap getGiftByFileName(String fileName, float width, float height) {
		Bitmap retval = null;

		// A cached bitmap is returned as stored, without being resized to width and height.
		if (softBitmapCache.containsKey(fileName)) {
			retval = softBitmapCache.get(fileName).get();
			if (retval != null) {
				return retval;
			}
		}

		return loadBitmap(fileName, width, height);
	}

	/**
	 * Returns null when the pack has no bytes for the name or they do not decode. Otherwise the
	 * bitmap is resized to exactly width by height, with fractions truncated: 48.7 by 32.2 gives
	 * 48 by 32. A size that truncates below 1 makes createScaledBitmap throw.
	 */
	public Bitmap loadBitmap(String fileName, float width, float height) {

		byte[] fileBytes = packReader.ReadFile(fileName);

		Bitmap bitmap = null;

		if (fileBytes != null) {

			bitmap = BitmapFactory
					.decodeByteArray(fileBytes, 0, fileBytes.length);

		}
		if (bitmap != null) {
			bitmap = Bitmap.createScaledBitmap(bitmap, (int)width, (int)height, true);
		}

		return bitmap;
	}

	/**
	 * 根据文件名获取礼物图标
	 * 
	 * @param fileName
	 * @return
	 */
	public Bitmap getGiftByFileName(String fileName, float scale) {
		Bitmap retval = null;

		if (softBitmapCache.containsKey(fileName)) {
			retval = softBitmapCache.get(fileName).get();
			if (retval != null) {
				return retval;
			}
		}

		return loadBitmap(fileName, scale);
	}

	/**
	 * 异步获取礼物图片
	 * 
	 * @param fileName
	 * @param imageView
	 * @param listener
	 */
	public void getAsyncGiftByFileName(String fileName, ImageView imageView,
			ImageLoadingListener listener) {
		// Returns at once; the task runs on one of the pool's 15 threads.
		executor.submit(new AsyncLoadTask(this, fileName, listener, imageView));
	}

	/**
	 * 异步获取礼物图片
	 * @param fileName
	 * @param imageView
	 * @param listener
	 */
	public void getAsyncGiftByFileName(String fileName, ImageView imageView,
									   ImageLoadingListener listener, float scale) {
		executor.submit(new AsyncScaledLoadTask(this, fileName, scale, listener, imageView));
	}

	/**
	 * Both sides of the decoded size are multiplied by scale and truncated. A 100x60 icon becomes
	 * 150x90 at 1.5, and 33x19 at 0.333.
	 */
	public Bitmap loadBitmap(String fileName, float scale) {

		byte[] fileBytes = packReader.ReadFile(fileName);

		Bitmap bitmap = null;

		if (fileBytes != null) {

			bitmap = BitmapFactory.decodeByteArray(fileBytes, 0,
					fileBytes.length);

		}

		return scale == 1F || bitmap == null ? bitmap : Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * scale), (int)(bitmap.getHeight() * scale), true);
	}

	/**
	 * Callback handed to the async tasks together with the requested name and the view.
	 */
	public interface ImageLoadingListener {
		/**
		 * 加载完成
		 */
		public void onLoadingComplete(String imageUri, Bitmap loadedImage, ImageView imageView);
	}
}
