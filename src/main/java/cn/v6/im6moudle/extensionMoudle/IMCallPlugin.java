/*
 * Voice-call plugin built on AudioPlugin that puts three checks before any call. A click checks
 * the network, then that RongSoManager has loaded its resources, then read-phone permission. When
 * permission is granted, a VoiceInitDialog opens for the conversation target, and its callback
 * passes the coin value and guard flag into the inherited startCall.
 */
package cn.v6.im6moudle.extensionMoudle;

import androidx.fragment.app.Fragment;

import cn.v6.im6moudle.bean.VoiceInfoBean;
import cn.v6.im6moudle.dialog.VoiceInitDialog;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.NetWorkUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import io.rong.callkit.AudioPlugin;
import io.rong.callkit.RongSoManager;
import io.rong.imkit.RongExtension;

/**
 * <p>Title:IMCallPlugin</p>
 * <p>Description:通话的插件</p>
 *
 */
public class IMCallPlugin extends AudioPlugin {

    public IMCallPlugin(boolean isSupportingMultiCall) {
        super(isSupportingMultiCall);
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtils.showToast("网络未连接");
            return;
        }
        // When the resources are not loaded, a download starts and the click ends. Nothing retries
        // the call, so the user must tap again later.
        if (!RongSoManager.getInstance().isLoaded()) {
            ToastUtils.showToast("资源加载中 请稍后再试");
            RongSoManager.getInstance().downLoadSo();
            return;
        }
        // Without a fragment and an attached activity the click does nothing. A denied permission
        // also ends the flow silently.
        if (currentFragment != null && currentFragment.getActivity() != null) {
            PermissionManager.checkReadPhonePermission(currentFragment.getActivity(), new PermissionManager.PermissionListener() {
                @Override
                public void onGranted() {
                    StatiscProxy.setEventTrackOfClickEvent("voice_im_launch");
                    VoiceInitDialog voiceInitDialog = (VoiceInitDialog) VoiceInitDialog.newInstance(extension.getTargetId(), "");
                    voiceInitDialog.show(currentFragment.getChildFragmentManager(), voiceInitDialog.getTag());
                    // The listener is attached after show. When the dialog reports a
                    // VoiceInfoBean, its coin value and guard flag go to startVoiceCall.
                    voiceInitDialog.setCallListener(voiceInfoBean -> startVoiceCall(currentFragment, extension, voiceInfoBean));
                }

                @Override
                public void onDenied() {

                }
            });
        }
    }

    private void startVoiceCall(Fragment currentFragment, RongExtension extension, VoiceInfoBean voiceInfoBean) {
        startCallFromPlugin(this, currentFragment, extension, voiceInfoBean.getVoiceCoin6(), voiceInfoBean.isGuard());
    }

    /**
     * Static wrapper that calls startCall on the given plugin with the same arguments.
     * startVoiceCall routes through it.
     */
    public static void startCallFromPlugin(IMCallPlugin audioPlugin, Fragment currentFragment, RongExtension extension, int voiceCoin6, boolean isGuard) {
        audioPlugin.startCall(currentFragment, extension, voiceCoin6, isGuard);
    }

}
