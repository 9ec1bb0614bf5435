/*
 * A clickable, underline-free span over a user name that, when tapped, builds a VoiceMainPageBean
 * from the message's sender or receiver and hands it to a ClickableSpanListener.
 */
package cn.v6.voicechat.voicechat;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.VoiceMainPageBean;

/**
 * 语音聊天室点击spanString的处理方式
 */
public class VoiceNolineClickSpan extends ClickableSpan {

    private final int type;//0:from   1:to
    private final ClickableSpanListener listener;
    private final RoommsgBean message;
    private int linkColor = ContextHolder.getContext().getResources().getColor(R.color.voice_public_chat_default_color);

    public VoiceNolineClickSpan(RoommsgBean message, int linkColor, int type, ClickableSpanListener listener) {
        this.message = message;
        this.linkColor = linkColor;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        VoiceMainPageBean bean = new VoiceMainPageBean();
        // Type 0 reads the sender fields and type 1 the receiver fields; any other type still
        // sends a bean, with neither set.
        if (type == 0) {
            bean.setUid(message.getFid());
            bean.setPriv(message.getFpriv());
        } else if (1 == type) {
            bean.setUid(message.getToid());
            bean.setPriv(message.getTpriv());
        }
        listener.onClickableSpan(bean);
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the default link look with the given colour and no underline.
        ds.setColor(linkColor);
        ds.setUnderlineText(false);
    }

}
