/*
 * Describes one gift category by four strings (cid, title, tabBgImg, mobileCatBg) and can be used
 * both as a KeepEvent and as a Serializable value. equals and hashCode both use exactly those four
 * strings, so two configs that match on them are equal and hash alike even when their
 * commonUsedGiftList contents differ.
 */
package cn.v6.garnetro.v6library.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.common.bus.KeepEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 礼物分类配置项
 */
public class GiftTypeConfig extends KeepEvent implements Serializable {
	private static final long serialVersionUID = -111L;
	/**
	 * 分类ID
	 */
	public String cid;

	/**
	 * 分类标题
	 */
	public String title;

	public String tabBgImg;

	public String mobileCatBg;

	/**
	 * The single-argument form sets title and both image fields to "" rather than null, so for
	 * example new GiftTypeConfig("5") equals a config built with ("5", "", "", "").
	 */
	public GiftTypeConfig(String cid) {
		this(cid, "", "", "");
	}

	@Override
	public boolean equals(@Nullable Object obj) {
		boolean result = false;
		if (obj instanceof GiftTypeConfig){
			GiftTypeConfig config = (GiftTypeConfig) obj;
			result = TextUtils.equals(cid,config.cid)
					&& TextUtils.equals(title,config.title)
					&& TextUtils.equals(tabBgImg,config.tabBgImg)
					&& TextUtils.equals(mobileCatBg,config.mobileCatBg);
		}
		return result;
	}

	@Override
	public int hashCode() {
		return Objects.hash(cid, title, tabBgImg, mobileCatBg);
	}

	/**
	 * The mobileCatBg value is printed under the label contentBgImg.
	 */
	@Override
	public String toString() {
		return "GiftTypeConfig{" +
				"cid='" + cid + '\'' +
				", title='" + title + '\'' +
				", tabBgImg='" + tabBgImg + '\'' +
				", contentBgImg='" + mobileCatBg + '\'' +
				'}';
	}

	/**
	 * Each instance starts with its own empty list; the list is left out of equals, hashCode and
	 * toString.
	 */
	public List<Gift> commonUsedGiftList = new ArrayList<>();

	public GiftTypeConfig(String cid, String title, String tabBgImg, String mobileCatBg) {
		this.cid = cid;
		this.title = title;
		this.mobileCatBg = mobileCatBg;
		this.tabBgImg = tabBgImg;
	}
}
