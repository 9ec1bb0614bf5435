/*
 * A request to switch rooms from inside a room. The constructor fixes rid and uid, which have no
 * setters; the flags and strings around them are set afterwards through setters.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 请求在房间内进入另一个房间: 房间号和主播 uid, 以及是否要先确认、是否是回放
 */
public class ShowEnterRoom implements Serializable {

    private String rid;
    private String uid;
    /**
     * 为 true 时先弹确认框
     */
    private boolean confirm;
    /**
     * Boolean flags default to false, so a request built with only the constructor asks for no
     * confirmation, no replay and no jump from the mic.
     */
    private boolean replay;
    /**
     * 回放的来源
     */
    private String replayFrom;
    private boolean showLastRoomAnchorView;
    /**
     * 进房后要打开的路由
     */
    private String router;

    public ShowEnterRoom(String rid, String uid) {
        this.rid = rid;
        this.uid = uid;
    }

    public String getRid() {
        return rid;
    }

    public String getUid() {
        return uid;
    }

    public boolean isConfirm() {
        return confirm;
    }

    public void setConfirm(boolean confirm) {
        this.confirm = confirm;
    }

    public boolean isReplay() {
        return replay;
    }

    public void setReplay(boolean replay) {
        this.replay = replay;
    }

    public String getReplayFrom() {
        return replayFrom;
    }

    public void setReplayFrom(String replayFrom) {
        this.replayFrom = replayFrom;
    }

    public boolean isShowLastRoomAnchorView() {
        return showLastRoomAnchorView;
    }

    public void setShowLastRoomAnchorView(boolean showLastRoomAnchorView) {
        this.showLastRoomAnchorView = showLastRoomAnchorView;
    }

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    /**
     * 在麦上也能(下麦后)跳到这个房间
     */
    private boolean radioJmp;

    /**
     * Named getRadioJmp rather than isRadioJmp, unlike the other boolean getters in this class.
     */
    public boolean getRadioJmp() {
        return radioJmp;
    }

    public void setRadioJmp(boolean radioJmp) {
        this.radioJmp = radioJmp;
    }
}
