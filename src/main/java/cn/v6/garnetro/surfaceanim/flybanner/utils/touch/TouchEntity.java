/*
 * Pairs a clickable screen rectangle with the target a click should open, which is a room given by
 * rid, uid and rtype, or a web link, held in the nested TouchParameter.
 */
package cn.v6.garnetro.surfaceanim.flybanner.utils.touch;

import android.graphics.Rect;

/**
 * 动画上可点击的区域和点击后要去的房间或网页
 */
public class TouchEntity {
	/**
	 * Null until setRect is called; SurfaceTouchManager ignores entities without a rect when
	 * hit-testing.
	 */
	public Rect rect;
	public int what;
	public TouchParameter touchParameter;

	public Rect getRect() {
		return rect;
	}

	public void setRect(Rect rect) {
		this.rect = rect;
	}

	public void setWhat(int what) {
		this.what = what;
	}

	public TouchParameter getTouchParameter() {
		return touchParameter;
	}

	public void setTouchParameter(TouchParameter touchParameter) {
		this.touchParameter = touchParameter;
	}

	/**
	 * Plain holder of the click target; any field may be null, and nothing here requires either
	 * the room fields or the link to be set.
	 */
	public static class TouchParameter {
		public String rid;
		public String uid;
		public String linkUrl;
		public String rtype;

		public String getRid() {
			return rid;
		}

		public void setRid(String rid) {
			this.rid = rid;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getLinkUrl() {
			return linkUrl;
		}

		public void setLinkUrl(String linkUrl) {
			this.linkUrl = linkUrl;
		}

		public String getRtype() {
			return rtype;
		}

		public void setRtype(String rtype) {
			this.rtype = rtype;
		}
	}
}
