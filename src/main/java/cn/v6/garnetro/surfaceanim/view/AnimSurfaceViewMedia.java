/*
 * A subclass of AnimSurfaceView with no added behaviour, used as a distinct view type for the
 * video gift layer.
 */
package cn.v6.garnetro.surfaceanim.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 视频礼物层的动画 surface
 */
public class AnimSurfaceViewMedia extends AnimSurfaceView {

	public AnimSurfaceViewMedia(Context context) {
		super(context);
	}

	public AnimSurfaceViewMedia(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
