/*
 * Immutable bus event bundling what an IM invite into a voice room carries: the invite id, the
 * message content, the fromIM flag and the target room bean. All four are fixed at construction
 * and none is checked for null. getMSimpleRoomBean keeps the field's m prefix in its name.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

import cn.v6.garnetro.v6library.bean.SimpleRoomBean;

/**
 * 从私信邀请进入语音房并上麦: inviteId 为邀请, fromIM 为是否来自私信
 */
public class RadioIMVoiceRequest extends BaseEvent {

    private final String inviteId;
    private final String content;
    private final boolean fromIM;
    private final SimpleRoomBean mSimpleRoomBean;

    public RadioIMVoiceRequest(String inviteId, String content, boolean fromIM, SimpleRoomBean mSimpleRoomBean) {
        this.inviteId = inviteId;
        this.content = content;
        this.fromIM = fromIM;
        this.mSimpleRoomBean = mSimpleRoomBean;
    }

    public String getInviteId() {
        return inviteId;
    }

    public String getContent() {
        return content;
    }

    public boolean isFromIM() {
        return fromIM;
    }

    public SimpleRoomBean getMSimpleRoomBean() {
        return mSimpleRoomBean;
    }
}
