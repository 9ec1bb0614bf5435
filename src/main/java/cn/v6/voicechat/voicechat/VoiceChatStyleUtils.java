/*
 * Sets the chat style code that VoiceRoomChatStyleHandler dispatches on from the message's numeric
 * type ID, editing the bean in place and returning it.
 */
package cn.v6.voicechat.voicechat;

import cn.v6.garnetro.v6library.bean.RoommsgBean;

public class VoiceChatStyleUtils {
    public static RoommsgBean chatStyleHandle(RoommsgBean roommsgBean){
        // Unlisted IDs leave the style unchanged; a non-numeric ID makes parseInt throw
        // NumberFormatException.
        switch (Integer.parseInt(roommsgBean.getTypeID())) {
            case 101:
                roommsgBean.setChatStyle(2);
                break;
            case 123:
                roommsgBean.setChatStyle(1);
                break;
            case 1022:
                roommsgBean.setChatStyle(3);
                break;
            case 201:
                roommsgBean.setChatStyle(6);
                break;
        }

        return roommsgBean;
    }
}
