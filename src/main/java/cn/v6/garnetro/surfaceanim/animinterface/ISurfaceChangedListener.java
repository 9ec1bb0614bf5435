/*
 * Optional for frames. AnimViewControl calls it on each surface-available event and from
 * resetRenderSpace.
 */
package cn.v6.garnetro.surfaceanim.animinterface;

import cn.v6.garnetro.surfaceanim.util.RenderRect;

/**
 * surface 大小变化时收到新的渲染矩形
 */
public interface ISurfaceChangedListener {
	public void surfaceChanged(RenderRect renderRect);
}
