/*
 * Builds storage paths for recorded and received audio, splash images, video cache, voice gift
 * resources and the gift config file. Most paths hang off a root that is the external storage
 * folder when it is mounted, or an app data folder otherwise. The static fields call
 * ContextHolder.getContext() when the class loads, so that holder must already supply a context
 * before any member here is first used.
 */
package cn.v6.garnetro.v6library.utils.bitmap;

import android.os.Environment;

import cn.v6.garnetro.v6library.ContextHolder;

import java.io.File;

public class SaveFileUtils {
	/** SD卡根目录 */
	public static final String sdCradRoot = Environment.getExternalStorageDirectory().toString();
	/** 包下文件根目录 */
	public static final String packetFileRoot = ContextHolder.getContext().getFilesDir().toString();

	public static final String COMMON_SAVA_PATH = "garnetro";

	/** 是否挂载了SD卡 */
	public static boolean hasSDCard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/** 获取SD下儿的跟目录（或者DATA下的根目录） */
	public static String getRootFilePathOnSD() {
		// The mount check runs on every call, so returned paths can move between the two roots if
		// the mount state changes.
		if (hasSDCard()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + COMMON_SAVA_PATH + "/";
		} else {
			return Environment.getDataDirectory().getAbsolutePath() + "/data/" + "cn.v6.garnetro" + "/";
		}
	}
	
	private static String audioRecoderDir = "/audio/recoder/";
	private static String audioReceiveDir = "/audio/receive/";
	private static String videoCacheDir = "videoCache";
	private static String voiceGiftDir = "voiceGiftRes";

	/**
	 * The root already ends with "/", so this gives e.g. ".../garnetro//audio/recoder/".
	 */
	public static String getAudioRecoderPathOnSD() {
		return getRootFilePathOnSD() + audioRecoderDir;
	}

	public static String getAudioPlayPath() {
		return getRootFilePathOnSD() + audioReceiveDir;
	}
	
	public static String getVoiceGiftPath() {
		// voiceGiftDir has no leading slash but the root ends with one, giving e.g.
		// ".../garnetro/voiceGiftRes" with no trailing slash.
		return getRootFilePathOnSD() + voiceGiftDir;
	}
	
	private static String splashDir = "splash";
	/**启动图的缓存目录**/
	public static String getSplashPath() {
		return getRootFilePathOnSD() + splashDir;
	}

	private static String giftConfigFileName = "giftConfig.json";

	/**礼物配置文件所在路径**/
	public static String getGiftConfigPath() {
		// Uses internal app storage, not the mount-dependent root.
		return packetFileRoot + File.separator + "configuration";
	}

	public static String getGiftConfigName() {
		return giftConfigFileName;
	}

	/**视频缓存目录**/
	public static String getVideoCachePath() {
		return getRootFilePathOnSD() + videoCacheDir;
	}
}
