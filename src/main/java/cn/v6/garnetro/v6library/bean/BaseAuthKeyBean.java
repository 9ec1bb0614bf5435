/*
 * Holds a user's permissions in one room; call analyze() after the fields are filled, because
 * userIdentity and radioCompere are derived there and read as defaults until then.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * 进房后 socket 下发的用户在本房间的权限(typeID 404): authKey 为发言等操作要带的 key,
 * utype 为用户在房间的身份(9 为房主, 3 为管理员)
 */
public class BaseAuthKeyBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 房主的身份值
     */
    public static final int UTYPE_OWNER = 9;

    private String authKey;
    private int utype;
    private int userIdentity;
    private boolean radioCompere;
    /**
     * 用户在本房间的发言状态
     */
    private int speakState;

    /**
     * 由下发的身份得出用户身份与是否为语音房主持(房主)
     */
    public void analyze() {
        // A userIdentity of 0 means none was sent, so utype is used instead: utype 3 with
        // userIdentity 0 gives 3.
        if (userIdentity == 0) {
            userIdentity = utype;
        }
        // Uses the resolved identity, so utype 9 with userIdentity 3 gives false.
        radioCompere = userIdentity == UTYPE_OWNER;
    }

    public String getAuthKey() {
        return authKey;
    }

    public int getUtype() {
        return utype;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public int getSpeakState() {
        return speakState;
    }

    public boolean isRadioCompere() {
        return radioCompere;
    }
}
