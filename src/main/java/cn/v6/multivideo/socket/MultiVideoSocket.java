/*
 * Sends the room's video-love and mini-game control commands over the chat socket's TCP pipe. Each
 * public sender builds a command string with MultiVideoSocketUtil, fetches the TcpPipeProxy from
 * the inherited mChatService at call time, and sends the command only when that proxy is non-null.
 * Sending is fire-and-forget: these methods return nothing, and any exception, including one from
 * a null mChatService, is caught and printed. A MultiCallMsgListener is registered through the
 * inherited socket business manager.
 */
package cn.v6.multivideo.socket;

import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.socketcore.TcpPipeProxy;

import com.v6.core.sdk.V6ManyVideoManager;

public class MultiVideoSocket extends ChatMsgSocket {

    /**
     * The callback and both tid strings are passed to ChatMsgSocket unchanged.
     */
    public MultiVideoSocket(ChatMsgSocketCallBack chatMsgSocketCallBack,String smallTid, String largeTid) {
        super(chatMsgSocketCallBack, smallTid, largeTid);
    }

    /**
     * 连麦求爱
     */
    public void requestMultiVideoLove(String anonym) {
        try {
            // The proxy is looked up on every call rather than cached, so each send uses whatever
            // the chat service holds at that moment; when it is null, the command is dropped
            // silently with no retry.
            TcpPipeProxy tcyProxy = mChatService.getTcpPipeProxy();
            // The provider id is read before the null check and turned into a decimal string for
            // the sdkBrand field.
            int sdkBrand = V6ManyVideoManager.getRTCProvider();
            if (tcyProxy != null) {
                tcyProxy.sendCmd(MultiVideoSocketUtil.makeVideoLoveRequestCommand(anonym, String.valueOf(sdkBrand)));
            }
        } catch (Exception e) {
            // Failures are only printed, so callers get no signal that the request was not sent.
            e.printStackTrace();
        }
    }

    /**
     * 匹配用户
     */
    public void requestMultiMatcherUser() {
        try {
            TcpPipeProxy tcyProxy = mChatService.getTcpPipeProxy();
            if (tcyProxy != null) {
                // The matcher command carries no body fields, only its command type.
                tcyProxy.sendCmd(MultiVideoSocketUtil.makeVideoLoveMatcher());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 取消连麦求爱
     */
    public void cancelMultiVideoLoveUser(String tuid) {
        try {
            TcpPipeProxy tcyProxy = mChatService.getTcpPipeProxy();
            if (tcyProxy != null) {
                // A null tuid does not fail; it yields a body without a tuid key, because
                // JSONObject.put removes the mapping for a null value.
                tcyProxy.sendCmd(MultiVideoSocketUtil.makeVideoLoveUserCancelCommand(tuid));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同意连麦求爱
     */
    public void agreeMultiVideoLoveUser(String tuid) {
        try {
            TcpPipeProxy tcyProxy = mChatService.getTcpPipeProxy();
            if (tcyProxy != null) {
                tcyProxy.sendCmd(MultiVideoSocketUtil.makeVideoLoveUserAgreeCommand(tuid));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询连麦求爱
     */
    public void getMultiVideoLoveState() {
        try {
            TcpPipeProxy tcyProxy = mChatService.getTcpPipeProxy();
            if (tcyProxy != null) {
                // State queries send no body, so they need no arguments.
                tcyProxy.sendCmd(MultiVideoSocketUtil.makeVideoLoveStateCommand());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 连麦列表
     */
    public void getMultiVideoLoveList() {
        try {
            TcpPipeProxy tcyProxy = mChatService.getTcpPipeProxy();
            if (tcyProxy != null) {
                tcyProxy.sendCmd(MultiVideoSocketUtil.makeVideoLoveListCommand());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求开始连麦求爱
     */
    public void requestMultiLoveStart() {
        // Delegates with isInvitation "0"; the overload still fills sdkBrand from the current RTC
        // provider.
        requestMultiLoveStart("0");
    }
    /**
     * 请求开始连麦求爱
     */
    public void requestMultiLoveStart(String isInvitation) {
        try {
            TcpPipeProxy tcyProxy = mChatService.getTcpPipeProxy();
            if (tcyProxy != null) {
                // Unlike requestMultiVideoLove, the provider is read inside the null check, so it
                // is queried only when a command will actually go out.
                tcyProxy.sendCmd(MultiVideoSocketUtil.makeVideoLoveStart(isInvitation, String.valueOf(V6ManyVideoManager.getRTCProvider())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * myUid is placed in the command's tuid field, and sound is sent as given under the sound key.
     */
    public void setMultiVideoLoveSound(String myUid, String sound){
        try {
            TcpPipeProxy tcyProxy = mChatService.getTcpPipeProxy();

            if (tcyProxy != null) {
                tcyProxy.sendCmd(MultiVideoSocketUtil.makeVideoLoveSoundCommand(myUid, sound));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 发送视频游戏选择请求(sendRadioGameSocket)
     */
    public void sendRadioGameSocket(String gameName, String method) {
        try {
            TcpPipeProxy tcyProxy = mChatService.getTcpPipeProxy();

            if (tcyProxy != null) {
                // seat and uid are passed as "", so even for method "love" controlVideoGame adds
                // neither key, because TextUtils.isEmpty("") is true.
                tcyProxy.sendCmd(MultiVideoSocketUtil.controlVideoGame(gameName, method, "", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择游戏模式
     *
     * @param game
     * @param mode
     */
    public void selectMultiGameMode(String game, String mode) {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                // The util always sets method to "switch", so only game and mode vary here.
                tcpPipeProxy.sendCmd(MultiVideoSocketUtil.selectMultiGameMode(game, mode));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启游戏轮次
     */
    public void startWordGuessGame(String seat, String word) {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                // Starts a wordGuessingGame round, and seat and word go into the body without any
                // check.
                tcpPipeProxy.sendCmd(MultiVideoSocketUtil.startWordGuessGame(seat, word));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示游戏词条答案
     */
    public void showWordGuessResult() {
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                // Takes no caller input, so the body is always game wordGuessingGame with method
                // answer.
                tcpPipeProxy.sendCmd(MultiVideoSocketUtil.showWordGuessResult());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMultiCallMsgListener(MultiCallMsgListener callMsgListener) {
        // The listener is stored by the inherited mSocketBusinessManager, not by this class; this
        // method has no try/catch, so a null manager throws to the caller.
        mSocketBusinessManager.setMultiCallMsgListener(callMsgListener);
    }

}
