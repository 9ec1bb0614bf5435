/*
 * Opens links tapped in IM text messages in the voice-chat web page, using the clicked view's
 * context.
 */
package cn.v6.voicechat.rongcloud.provider;

import android.view.View;

import cn.v6.voicechat.activity.VoiceWebActivity;

import io.rong.imkit.widget.ILinkClickListener;

/**
 * 文字消息里的链接：在语聊的网页页打开。
 */
final class LinkClickListener implements ILinkClickListener {

    private final MyTextMsgProvider provider;
    private final View view;

    LinkClickListener(MyTextMsgProvider provider, View view) {
        this.provider = provider;
        this.view = view;
    }

    @Override
    public boolean onLinkClick(String link) {
        // Passes an empty title; only the link decides what is shown.
        VoiceWebActivity.startVoiceWebActivity(view.getContext(), "", link);
        // True tells the kit the link is consumed, so its own link handling is skipped.
        return true;
    }
}
