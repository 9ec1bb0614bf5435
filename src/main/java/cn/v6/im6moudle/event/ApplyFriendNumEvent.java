/*
 * Carries a friend-application count, set once in the constructor and read through the public
 * field or the getter.
 */
package cn.v6.im6moudle.event;

/**
 * <p>Title:申请好友的数目 </p>
 *
 */
public class ApplyFriendNumEvent {
    public int applyFriendNum;

    public ApplyFriendNumEvent(int applyFriendNum) {
        this.applyFriendNum = applyFriendNum;
    }

    public int getApplyFriendNum() {
        return applyFriendNum;
    }
}
