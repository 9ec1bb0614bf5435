package cn.v6.garnetro.surfaceanim.animinterface;

/**
 * 绘制状态：1 开始绘制，2 暂停（还有未播完的场景），3 全部播完。从渲染线程回调。
 */
public interface IOnAnimDrawListener {
	public void onDrawState(int state);
}
