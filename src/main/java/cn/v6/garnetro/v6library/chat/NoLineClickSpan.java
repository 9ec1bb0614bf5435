/*
 * Draws a user name in a fixed colour with no underline, with an optional moving colour gradient,
 * and on tap works out which user the name belongs to and passes that user and the tapped text to
 * a SetClickableSpanListener. The user is either the one given to the constructor or is built from
 * the message's sender or receiver fields, chosen by messageSide. The gradient animates only
 * through updateDrawState: each draw asks shineView to redraw again SHINE_FRAME ms later, so
 * initShine must supply the view for the motion to continue.
 */
package cn.v6.garnetro.v6library.chat;

import androidx.annotation.ColorRes;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.v6.chat.callback.SetClickableSpanListener;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;

public class NoLineClickSpan extends ClickableSpan {
	private static final String TAG = NoLineClickSpan.class.getSimpleName();
	private RoommsgBean message;
	private UserInfoBean user;
	/**
	 * 0 makes a tap read the message's sender fields (fid, from, frid) and 1 the receiver fields
	 * (toid, to, torid).
	 */
	private int messageSide = 0;
	public boolean showBgColor;
	private SetClickableSpanListener listener;
	/**
	 * Replaced with a new object on every tap that has no constructor-given user.
	 */
	private UserInfoBean clickedUser;
	private int colorRes = R.color.pad_room_anchor_name_tv_roomnum_color;
	private static final long SHINE_PERIOD = 2000L;
	private static final long SHINE_FRAME = 50L;
	private String shineText;
	private int[] shineColors;
	private TextView shineView;

	/**
	 * A span that only shows the name, without a click target; initShine gives it colourful
	 * shining text.
	 */
	public NoLineClickSpan() {
	}

	public NoLineClickSpan(UserInfoBean user, SetClickableSpanListener listener) {
		this.user = user;
		this.listener = listener;
	}
	public NoLineClickSpan(UserInfoBean user, SetClickableSpanListener listener, @ColorRes int colorRes) {
		this.colorRes = colorRes;
		this.user = user;
		this.listener = listener;
	}

	public NoLineClickSpan(RoommsgBean message, int messageSide, SetClickableSpanListener listener) {
		this.message = message;
		this.messageSide = messageSide;
		this.listener = listener;
	}

	public NoLineClickSpan(RoommsgBean message, int messageSide, SetClickableSpanListener listener, @ColorRes int colorRes) {
		this.colorRes = colorRes;
		this.message = message;
		this.messageSide = messageSide;
		this.listener = listener;
	}

	@Override
	public void onClick(View widget) {
		// A span made with no listener has nothing to report.
		if (listener == null) {
			return;
		}
		((TextView) widget).setHighlightColor(widget.getResources().getColor(android.R.color.transparent));
		CharSequence sequence = ((TextView) widget).getText();
		// The selection bounds select the tapped text; when either bound is -1 nothing is
		// reported.
		int selectionStart = ((TextView) widget).getSelectionStart();
		int selectionEnd = ((TextView) widget).getSelectionEnd();
		if (selectionStart != -1 && selectionEnd != -1) {
			try {
				// subSequence throws when the bounds are out of order or past the text, and the
				// tap is then dropped.
				sequence = sequence.subSequence(selectionStart, selectionEnd);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			// A user whose urid is "0" is not reported.
			if (user != null && (user != null && !"0".equals(user.getUrid()))) {
					listener.setClickableSpan(user, sequence.toString());
			} else if (user == null) {
				// A tap whose selected text is exactly "我" is ignored.
				if (!"我".equals(sequence.toString())) {
					clickedUser = new UserInfoBean();
					if (messageSide == 0) {
						clickedUser.setUid(message.getFid());
						clickedUser.setUname(message.getFrom());
						clickedUser.setUrid(message.getFrid());
					} else if (1 == messageSide) {
						clickedUser.setUid(message.getToid());
						clickedUser.setUname(message.getTo());
						clickedUser.setUrid(message.getTorid());
					}
					if (!"0".equals(clickedUser.getUrid())) {
						 listener.setClickableSpan(clickedUser, sequence.toString());
					}
				}
			}
		}

	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The colour is read from resources on every draw, so a changed colorRes shows at the next
		// redraw.
		ds.setColor(ContextHolder.getContext().getResources().getColor(colorRes));
		ds.setUnderlineText(false);
		// At least two colours are required; with null or a single colour the name is drawn in the
		// plain colour only.
		if (shineColors != null && shineColors.length > 1) {
			// The gradient spans the name's width and slides along it once per SHINE_PERIOD ms.
			float width = ds.measureText(shineText == null ? "" : shineText);
			// Worked example: width 200 px and uptime 12500 ms give 12500 % 2000 = 500, so offset
			// = 200 * 500 / 2000 = 50 px. MIRROR tiling reflects the colours past the gradient's
			// ends, so the sliding band leaves no gap.
			float offset = width * (SystemClock.uptimeMillis() % SHINE_PERIOD) / SHINE_PERIOD;
			ds.setShader(new LinearGradient(offset, 0, offset + width, 0, shineColors, null, Shader.TileMode.MIRROR));
			if (shineView != null && shineView.isAttachedToWindow()) {
				// The redraw calls updateDrawState again, which forms a loop of about 20 frames a
				// second; the loop stops once the view is detached.
				shineView.postInvalidateDelayed(SHINE_FRAME);
			}
		}
	}

	/**
	 * Colourful nickname: the text is drawn with a gradient of the given colours that moves while
	 * the view is shown.
	 */
	public void initShine(String text, int[] colors, TextView view) {
		// shineText is used only to measure the gradient width, and view is used only to schedule
		// redraws.
		this.shineText = text;
		this.shineColors = colors;
		this.shineView = view;
	}
}
