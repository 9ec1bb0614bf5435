/*
 * Video-call plugin built on VideoPlugin that runs the same network and resource checks as the
 * voice plugin. It then shows a VideoInitDialog for the conversation target, and on the dialog's
 * callback it calls the inherited startCall with the coin value and guard flag.
 */
package cn.v6.im6moudle.extensionMoudle;

import androidx.fragment.app.Fragment;

import cn.v6.im6moudle.bean.VoiceInfoBean;
import cn.v6.im6moudle.dialog.VideoInitDialog;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.NetWorkUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import io.rong.callkit.RongSoManager;
import io.rong.callkit.VideoPlugin;
import io.rong.imkit.RongExtension;

/**
 * Describe: 聊天界面——视频通话
 */

public class IMVideoCallPlugin extends VideoPlugin {

    public IMVideoCallPlugin(boolean isSupportingMultiCall) {
        super(isSupportingMultiCall);
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtils.showToast("网络未连接");
            return;
        }
        // When the resources are not loaded, a download starts and the click ends, so the user
        // must tap again.
        if (!RongSoManager.getInstance().isLoaded()) {
            ToastUtils.showToast("资源加载中 请稍后再试");
            RongSoManager.getInstance().downLoadSo();
            return;
        }

        // No permission request or fragment check comes before the dialog here. The click goes
        // straight to tracking and then to the dialog.
        StatiscProxy.setEventTrackOfClickEvent("video_im_launch");
        VideoInitDialog videoInitDialog = (VideoInitDialog) VideoInitDialog.newInstance(extension.getTargetId(), "");
        videoInitDialog.show(currentFragment.getChildFragmentManager(), videoInitDialog.getTag());
        // The callback reuses VoiceInfoBean. Only its voiceCoin6 and guard values reach startCall.
        videoInitDialog.setCallListener(voiceInfoBean -> startVideoCall(currentFragment, extension, voiceInfoBean));


    }

    private void startVideoCall(Fragment currentFragment, RongExtension extension, VoiceInfoBean voiceInfoBean) {
        startCall(currentFragment, extension, voiceInfoBean.getVoiceCoin6(), voiceInfoBean.isGuard());
    }

}
