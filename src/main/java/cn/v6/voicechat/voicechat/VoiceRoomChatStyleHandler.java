/*
 * Chooses how each chat row is drawn: the constructor registers one renderer per chat style code,
 * and processBean hands each message to the renderer for its code.
 */
package cn.v6.voicechat.voicechat;

import cn.v6.garnetro.basechat.ChatStyleHandler;
import cn.v6.garnetro.basechat.MovementChatStyle;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

/**
 * 语音聊天室聊天样式 处理器
 */
public class VoiceRoomChatStyleHandler extends ChatStyleHandler {
    private final VoiceChatAdapter chatAdapter;

    public VoiceRoomChatStyleHandler(VoiceChatAdapter chatAdapter) {
        this.chatAdapter = chatAdapter;
        registerChatStyle(new MovementChatStyle());
        registerChatStyle(1, new VocieWelcomeChatStyle());
        registerChatStyle(3, new VoiceSystemNoticeChatStyle());
        // Keys 1, 2, 3 and 6 match the values VoiceChatStyleUtils sets; the styles with name spans
        // get the adapter as their click listener.
        registerChatStyle(2, new VoicePublicChatStyle(this.chatAdapter.getContext(),this.chatAdapter));
        registerChatStyle(6, new VoiceSendGiftStyle(this.chatAdapter.getContext(),this.chatAdapter));
    }

    @Override
    public void processBean(DraweeTextView convertView, RoommsgBean rb) {
        int chatStyle = rb.getChatStyle();
        // -1 表示没有样式，不处理
        if (chatStyle != -1) {
            handleStyle(chatStyle, rb, convertView);
        }
    }
}
