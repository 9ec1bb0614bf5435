/*
 * Serializable response wrapper that holds a flag, a message and a ContentBean with a banner list,
 * a group list and an interval. Success is judged by isSuccess comparing the flag. The lists are
 * returned by reference, so callers that change them change the held data.
 */
package cn.v6.im6moudle.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class IMRecommendGroupResult implements Serializable {

	@SerializedName("flag")
	private String flag;
	@SerializedName("content")
	private ContentBean content;
	private String msg;

	public ContentBean getContent() {
		return content;
	}

	public String getFlag() {
		return flag;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * TextUtils.equals makes this null-safe: only a flag of exactly "001" counts as success, and
	 * null gives false.
	 */
	public boolean isSuccess() {
		return TextUtils.equals("001",flag);
	}

	public void setContent(ContentBean content) {
		this.content = content;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		return "IMRecommendGroupResult{" +
				"flag='" + flag + '\'' +
				", content=" + content +
				", msg='" + msg + '\'' +
				'}';
	}

	/**
	 * Static nested class, so Gson or the caller can create it without an outer instance.
	 */
	public static class ContentBean implements Serializable{
		@SerializedName("bannerList")
		private ArrayList<IMBanner> bannerList;
		@SerializedName("list")
		private ArrayList<RecommendGroupBean> list;
		/**
		 * This is an int, so it reads 0 when the value is never set. No unit is fixed here.
		 */
		@SerializedName("interval")
		private int interval;

		public ArrayList<IMBanner> getBannerList() {
			return bannerList;
		}

		public int getInterval() {
			return interval;
		}

		public ArrayList<RecommendGroupBean> getList() {
			return list;
		}

		public void setBannerList(ArrayList<IMBanner> bannerList) {
			this.bannerList = bannerList;
		}

		public void setInterval(int interval) {
			this.interval = interval;
		}

		public void setList(ArrayList<RecommendGroupBean> list) {
			this.list = list;
		}

		@Override
		public String toString() {
			return "ContentBean{" +
					"list=" + list +
					", bannerList=" + bannerList +
					", interval=" + interval +
					'}';
		}
	}
}
