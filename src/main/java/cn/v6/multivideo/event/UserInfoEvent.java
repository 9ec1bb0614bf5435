/*
 * Mutable user-id holder; unlike the other events here, it does not extend BaseEvent.
 */
package cn.v6.multivideo.event;

public class UserInfoEvent {
    public String uid;

    public UserInfoEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
