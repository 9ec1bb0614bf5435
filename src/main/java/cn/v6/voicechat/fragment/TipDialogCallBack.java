/*
 * Answers the profile-completion prompt on the home page: the quick choice saves through the
 * fragment, and the custom choice opens the profile-completion activity.
 */
package cn.v6.voicechat.fragment;

import android.content.Intent;

import cn.v6.voicechat.activity.VoicePerfectDataActivity;
import cn.v6.voicechat.widget.TipDialog;

/**
 * 首页的完善资料提示：用登录账号的昵称和头像直接保存，或者去完善资料页。
 */
final class TipDialogCallBack implements TipDialog.TipDialogListener {

    private final VoiceChatHomeFragment fragment;

    TipDialogCallBack(VoiceChatHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQuickPerfect() {
        fragment.savePerfectData();
    }

    @Override
    public void onCustomPerfect() {
        // Started with a plain startActivity, so no result comes back to the fragment.
        fragment.startActivity(new Intent(fragment.getActivity(), VoicePerfectDataActivity.class));
    }
}
