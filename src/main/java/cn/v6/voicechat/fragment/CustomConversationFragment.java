/*
 * Blocks the Rong IM voice-input toggle while ConversationActivity's static sLockVoice flag is
 * set, and shows the mic_open string as a toast instead.
 */
package cn.v6.voicechat.fragment;

import android.view.MotionEvent;
import android.view.View;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.activity.ConversationActivity;

import io.rong.imkit.fragment.ConversationFragment;

/**
 *
 * 自定义融云的ConversationFragment
 */
public class CustomConversationFragment extends ConversationFragment {

	@Override
	public void onVoiceInputToggleTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN is swallowed; while locked, later move and up events of the same touch
		// still reach the base handler.
		if (ConversationActivity.sLockVoice && event.getAction() == MotionEvent.ACTION_DOWN) {
			ToastUtils.showToast(ContextHolder.getContext().getString(R.string.mic_open));
		} else {
			super.onVoiceInputToggleTouch(v, event);
		}
	}
}
