/*
 * Wraps native beautify, face-detection, face-attribute and sticker engines into a per-frame
 * texture pipeline. The constructor copies two model files from assets into the app's external
 * files directory, starts detector setup on a new thread and creates the face-attribute instance.
 * init then creates the beautify instance and pushes the params. processNativeTexture detects
 * faces in each frame buffer, may compute face attributes, beautifies the texture and then passes
 * it through each sticker task, returning the final texture id. Sticker changes are queued per
 * slot to a single-thread executor, which copies sticker zips and records their paths in a shared
 * map.
 */
package com.sensetime.stmobilebeauty.core;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.sensetime.stmobile.STBeautifyNative;
import com.sensetime.stmobile.STFaceAttribute;
import com.sensetime.stmobile.STHumanAction;
import com.sensetime.stmobile.STMobileFaceAttributeNative;
import com.sensetime.stmobile.STMobileHumanActionNative;
import com.sensetime.stmobile.STMobileStickerNative;
import com.sensetime.stmobile.STMobileStreamFilterNative;
import com.sensetime.stmobile.model.STMobile106;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class STNativeProxy {

	private static final String TAG = STNativeProxy.class.getSimpleName();

	/**
	 * Keys are beautify parameter types; setParam reads keys 1, 3, 4, 5, 6 and 7, and its log
	 * lines pair each key with a parameter name.
	 */
	private SparseArray<Float> params;

	public interface OnSTNativeListener {
		void onAuthentificationError();
	}

	private STBeautifyNative beautify = new STBeautifyNative();

	/**
	 * Destroyed and set to null inside a lock block in onDestory.
	 */
	STMobileHumanActionNative humanAction = new STMobileHumanActionNative();

	private STMobileStreamFilterNative streamFilter = new STMobileStreamFilterNative();

	private STMobileFaceAttributeNative faceAttribute = new STMobileFaceAttributeNative();

	/**
	 * Maps a sticker zip file name such as "cat.zip" to its absolute path in the external files
	 * directory; filled by copyStickerFiles and read by applySticker.
	 */
	private HashMap<String, String> stickerPaths = new HashMap<>();

	/**
	 * One task per sticker slot id; SparseArray keeps keys sorted, so frames pass through the
	 * tasks in ascending id order.
	 */
	private SparseArray<StickerTask> stickerTasks = new SparseArray<>();

	private float scaleWidth = 1.0f;
	private float scaleHeight = 1.0f;

	boolean attributeReady = false;  // 是否准备好获取人脸属性信息的资源
	final Object lock = new Object();
	/**
	 * Attribute detection runs only when this and attributeEnabled are both true; it is cleared
	 * after each attempt and a follow-up runnable is posted for one second later.
	 */
	boolean attributePending = false;  // 是否等待下一次detect
	private boolean beautifyEnabled = true;
	private boolean attributeEnabled = false;
	/**
	 * "noFace" with no face, a label string or the text "null" after a successful attribute
	 * detect, and Java null when detection is not armed; a failed detect keeps the previous value.
	 */
	private String faceInfo;

	public STNativeProxy(SparseArray<Float> params) {
		this.params = params;

		// Models are copied before detector setup and createInstance so both read them from the
		// external files directory.
		copyFileIfNeed(true, "M_SenseME_Face_Video_5.0.0.model");
		copyFileIfNeed(true, "face_attribute_1.0.1.model");

		// Detector setup runs on its own thread so the constructor returns without waiting for it.
		Thread thread = new Thread(new FaceDetectorInitRunnable(this));
		thread.start();

		LogUtils.i(TAG, "initFaceAttribute---" + getRootFilePath("face_attribute_1.0.1.model"));
		int result = faceAttribute.createInstance(getRootFilePath("face_attribute_1.0.1.model"));// 创建人脸属性实例
		LogUtils.i(TAG, "the result for createInstance for faceAttribute is %d" + result);

	}

	public int init(int width, int height) {
		int result = beautify.createInstance();
		// Params are pushed only after a 0 result; any other code is returned to the caller
		// unchanged.
		if (result == 0) {
			setParam();
		}
		return result;
	}

	public void setParam() {
		beautify.setParam(1, params.get(1));
		beautify.setParam(3, params.get(3));
		beautify.setParam(5, params.get(5));
		beautify.setParam(6, params.get(6));
		beautify.setParam(4, params.get(4));
		beautify.setParam(7, params.get(7));

		LogUtils.d(TAG, "STBeautyParamsType.ST_BEAUTIFY_REDDEN_STRENGTH---" + params.get(1));
		LogUtils.d(TAG, "STBeautyParamsType.ST_BEAUTIFY_SMOOTH_STRENGTH---" + params.get(3));
		LogUtils.d(TAG, "STBeautyParamsType.ST_BEAUTIFY_ENLARGE_EYE_RATIO---" + params.get(5));
		LogUtils.d(TAG, "STBeautyParamsType.ST_BEAUTIFY_SHRINK_FACE_RATIO---" + params.get(6));
		LogUtils.d(TAG, "STBeautyParamsType.ST_BEAUTIFY_WHITEN_STRENGTH---" + params.get(4));
		LogUtils.d(TAG, "STBeautyParamsType.ST_BEAUTIFY_SHRINK_JAW_RATIO--" + params.get(7));
	}

	/**
	 * 拷贝文件，如果需要的话。
	 *
	 * @param isAssetFile
	 *            是不是asset文件夹下的文件。
	 * @param path
	 *            如果是sdcard文件，给出文件的绝对路径
	 * @return 拷贝失败时返回false
	 */
	private boolean copyFileIfNeed(boolean isAssetFile, String path) {
		// The target name is the last path segment, e.g. "stickers/cat.zip" becomes "<external
		// files dir>/cat.zip"; with no external directory nothing is copied and true is returned.
		String targetPath;
		int index = path.lastIndexOf("/");
		if (index != -1) {
			String fileName = path.substring(index + 1);
			targetPath = getRootFilePath(fileName);
		} else {
			targetPath = getRootFilePath(path);
		}
		if (targetPath != null) {
			File targetFile = new File(targetPath);
			InputStream is = null;
			OutputStream os = null;
			try {
				// An existing target is always deleted and recreated, so the file is copied on
				// every call.
				if (targetFile.exists()) {
					targetFile.delete();
				}
				targetFile.createNewFile();
				if (isAssetFile) {
					is = ContextHolder.getContext().getAssets().open(path);
				} else {
					File srcFile = new File(path);
					is = new FileInputStream(srcFile);
				}
				if (is == null) {
					return false;
				}
				os = new FileOutputStream(targetFile);
				byte[] buffer = new byte[4096];
				int length;
				// Copies in 4 KB chunks until read reports no more bytes.
				while ((length = is.read(buffer)) > 0) {
					os.write(buffer, 0, length);
				}
				is.close();
				is = null;
				os.close();
				os = null;
				buffer = null;
			} catch (IOException e) {
				LogUtils.e("copyStickerFiles--copyFileIfNeed", "e---" + e.getMessage());
				// Removes the partial file so a failed copy leaves no truncated target.
				targetFile.delete();
				return false;
			}
		}
		return true;
	}

	/** 返回 sdcard上的模型文件绝对路径 */
	protected String getRootFilePath(String modelName) {
		Context context = ContextHolder.getContext();
		// getExternalFilesDir(null) returns null when shared storage is unavailable, and callers
		// then receive a null path.
		File file = context.getExternalFilesDir(null);
		if (file != null) {
			return file.getAbsolutePath() + File.separator + modelName;
		}
		return null;
	}

	public int processNativeTexture(int textureId, int[] textures, int[] textures1, ByteBuffer buffer, int orientation, int width, int height) {
		// Detection reads the frame's backing array, so buffer must be array-backed;
		// ByteBuffer.array throws otherwise.
		STHumanAction humanAction = this.humanAction.humanActionDetect(buffer.array(), 6, 131568L, orientation, width, height);
		STMobile106[] mms = null;
		STMobile106[] originMM = null;
		if (humanAction != null) {
			originMM = humanAction.getMobileFaces();
			if (originMM != null && originMM.length > 0) {
				// Empty slots of the same length that processTexture fills with face points
				// adjusted by beautification.
				mms = new STMobile106[originMM.length];
			}
		}
		if (originMM == null || originMM.length == 0) {
			faceInfo = "noFace";
		} else {
			if (attributePending && attributeEnabled) {
				STFaceAttribute[] attributes = new STFaceAttribute[originMM.length];
				if (faceAttribute.detect(buffer.array(), 6, width, height,
						originMM, attributes) == 0) {
					// Only the first face's attributes are used; entries 0, 1 and 2 are read as
					// age, attractiveness and gender labels, and any gender label other than
					// "male" gives 女.
					if (attributes[0].attribute_count > 0) {
						STFaceAttribute faceAttribute = attributes[0];
						String gender = "女";
						if (faceAttribute.arrayAttribute[2].label.equals("male")) {
							gender = "男";
						}
						faceInfo = "颜值:" + faceAttribute.arrayAttribute[1].label + " 性别:" + gender + " 年龄:" + faceAttribute.arrayAttribute[0].label + " ";
					} else {
						faceInfo = "null";
					}
				}
				attributePending = false;
				handler.postDelayed(new AttributePendingRunnable(this), 1000);
			} else {
				faceInfo = null;
			}
		}

		if (beautifyEnabled) {
			// On result 0 the beautified output in textures[0] becomes the sticker stage's input;
			// otherwise the original texture passes through.
			int result = beautify.processTexture(textureId, width, height, originMM, textures[0], mms);
			if (result == 0) {
				textureId = textures[0];
			}

			if (mms != null && mms.length != 0 && humanAction != null) {
				// Writes the reshaped points back into the detection result so stickers line up
				// with enlarged eyes and a slimmed face.
				boolean replace = humanAction.replaceMobile106(mms);
				LogUtils.i(TAG, "replace enlarge eye and shrink face action: " + replace);
			}
		}
		for (int i = 0; i < stickerTasks.size(); i++) {
			StickerTask task = stickerTasks.valueAt(i);
			if (task != null) {
				// Each task receives the previous stage's texture and, on success, returns
				// textures1[0].
				textureId = task.process(textureId, humanAction, orientation, width, height, textures1);
			}
		}
		return textureId;
	}


	public void onDestory() {
		if (faceAttribute != null) {
			faceAttribute.destroyInstance();
			faceAttribute = null;
		}

		// The detector is destroyed under lock so this cannot interleave with other code that
		// synchronizes on it.
		synchronized (lock) {
			if (humanAction != null) {
				humanAction.destroyInstance();
				humanAction = null;
			}
		}
		for (int i = 0; i < stickerTasks.size(); i++) {
			StickerTask task = stickerTasks.valueAt(i);
			if (task != null) {
				if (task.executor != null) {
					// shutdown lets already queued sticker changes run but accepts no new ones;
					// native sticker instances are freed in onDestoryOnGLThread.
					task.executor.shutdown();
				}
			}
		}
	}

	/**
	 * Synchronized so two concurrent calls for a new id cannot create two tasks for the same slot.
	 */
	public synchronized void onChangeSticker(int id, String stickerName, String stickperPath) {
		StickerTask task = null;
		if (stickerTasks.size() != 0) {
			task = stickerTasks.get(id);
		}
		if (task == null) {
			task = new StickerTask();
			stickerTasks.put(id, task);
		}
		task.queueSticker(stickerName, stickperPath);
	}

	public void onDestoryOnGLThread() {
		beautify.destroyBeautify();
		for (int i = 0; i < stickerTasks.size(); i++) {
			StickerTask task = stickerTasks.valueAt(i);
			if (task != null) {
				task.destroy();
			}
		}
	}

	/** 拷贝贴纸zip文件到外部存储目录，并记录贴纸名到路径的映射 */
	static void copyStickerFiles(STNativeProxy proxy, String stickerName, String stickerPath) {
		LogUtils.e(TAG, "copyStickerFiles－stickerPath--- " + stickerPath);
		boolean isAssetFile = true;
		String[] strs;
		String assetFolderPath = "";
		if (stickerPath.startsWith("assets://")) {
			try {
				assetFolderPath = stickerPath.substring("assets://".length());
				strs = ContextHolder.getContext().getAssets().list(assetFolderPath);
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		} else {
			strs = new String[]{stickerPath + stickerName};
			isAssetFile = false;
		}

		Context context = ContextHolder.getContext();
		File file = context.getExternalFilesDir(null);
		String stickerPathRoot = null;
		if (file != null) {
			stickerPathRoot =  file.getAbsolutePath();
		}
		for (int i = 0; i < strs.length; ++i) {
			String str = strs[i];
			LogUtils.e("copyStickerFiles--copyFileIfNeed" , "str---" + str);
			int index = str.indexOf(".zip");
			if (index != -1) {
				if (isAssetFile && !TextUtils.isEmpty(assetFolderPath)) {
					proxy.copyFileIfNeed(isAssetFile, assetFolderPath + "/" + str);
				} else {
					proxy.copyFileIfNeed(isAssetFile, str);
				}
			}
		}


		File f = new File(stickerPathRoot);
		File[] fs = f.listFiles();

		// Registers every zip in the external files directory, including ones copied earlier.
		for (int i = 0; i < fs.length; ++i) {
			if (!fs[i].isDirectory()) {
				String fpath = fs[i].getAbsolutePath();
				fs[i].getPath();
				if (fpath.trim().toLowerCase().endsWith(".zip")) {
					// The key is the text after the last '/', e.g. ".../cat.zip" gives "cat.zip",
					// matching the name applySticker looks up.
					String stickerNameKey = fpath.substring(fpath.lastIndexOf("/") + 1);
					proxy.stickerPaths.put(stickerNameKey, fpath);
				}
			}
		}
	}

	/**
	 * Owns one native sticker instance and a single-thread executor, so changes for a slot run in
	 * submission order off the caller's thread while process reads stickerReady on the frame
	 * thread.
	 */
	private final class StickerTask {

		private STMobileStickerNative stickerNative;
		private int cpuCount = Runtime.getRuntime().availableProcessors();
		ExecutorService executor;

		private StickerTask() {
			this.stickerNative = new STMobileStickerNative();
			executor = Executors.newSingleThreadExecutor();
			// -1 marks the instance as not created; applySticker creates it lazily and retries on
			// every change until creation returns 0.
			instanceState = -1;
		}

		private int instanceState;
		private boolean stickerReady = false;

		public final synchronized void queueSticker(String stickerName, String stickerFolderPath) {
			LogUtils.e(TAG, "copyFileIfNeed" + "---onChangeSticker---" + "mStickerFolderPath---" + stickerFolderPath + "====" + stickerName);
				// Returns at once; the copy and native change run on the executor.
				executor.execute(new ChangeStickerTask(stickerName, stickerFolderPath));
		}

		private synchronized void applySticker(String stickerName, String folderPath) {
			String item;
			if (instanceState != 0) {
				if (instanceState != 0) {
					instanceState = stickerNative.createInstance(null, null);
				}
				LogUtils.i(TAG, "the result for createInstance for human_action is %d" + instanceState);
			}

			// An empty name passes null to changeSticker; a name without the suffix gets it, e.g.
			// "cat" becomes "cat.zip", and a lookup miss triggers a copy.
			if (TextUtils.isEmpty(stickerName)) {
				item = null;
			} else {
				if (!stickerName.endsWith(".zip")) {//zip 压缩包
					stickerName += ".zip";
				}
				// Locks the shared map because executors of several slots may copy and fill it at
				// the same time.
				synchronized (stickerPaths) {
					if (!stickerPaths.containsKey(stickerName)) {
						copyStickerFiles(STNativeProxy.this, stickerName, folderPath);
					}
					item = stickerPaths.get(stickerName);
				}
			}
			int result = stickerNative.changeSticker(item);

			LogUtils.e(TAG, "changeSticker---result---" + result);
			// Ready only when the change succeeded with a real path, so clearing a sticker makes
			// process return its input texture.
			if (result == 0 && !TextUtils.isEmpty(item)) {
				stickerReady = true;
			} else {
				stickerReady = false;
			}
		}

		public class ChangeStickerTask implements Runnable {
			private String name;
			private String folder;

			public ChangeStickerTask(String name, String folder) {
				this.name = name;
				this.folder = folder;
			}

			@Override
			public void run() {
				applySticker(name, folder);
			}
		}

		public final void destroy() {
			stickerNative.destroyInstance();
		}

		public final int process(int textureId, STHumanAction humanAction, int orientation, int width, int height, int[] textures) {
			int result = -1;
			if (stickerReady) {
				// width * height * 4 bytes is allocated per frame, e.g. 720 x 1280 gives 3,686,400
				// bytes.
				byte[] imageOut = new byte[height * width * 4];
				result = stickerNative.processTextureAndOutputBuffer(textureId, humanAction, orientation, width, height, false, textures[0], 6, imageOut);
			}
			// Only 0 switches to textures[0]; any other result, including the one from an unready
			// task, keeps the input texture.
			return result == 0 ? textures[0] : textureId;
		}

	}

	/**
	 * new Handler() binds to the Looper of the thread that constructs the proxy, so the posted
	 * attribute runnable runs there.
	 */
	private Handler handler = new Handler();
	protected final Queue<Runnable> mRunOnDraw = new LinkedList<Runnable>();

	/**
	 * Static setters let runnables holding a proxy reference flip its flags; both always return
	 * true.
	 */
	static boolean markAttributeReady(STNativeProxy proxy) {
		proxy.attributeReady = true;
		return true;
	}

	static boolean markAttributePending(STNativeProxy proxy) {
		proxy.attributePending = true;
		return true;
	}

}
