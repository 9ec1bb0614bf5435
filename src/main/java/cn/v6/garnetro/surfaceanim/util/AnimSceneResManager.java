/*
 * A process-wide singleton that decodes and caches Bitmaps for the animations and gives screen
 * metrics from the Context it gets from ContextHolder. Resource and file images are cached in one
 * map per IAnimSceneType, keyed by resource id or file path, and clearSceneBitmaps drops a type's
 * map as a whole. Bitmaps built elsewhere are stored apart under string keys and removed by key
 * prefix. Every method that touches either map is synchronized on the instance.
 */
package cn.v6.garnetro.surfaceanim.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import cn.v6.garnetro.surfaceanim.animinterface.IAnimSceneType;
import cn.v6.garnetro.v6library.ContextHolder;

/**
 * 动画图片缓存：资源图按场景类型分组，生成的图按字符串 key 保存
 */
public class AnimSceneResManager {

	/**
	 * volatile is needed so that the double-checked locking in getInstance never hands out a
	 * half-built instance.
	 */
	private static volatile AnimSceneResManager instance;

	private final Context context;
	private final Map<IAnimSceneType, Map<Object, Bitmap>> sceneBitmaps = new HashMap<>();
	private final Map<String, Bitmap> savedBitmaps = new HashMap<>();

	private AnimSceneResManager(Context context) {
		this.context = context;
	}

	public static AnimSceneResManager getInstance() {
		if (instance == null) {
			synchronized (AnimSceneResManager.class) {
				if (instance == null) {
					instance = new AnimSceneResManager(ContextHolder.getContext());
				}
			}
		}
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public Resources getResources() {
		return context.getResources();
	}

	public int dp2px(int dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
		// 27.5 + 0.5, which is 28.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	public int getScreenW() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 解码资源图（按密度缩放），不缓存
	 */
	public Bitmap drawableToBitmap(int resId) {
		return BitmapFactory.decodeResource(getResources(), resId);
	}

	/**
	 * 解码资源图放入该类型的分组，已有时不重复解码
	 *
	 * @param scaled 是否按屏幕密度缩放
	 */
	public synchronized void addBitmap(IAnimSceneType type, int resId, boolean scaled) {
		Map<Object, Bitmap> bitmaps = typeBitmaps(type);
		// resId is boxed to an Integer key, and file paths are String keys in the same map, so the
		// two kinds can never collide.
		if (bitmaps.get(resId) == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = scaled;
			bitmaps.put(resId, BitmapFactory.decodeResource(getResources(), resId, options));
		}
	}

	/**
	 * 该类型下的资源图，未加载时按密度缩放加载
	 */
	public synchronized Bitmap getBitmap(IAnimSceneType type, int resId) {
		// If this id was first loaded through addBitmap with scaled false, that unscaled copy is
		// returned, because addBitmap skips ids that are already present.
		addBitmap(type, resId, true);
		return typeBitmaps(type).get(resId);
	}

	/**
	 * 该类型下的文件图，未加载时从文件解码
	 */
	public synchronized Bitmap getBitmap(IAnimSceneType type, String filePath) {
		Map<Object, Bitmap> bitmaps = typeBitmaps(type);
		Bitmap bitmap = bitmaps.get(filePath);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeFile(filePath);
			// A failed decode is not cached, so the next call tries the file again and null is
			// returned each time.
			if (bitmap != null) {
				bitmaps.put(filePath, bitmap);
			}
		}
		return bitmap;
	}

	public synchronized void clearSceneBitmaps(IAnimSceneType type) {
		sceneBitmaps.remove(type);
	}

	public synchronized void saveBitmap(String key, Bitmap bitmap) {
		savedBitmaps.put(key, bitmap);
	}

	public synchronized Bitmap getBitmap(String key) {
		return savedBitmaps.get(key);
	}

	/**
	 * 删除 key 以 prefix 开头的已保存图片
	 */
	public synchronized void clearBitmaps(String prefix) {
		// Removing through the iterator is what allows deleting while looping without a
		// ConcurrentModificationException.
		Iterator<String> keys = savedBitmaps.keySet().iterator();
		while (keys.hasNext()) {
			if (keys.next().startsWith(prefix)) {
				keys.remove();
			}
		}
	}

	/**
	 * Creates the type's map the first time it is asked for. Only synchronized methods call this,
	 * so the lock is already held.
	 */
	private Map<Object, Bitmap> typeBitmaps(IAnimSceneType type) {
		Map<Object, Bitmap> bitmaps = sceneBitmaps.get(type);
		if (bitmaps == null) {
			bitmaps = new HashMap<>();
			sceneBitmaps.put(type, bitmaps);
		}
		return bitmaps;
	}
}
