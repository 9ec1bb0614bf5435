/*
 * A popup that shows one runway message at a time, at the position and width from
 * RunwayLocationInfo, and moves the text linearly from the right edge until it is fully past the
 * left over PASS_MILLIS. show places the window, announces "show" and starts the first message;
 * showNext swaps in another message and restarts the animation. Through EventManager it sends
 * "next" when the current message finishes while showing, "dismiss" on closing, and "close" from
 * the close button. Tapping the text opens the current message's h5url.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.garnetro.bean.RunwayBean;
import cn.v6.garnetro.bean.RunwayLocationInfo;
import cn.v6.garnetro.event.RunwayEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.xiuchang.R;

/**
 * 房间的动效跑道: 在 RunwayLocationInfo 给的位置上让一条跑道消息从右向左走过, 走完后发 RunwayEvent
 * ("next") 让 RunwayControl 放下一条; 显示和关闭发 "show" / "dismiss", 点关闭发 "close" (房间不再显示跑道).
 * 点消息打开它的活动页 (有 h5url 时).
 */
public class RunwayPopupWindow extends PopupWindow implements View.OnClickListener {

	/** 一条消息走过跑道的时间 */
	static final long PASS_MILLIS = 8000L;

	private final Activity activity;
	private final RunwayLocationInfo locationInfo;
	private final TextView contentText;
	/**
	 * The message on the runway now; an animation end counts only if its own message is still this
	 * one.
	 */
	private RunwayBean current;

	public RunwayPopupWindow(Activity activity, RunwayLocationInfo locationInfo) {
		super(View.inflate(activity, R.layout.popupwindow_runway, null), locationInfo.getRunwayWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.activity = activity;
		this.locationInfo = locationInfo;
		contentText = getContentView().findViewById(R.id.tv_runway);
		contentText.setOnClickListener(this);
		getContentView().findViewById(R.id.iv_runway_close).setOnClickListener(this);
	}

	public void show(RunwayBean bean) {
		setWidth(locationInfo.getRunwayWidth());
		showAtLocation(locationInfo.getBaseView(), Gravity.TOP | Gravity.START, locationInfo.getOffX(), locationInfo.getOffY());
		EventManager.getDefault().nodifyObservers(new RunwayEvent(null, bean.getUid()), "show");
		showNext(bean);
	}

	/** 已经显示时换成下一条 */
	public void showNext(RunwayBean bean) {
		current = bean;
		contentText.setText(bean.getSpanBuilder());
		// Posted so the text is laid out with the new message before getWidth is read; with a text
		// 300 wide on a 720 runway, the text moves from x 720 to x -300.
		contentText.post(new Runnable() {
			@Override
			public void run() {
				TranslateAnimation pass = new TranslateAnimation(locationInfo.getRunwayWidth(), -contentText.getWidth(), 0f, 0f);
				pass.setInterpolator(new LinearInterpolator());
				pass.setDuration(PASS_MILLIS);
				pass.setAnimationListener(new PassListener(bean));
				contentText.startAnimation(pass);
			}
		});
	}

	/** 转屏后按新的屏幕宽度放到跑道的位置 */
	public void updateScreen() {
		locationInfo.checkScreen();
		// A height of -1 leaves the current height unchanged.
		update(locationInfo.getOffX(), locationInfo.getOffY(), locationInfo.getRunwayWidth(), -1);
	}

	@Override
	public void dismiss() {
		// Closed first: clearing a passing message ends its animation, which then asks for no next one.
		super.dismiss();
		contentText.clearAnimation();
		// current is not cleared, so the event names the last message, or null if none was ever
		// shown.
		EventManager.getDefault().nodifyObservers(new RunwayEvent(null, current == null ? null : current.getUid()), "dismiss");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_runway_close) {
			// Only announces the close; this method does not dismiss the window itself.
			EventManager.getDefault().nodifyObservers(new RunwayEvent(null, null), "close");
		} else if (current != null && !TextUtils.isEmpty(current.getH5url())) {
			// A message with no h5url ignores the tap.
			IntentUtils.gotoEvent(activity, current.getH5url(), "");
		}
	}

	/** 消息走完 (不是被下一条换掉) 时要下一条 */
	private final class PassListener implements Animation.AnimationListener {

		private final RunwayBean bean;

		PassListener(RunwayBean bean) {
			this.bean = bean;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// A message replaced by showNext fails the identity test, and a closed window fails
			// isShowing, so neither one asks for the next message.
			if (bean == current && isShowing()) {
				EventManager.getDefault().nodifyObservers(new RunwayEvent(null, bean.getUid()), "next");
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}
}
