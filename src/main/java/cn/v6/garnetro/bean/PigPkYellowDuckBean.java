/*
 * Mutable record of a match's state, title, etm, type and a list of PigPkYellowDuckUser sides,
 * with rid and alias settable too.
 */
package cn.v6.garnetro.bean;

import java.util.List;

/**
 * 猪猪 PK 小黄鸭
 */
public class PigPkYellowDuckBean {

    private String state;
    private String rid;
    private String alias;
    private String title;
    private String etm;
    private String type;
    /**
     * setProp replaces prop wholesale, and getProp returns the same list object, so changes made
     * through getProp affect this bean.
     */
    private List<PigPkYellowDuckUser> prop;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEtm() {
        return etm;
    }

    /**
     * etm is kept as a string; callers parse it themselves.
     */
    public void setEtm(String etm) {
        this.etm = etm;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<PigPkYellowDuckUser> getProp() {
        return prop;
    }

    public void setProp(List<PigPkYellowDuckUser> prop) {
        this.prop = prop;
    }
}
