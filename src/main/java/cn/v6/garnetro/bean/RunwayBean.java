/*
 * Holds one gift fly-screen entry: a uid, a frid, an h5url and already styled text, each set and
 * read through plain accessors.
 */
package cn.v6.garnetro.bean;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

/**
 * Description:礼物飞屏
 */
public class RunwayBean implements Serializable{
	
	private static final long serialVersionUID = 7689339617686088205L;
	private String uid;
	private String frid;
	private String h5url;
	/**
	 * Kept as a SpannableStringBuilder, so the text comes in already formatted rather than as a
	 * raw string.
	 */
	private SpannableStringBuilder spanBuilder;
	
	public SpannableStringBuilder getSpanBuilder() {
		return spanBuilder;
	}
	public void setSpanBuilder(SpannableStringBuilder spanBuilder) {
		this.spanBuilder = spanBuilder;
	}
	public String getH5url() {
		return h5url;
	}
	public void setH5url(String h5url) {
		this.h5url = h5url;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getFrid() {
		return frid;
	}
	public void setFrid(String frid) {
		this.frid = frid;
	}
	
	
}
