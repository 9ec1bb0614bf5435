package io.rong.callkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * Stand-in for RongCloud CallKit's voice-call plugin, written for this program: the input bar
 * entry that opens the voice call screen (io.rong.intent.action.voip.SINGLEAUDIO) for the
 * conversation's user.
 */
public class AudioPlugin implements IPluginModule {

    static final String ACTION_SINGLE_AUDIO = "io.rong.intent.action.voip.SINGLEAUDIO";
    static final String ACTION_SINGLE_VIDEO = "io.rong.intent.action.voip.SINGLEVIDEO";

    protected final boolean isSupportingMultiCall;

    public AudioPlugin(boolean isSupportingMultiCall) {
        this.isSupportingMultiCall = isSupportingMultiCall;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ic_phone);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_voip_audio);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        startCall(currentFragment, extension, 0, false);
    }

    /**
     * Opens the call screen; a guarded user is charged nothing, anyone else the price.
     */
    public void startCall(Fragment currentFragment, RongExtension extension, int price, boolean isGuard) {
        currentFragment.startActivity(callIntent(currentFragment.requireContext(), ACTION_SINGLE_AUDIO, extension, price, isGuard));
    }

    static Intent callIntent(Context context, String action, RongExtension extension, int price, boolean isGuard) {
        Intent intent = new Intent(action);
        intent.putExtra("conversationType", extension.getConversationType().getName());
        intent.putExtra("targetId", extension.getTargetId());
        intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.name());
        intent.putExtra(CallExtras.GUARD, 0);
        intent.putExtra(CallExtras.PRICE, isGuard ? 0 : price);
        intent.setPackage(context.getPackageName());
        return intent;
    }

    /**
     * The call screen returns nothing to the plugin.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
