package cn.v6.sixroom.lotterygame.bean;

import java.io.Serializable;

/**
 * 主播的一个群: 群 id, 群名, 当前用户是否已在群内 (isIn 为 "1")
 */
public class GroupCallGroupBean implements Serializable {
    public String gid;
    public String alias;
    public String isIn;

    public boolean isInGroup() {
        return "1".equals(isIn);
    }
}
