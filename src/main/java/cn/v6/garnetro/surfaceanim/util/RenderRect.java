/*
 * An immutable width and height of the surface area that frames are drawn into, as created by
 * AnimSurfaceView.
 */
package cn.v6.garnetro.surfaceanim.util;

/**
 * 渲染区域的大小
 */
public class RenderRect {
	private final int width;
	private final int height;

	public RenderRect(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
