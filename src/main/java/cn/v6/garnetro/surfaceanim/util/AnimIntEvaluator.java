/*
 * Maps a frame number to an int by straight-line interpolation between two frame/value pairs,
 * holding the end values outside that span; resetEvaluator lets one instance be reused with new
 * end points.
 */
package cn.v6.garnetro.surfaceanim.util;

/**
 * 按帧线性插值：startFrame 时为 startValue，endFrame 时为 endValue，区间外取端点值
 */
public class AnimIntEvaluator {

	private int startFrame;
	private int endFrame;
	private int startValue;
	private int endValue;

	public AnimIntEvaluator(int startFrame, int endFrame, int startValue, int endValue) {
		resetEvaluator(startFrame, endFrame, startValue, endValue);
	}

	public void resetEvaluator(int startFrame, int endFrame, int startValue, int endValue) {
		this.startFrame = startFrame;
		this.endFrame = endFrame;
		this.startValue = startValue;
		this.endValue = endValue;
	}

	public int evaluate(int frame) {
		// When endFrame is not after startFrame, frames up to startFrame give startValue and later
		// frames give endValue, so the division below never sees zero.
		if (frame <= startFrame || endFrame <= startFrame) {
			return frame <= startFrame ? startValue : endValue;
		}
		if (frame >= endFrame) {
			return endValue;
		}
		// The long product keeps large spans from overflowing int. For example, frames 0..10 and
		// values 0..100 give 30 at frame 3, and the cast truncates toward zero.
		return startValue + (int) ((long) (endValue - startValue) * (frame - startFrame) / (endFrame - startFrame));
	}
}
