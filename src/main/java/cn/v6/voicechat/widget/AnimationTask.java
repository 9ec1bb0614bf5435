package cn.v6.voicechat.widget;

import android.view.View;

import java.util.TimerTask;

/**
 * Timer tick of CircleView: asks the view to draw its next frame on the UI thread.
 */
class AnimationTask extends TimerTask {
	private final View view;

	AnimationTask(View view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.postInvalidate();
	}
}
