/*
 * Read-only num and title strings; nothing in the class assigns either field.
 */
package cn.v6.garnetro.bean;

/**
 * 游戏奖品
 */
public class GameAwardBean {

    private String num;
    private String title;

    public String getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }
}
