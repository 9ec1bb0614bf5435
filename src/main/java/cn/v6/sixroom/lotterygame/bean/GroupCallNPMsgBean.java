package cn.v6.sixroom.lotterygame.bean;

import com.common.bus.BaseMsg;

import java.io.Serializable;

/**
 * socket 群呼: 主播发起群呼时, 不在该群的用户收到的提示 (content 为 GroupCallNoPermissionBean)
 */
public class GroupCallNPMsgBean extends BaseMsg {

    public GroupCallNoPermissionBean content;

    public GroupCallNoPermissionBean getContent() {
        return content;
    }

    /**
     * 不在群内的提示: 群 id, 群名, 提示信息
     */
    public static class GroupCallNoPermissionBean implements Serializable {
        public String gid;
        public String groupAlias;
        public String msg;
    }
}
