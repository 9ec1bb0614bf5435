package cn.v6.multivideo.bean;

import java.io.Serializable;

/**
 * The answer of videoLove-events-square-invitationStatus.php: whether the user's invitation to
 * their room is still out on the square ("1") or a new one may be sent ("0"), and the seconds
 * until it runs out.
 */
public class MultiInviteStateBean implements Serializable {

    private String status;
    private String leftTime;

    public String getStatus() {
        return status;
    }

    public String getLeftTime() {
        return leftTime;
    }
}
