/*
 * Optional for frames. AnimViewControl calls it once, right after it creates the frame.
 */
package cn.v6.garnetro.surfaceanim.animinterface;

import cn.v6.garnetro.surfaceanim.util.RenderRect;

/**
 * 帧加入控制器时收到当前渲染矩形
 */
public interface IAnimFrameAddListener {
	public void onAnimFrameAdd(RenderRect renderRect);
}
