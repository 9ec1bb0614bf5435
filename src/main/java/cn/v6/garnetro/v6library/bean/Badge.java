/*
 * Holds one badge entry of the prop configuration, read through getters only; toString prints all
 * five fields for logging.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 勋章(道具)信息: 道具配置中的一项, 图片 pic 的原始宽高 w/h
 */
public class Badge {

    /**
     * 闪星(人气等级)勋章
     */
    public static final String TYPE_FLASH_STAR = "flashStar";

    private String id;
    private String type;
    private String pic;
    /**
     * Width and height of pic at its original size; both stay 0 when never set, so a w/h ratio
     * needs a zero check.
     */
    private int w;
    private int h;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getPic() {
        return pic;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    @Override
    public String toString() {
        return "Badge{id='" + id + "', type='" + type + "', pic='" + pic + "', w=" + w + ", h=" + h + '}';
    }
}
