/*
 * Loads the pose list from assets once through Gson and finds poses by id. getInstance parses on
 * the first call and caches the result under the class lock. A missing or unreadable file throws
 * IllegalStateException; because instance then stays null, the next call tries to load again.
 */
package cn.v6.garnetro.surfaceanim.specialframe.poseframe;

import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 造型礼物配置（assets/pose_config.json）：礼物数量对应的造型，时间单位毫秒，
 * 点为画布宽高的比例 {x, y}，x 为横屏、y 为竖屏的点
 */
public class PoseConfig {

	private static PoseConfig instance;

	private List<PoseBean> poses;

	public static synchronized PoseConfig getInstance(Context context) {
		if (instance == null) {
			try (Reader reader = new InputStreamReader(context.getAssets().open("pose_config.json"), StandardCharsets.UTF_8)) {
				instance = new Gson().fromJson(reader, PoseConfig.class);
			} catch (Exception e) {
				throw new IllegalStateException("pose_config.json", e);
			}
		}
		return instance;
	}

	/**
	 * 没有配置该 id 时为 null
	 */
	public PoseBean getPose(int id) {
		// Linear scan; if the JSON had no poses array, Gson leaves the list null and this loop
		// throws NullPointerException.
		for (PoseBean pose : poses) {
			if (pose.id == id) {
				return pose;
			}
		}
		return null;
	}

	public static class PoseBean {
		private int id;
		private int totalt;
		private int compoundt;
		/**
		 * Arrays of point pairs whose first value is multiplied by canvas width and second by
		 * canvas height in PoseElement.
		 */
		private float[][] x;
		private float[][] y;

		public int getTotalt() {
			return totalt;
		}

		public int getCompoundt() {
			return compoundt;
		}

		public float[][] getX() {
			return x;
		}

		public float[][] getY() {
			return y;
		}
	}
}
