/*
 * Immutable pair of an int type and a name; type is a plain int, so values outside
 * MoreRadioGameType are not rejected.
 */
package cn.v6.garnetro.bean;

/**
 * 语音房更多面板中的游戏
 */
public class MoreRadioGameItemBean {

    private final int type;
    private final String name;

    public MoreRadioGameItemBean(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
