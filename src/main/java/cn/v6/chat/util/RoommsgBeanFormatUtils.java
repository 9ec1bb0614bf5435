/*
 * Static converters that build a new RoommsgBean from a socket public chat bean or a gift bean,
 * copying the sender, receiver, time and type fields. Each converter fills content its own way.
 */
package cn.v6.chat.util;

import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.GiftBean;
import cn.v6.garnetro.v6library.bean.PublicChatBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;

/**
 * 把聊天 socket 收到的各类消息转成公聊列表的一条 RoommsgBean
 */
public class RoommsgBeanFormatUtils {

    private RoommsgBeanFormatUtils() {
    }

    /**
     * 公聊（101）：发送人、接收人和内容原样带过来
     */
    public static RoommsgBean formatFromPublicChatBean(PublicChatBean publicChatBean) {
        RoommsgBean roommsgBean = new RoommsgBean();
        // Every field is copied as received, with no null checks or conversion.
        roommsgBean.setTypeID(publicChatBean.getTypeId());
        roommsgBean.setFid(publicChatBean.getFid());
        roommsgBean.setFrid(publicChatBean.getFrid());
        roommsgBean.setFrom(publicChatBean.getFrom());
        roommsgBean.setFpriv(publicChatBean.getFpriv());
        roommsgBean.setToid(publicChatBean.getToid());
        roommsgBean.setTorid(publicChatBean.getTorid());
        roommsgBean.setTo(publicChatBean.getTo());
        roommsgBean.setTpriv(publicChatBean.getTpriv());
        roommsgBean.setTm(publicChatBean.getTm());
        roommsgBean.setContent(publicChatBean.getContent());
        return roommsgBean;
    }

    /**
     * 礼物（201）：送礼人、收礼人和礼物；内容为“送给 收礼人 礼物名 x 个数”
     */
    public static RoommsgBean formatFromGift(GiftBean giftBean, Gift gift) {
        RoommsgBean roommsgBean = new RoommsgBean();
        // The gift bean's values are turned into strings with String.valueOf before they are
        // stored. Unlike the public chat path, no privilege fields are set.
        roommsgBean.setTypeID(String.valueOf(giftBean.getTypeId()));
        roommsgBean.setFid(String.valueOf(giftBean.getFid()));
        roommsgBean.setFrid(String.valueOf(giftBean.getFrid()));
        roommsgBean.setFrom(giftBean.getFrom());
        roommsgBean.setToid(String.valueOf(giftBean.getTid()));
        roommsgBean.setTorid(String.valueOf(giftBean.getTrid()));
        roommsgBean.setTo(giftBean.getTo());
        roommsgBean.setTm(String.valueOf(giftBean.getTm()));
        roommsgBean.setGiftItemBean(gift);
        // A null title or receiver becomes an empty string. Example: receiver "Bob", title "Rose"
        // and num 3 give "送给 Bob Rose x 3". gift must be non-null.
        String title = gift.getTitle() == null ? "" : gift.getTitle();
        roommsgBean.setContent("送给 " + (giftBean.getTo() == null ? "" : giftBean.getTo()) + " " + title + " x " + giftBean.getNum());
        return roommsgBean;
    }
}
