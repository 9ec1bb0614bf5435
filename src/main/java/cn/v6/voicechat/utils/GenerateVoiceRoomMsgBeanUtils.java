/*
 * Builds RoommsgBean chat entries from four kinds of source bean: public chat, welcome, system
 * notification and gift. Each method creates a new RoommsgBean and copies only the fields that
 * source has, leaving the rest unset. Numeric ids and type codes are turned into strings by
 * appending an empty string. The receiver handlers pass each result through VoiceChatStyleUtils
 * before it reaches the callback.
 */
package cn.v6.voicechat.utils;

import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.PublicChatBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.SysNotificationBean;
import cn.v6.garnetro.v6library.bean.WelcomeBean;
import cn.v6.garnetro.v6library.utils.Html2Text;

/**
 *  公聊消息生成实体类工具
 * <p/>
 *
 */
public class GenerateVoiceRoomMsgBeanUtils {
    /**
     * 生成公聊消息bean
     * @param publicChatBean
     * @return
     */
    public static RoommsgBean generateFromPublicChatBean(PublicChatBean publicChatBean){
        RoommsgBean mRoommsgBean = new RoommsgBean();
        // HTML in the chat text is reduced to plain text; a null publicChatBean throws
        // NullPointerException here.
        mRoommsgBean.setContent(Html2Text.Html2Text(publicChatBean.getContent()));
        mRoommsgBean.setFid(publicChatBean.getFid());
        mRoommsgBean.setFrid(publicChatBean.getFrid());
        mRoommsgBean.setFrom(publicChatBean.getFrom());
        mRoommsgBean.setTm(publicChatBean.getTm());
        mRoommsgBean.setTo(publicChatBean.getTo());
        mRoommsgBean.setToid(publicChatBean.getToid());
        mRoommsgBean.setTorid(publicChatBean.getTorid());
        // typeID is stored as text, so a type id of 5 becomes "5".
        mRoommsgBean.setTypeID(publicChatBean.getTypeId() + "");
        mRoommsgBean.setFpriv(publicChatBean.getFpriv() );
        mRoommsgBean.setTpriv(publicChatBean.getTpriv() );
        return mRoommsgBean;
    }


    /**
     * 生成欢迎消息bean
     * @param welcomeBean
     * @return
     */
    public static RoommsgBean generateFromWelcomeBean(WelcomeBean welcomeBean){
        RoommsgBean roommsgBean = new RoommsgBean();
        roommsgBean.setContent(Html2Text.Html2Text(welcomeBean.getMsg()));
        // A welcome entry gets no from id; the alias fills the from name, and rid and sf are
        // copied in place of the to fields.
        roommsgBean.setFrom(welcomeBean.getAlias());
        roommsgBean.setTm(welcomeBean.getTm());
        roommsgBean.setTypeID(welcomeBean.getTypeId()+"");
        roommsgBean.setRid(welcomeBean.getRid());
        roommsgBean.setSf(welcomeBean.getSf());
        return roommsgBean;
    }


    /**
     * 生成广播聊天实体类
     * @param sysNotificationBean
     * @return
     */
    public static RoommsgBean generateFromSysNotificationBean(SysNotificationBean sysNotificationBean){
        RoommsgBean roommsgBean = new RoommsgBean();
        // Unlike the chat and welcome builders, this copies the notification content without
        // Html2Text, so any markup stays in the text.
        roommsgBean.setContent(sysNotificationBean.getContent());
        roommsgBean.setTypeID(sysNotificationBean.getTypeId()+"");
        roommsgBean.setTm(sysNotificationBean.getTm());
        roommsgBean.setRankFlag(sysNotificationBean.isRankFlag());
        roommsgBean.setRank(sysNotificationBean.getRank());
        return roommsgBean;
    }


    /**
     * Builds the chat entry for a gift event from the Gift that VoiceGiftBeanManager filled in.
     * Ids become text through +"", and the Gift object itself is attached with setGiftItemBean.
     */
    public static RoommsgBean generateFromGift(Gift gift){
        RoommsgBean roommsgBean = new RoommsgBean();
        roommsgBean.setFid(gift.getFid()+"");
        roommsgBean.setFrid(gift.getFrid()+"");
        roommsgBean.setFrom(gift.getFrom());
        roommsgBean.setTo(gift.getTo());
        // The gift's trid and tid fill the entry's torid and toid fields respectively.
        roommsgBean.setTorid(gift.getTrid()+"");
        roommsgBean.setToid(gift.getTid()+"");
        roommsgBean.setTm(gift.getTm());
        roommsgBean.setTypeID(gift.getTypeId()+"");
        roommsgBean.setGiftItemBean(gift);
        roommsgBean.setFpriv(gift.getFpriv() );
        roommsgBean.setTpriv(gift.getTpriv() );
        return roommsgBean;
    }
}
