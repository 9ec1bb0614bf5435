/*
 * One gift-panel tab that groups gifts under an id and a title. price is a long, so it defaults to
 * 0 when absent and can hold values beyond int range. giftInfo is null until set. The class is
 * Serializable, but serializing it with a non-null giftInfo also requires the list and each Gift
 * to be serializable.
 */
package cn.v6.voicechat.bean;

import cn.v6.garnetro.v6library.bean.Gift;

import java.io.Serializable;
import java.util.List;

/**
 * 公会房间礼物面板的一页：类型 id、标题、价格说明与这一类的礼物。
 */
public class VoiceGiftType implements Serializable {
    private String id;
    private String title;
    private long price;
    private List<Gift> giftInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public List<Gift> getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(List<Gift> giftInfo) {
        this.giftInfo = giftInfo;
    }
}
