/*
 * One progress step of a refund or appeal, with every value kept as text. The class has only
 * getters, so its fields can be filled only reflectively, as a JSON parser does. They stay null
 * for any key the response leaves out.
 */
package cn.v6.voicechat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单退款、申诉进度里的一步（yl-profile-appeal_detail.php）：类型（0 退款、1 申诉）、第几步、
 * 结果（1 为拒绝）、发起人昵称、时间（秒）、理由和最多三张凭证图。
 */
public class ProfileAppealDetailBean implements Serializable {
    private String type;
    private String step;
    private String status;
    private String alias;
    private String tm;
    private String intro;
    private List<String> mem;

    public String getType() {
        return type;
    }

    public String getStep() {
        return step;
    }

    public String getStatus() {
        return status;
    }

    public String getAlias() {
        return alias;
    }

    public String getTm() {
        return tm;
    }

    public String getIntro() {
        return intro;
    }

    public List<String> getMem() {
        return mem;
    }
}
