package io.rong.callkit;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;

/**
 * Stand-in for RongCloud CallKit's video-call plugin, written for this program: the input bar
 * entry that opens the video call screen (io.rong.intent.action.voip.SINGLEVIDEO).
 */
public class VideoPlugin extends AudioPlugin {

    public VideoPlugin(boolean isSupportingMultiCall) {
        super(isSupportingMultiCall);
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ic_video);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_voip_video);
    }

    @Override
    public void startCall(Fragment currentFragment, RongExtension extension, int price, boolean isGuard) {
        currentFragment.startActivity(callIntent(currentFragment.requireContext(), ACTION_SINGLE_VIDEO, extension, price, isGuard));
    }
}
