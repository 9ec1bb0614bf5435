/*
 * Integer codes shared by the session classes. They cover negative values raised by
 * SessionControl's own checks, the play role passed to playStream, the login success value, and
 * the login-state enum that AudioRoomControl steps through.
 */
package com.zego.audioroom.session;

/**
 * 错误码
 *
 */
public class SessionCode {
    /**
     * Compared in AudioRoomControl.onError to choose the serious-error path.
     */
    public static final int CODE_ZEGO_ONKICKOUT = 0x01000003;

    /**错误拦截**/
    public static final int CODE_STATE_ERROR = -40001;

    /**错误拦截**/
    public static final int CODE_ROOMID_NULL = -40002;

    /**错误回显**/
    public static final int CODE_LOGIN_ROOM_ERROR = -40003;
    /**错误回显**/
    public static final int CODE_PLAY_STREAMURL_ERROR = -40004;
    /**错误回显**/
    public static final int CODE_PUBLIST_STREAMURL_ERROR = -40005;

    public static final int CODE_PLAY_AUDIENCE = 0;
    public static final int CODE_PLAY_ANCHOR = 1;

    /**
     * 登陆状态成功
     */
    public static final int CODE_LOGIN_SUCCESS = 0;

    /**
     * 登陆状态
     */
    enum ZEGO_STATE_LOGIN{
        /**
         * Set by AudioRoomControl.destroy after logging out.
         */
        CODE_LOGIN_START,
        /**
         * Set whenever a login is requested; publish and play requests are queued while it holds.
         */
        CODE_LOGIN_IN,
        /**
         * Set by a failed login callback; the next publish or play request logs in again.
         */
        CODE_LOGIN_FAIL,
        CODE_LOGIN_SUCCESS,
        CODE_LOGIN_END,
    }
}
