/*
 * A dropdown option whose three fields are set once in the constructor and only read afterwards;
 * PaySelectAdapter shows content and uses id as the row id.
 */
package cn.v6.garnetro.v6recharge.bean;

/**
 * 卡密充值的一个选项：运营商（id 0 移动，1 联通）或一种充值卡（id 为面额）；content 为显示的文字
 */
public class PaySelectBean {

    private int type;
    private int id;
    private String content;

    public PaySelectBean(int type, int id, String content) {
        this.type = type;
        this.id = id;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
