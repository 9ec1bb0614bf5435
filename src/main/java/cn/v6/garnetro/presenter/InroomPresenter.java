/*
 * Drives entering a room. getNetRoomInfo fetches room data; on success it hands the data to the
 * room page, opens the chat socket, then tells the player to prepare. getRtmp separately fetches
 * the stream server host for the player. Each receiver is optional and registered separately; a
 * null receiver is skipped. Three RoomInfoEngine instances are created on first use and reused, so
 * the common, private and stream requests never share an engine. Of the player methods, only
 * setRtmpURL and playPrepare are called here.
 */
package cn.v6.garnetro.presenter;

import android.net.Uri;

import com.v6.room.bean.WrapRoomInfo;

import cn.v6.garnetro.engine.EngineCallBack;
import cn.v6.garnetro.engine.RoomInfoEngine;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

/**
 * 进房间: 取房间信息交给房间页, 建聊天 socket, 再取拉流服务器交给播放器.
 * 房间页按需注册三种身份 (房间信息、播放器、socket).
 */
public class InroomPresenter {

    /**
     * 房间信息的接收方
     */
    public interface Inroomable {
        void setWrapRoomInfo(WrapRoomInfo wrapRoomInfo);

        /**
         * 私聊数据 ("priv") 只更新用户的隐私状态
         */
        void setPriv(String str);

        /**
         * 网络或解析出错 (HandleErrorUtils 的错误码)
         */
        void error(int error);

        /**
         * 服务端拒绝, eventType 为服务端的 flag
         */
        void handlerError(String eventType, String error);
    }

    /**
     * 房间的播放器
     */
    public interface Playerabel {
        /**
         * 拉流服务器, 主播不在直播时为空串
         */
        void setRtmpURL(String rtmpServerUrl);

        void playPrepare();

        void playStart();

        void playPause();

        void playOver();

        void playing();
    }

    /**
     * 房间的聊天 socket
     */
    public interface Socketable {
        void createSocket(WrapRoomInfo wrapRoomInfo);
    }

    /**
     * Receivers set by the register methods and cleared in onDestroy. Callbacks check them for
     * null, because a reply can arrive after the page has gone.
     */
    private Inroomable inroomable;
    private Playerabel playerabel;
    private Socketable socketable;
    private RoomInfoEngine roomInfoEngine;
    /**
     * Kept apart from roomInfoEngine so a "priv" request reuses its own engine and callback, whose
     * priv flag is fixed when it is built.
     */
    private RoomInfoEngine privEngine;
    private RoomInfoEngine rtmpEngine;

    public void registerInroom(Inroomable inroomable) {
        this.inroomable = inroomable;
    }

    public void registerPlayer(Playerabel playerabel) {
        this.playerabel = playerabel;
    }

    public void registerSocket(Socketable socketable) {
        this.socketable = socketable;
    }

    /**
     * 房间由主播 uid (ruid) 找到
     *
     * @param type "common" 进房间 (公聊数据), "priv" 私聊数据
     */
    public void getNetRoomInfo(String type, String rid, String encpass, String uid, String ruid) {
        // Any type other than "priv" is treated as the common room load.
        final boolean priv = "priv".equals(type);
        // The callback is built only on the first call for each kind and captures priv then, so
        // later calls reuse it unchanged.
        RoomInfoEngine engine = priv ? privEngine : roomInfoEngine;
        if (engine == null) {
            engine = new RoomInfoEngine(new EngineCallBack() {
                @Override
                public void onPrepare() {
                }

                @Override
                public void onLoading(Object object) {
                }

                @Override
                public void onSuccess(Object object) {
                    WrapRoomInfo info = (WrapRoomInfo) object;
                    if (inroomable == null) {
                        return;
                    }
                    // A private-data reply only updates the user's privacy flag; it does not open
                    // the socket or start the player.
                    if (priv) {
                        inroomable.setPriv(info.getIsUserSafe());
                        return;
                    }
                    // Order matters: the page gets the room info first, then the socket is created
                    // from the same info, and only then is the player told to prepare.
                    inroomable.setWrapRoomInfo(info);
                    if (socketable != null) {
                        socketable.createSocket(info);
                    }
                    if (playerabel != null) {
                        playerabel.playPrepare();
                    }
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onFail(Object object) {
                    if (inroomable != null) {
                        // The server's fail object becomes the event type, and it is also embedded
                        // in the message text.
                        inroomable.handlerError(String.valueOf(object), "进入房间失败（" + object + "）");
                    }
                }

                @Override
                public void onError(Object object) {
                    if (inroomable != null) {
                        // Network failures map to NET_ERROR; anything else, including a
                        // non-Throwable object, maps to JSON_ERROR.
                        inroomable.error(object instanceof Throwable && HandleErrorUtils.isNetError((Throwable) object)
                                ? HandleErrorUtils.NET_ERROR : HandleErrorUtils.JSON_ERROR);
                    }
                }
            });
            if (priv) {
                privEngine = engine;
            } else {
                roomInfoEngine = engine;
            }
        }
        // The engine takes uid before encpass, which is a different order from this method's
        // parameters.
        engine.getRoomInfo(type, rid, uid, encpass, ruid);
    }

    /**
     * 取主播当前流的拉流服务器 (地址里的主机), 不在直播时交给播放器空串
     */
    public void getRtmp(String ruid) {
        if (rtmpEngine == null) {
            rtmpEngine = new RoomInfoEngine(new EngineCallBack() {
                @Override
                public void onPrepare() {
                }

                @Override
                public void onLoading(Object object) {
                }

                @Override
                public void onSuccess(Object object) {
                    if (playerabel != null) {
                        String host = Uri.parse(String.valueOf(object)).getHost();
                        playerabel.setRtmpURL(host == null ? "" : host);
                    }
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onFail(Object object) {
                    if (playerabel != null) {
                        // Both failure paths give the player an empty string, the same value used
                        // when the anchor is not live.
                        playerabel.setRtmpURL("");
                    }
                }

                @Override
                public void onError(Object object) {
                    if (playerabel != null) {
                        playerabel.setRtmpURL("");
                    }
                }
            });
        }
        rtmpEngine.getRTMPAddress(ruid);
    }

    /**
     * Stops each engine's task, then drops all three receivers, so any late callback finds null
     * receivers and does nothing.
     */
    public void onDestroy() {
        if (roomInfoEngine != null) {
            roomInfoEngine.destroyTask();
        }
        if (privEngine != null) {
            privEngine.destroyTask();
        }
        if (rtmpEngine != null) {
            rtmpEngine.destroyTask();
        }
        inroomable = null;
        playerabel = null;
        socketable = null;
    }
}
