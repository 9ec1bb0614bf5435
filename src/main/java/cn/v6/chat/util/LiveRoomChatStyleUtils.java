/*
 * Sets two display fields on a room chat message from its type ID string. chatItemViewType picks
 * one of the three list item constants, and chatStyleHandle picks a numeric chat style. Both
 * change the bean they are given and return that same bean. Both return null for a null bean, so
 * callers can chain the calls or ignore the return value.
 */
package cn.v6.chat.util;

import cn.v6.garnetro.v6library.bean.RoommsgBean;

public class LiveRoomChatStyleUtils {

    /**
     * 公聊列表的条目类型（FullScreenChatPage 按它选条目样式）：101 普通公聊、123 进房欢迎各有样式，其余为普通样式
     */
    public static final int ITEM_TYPE_NORMAL = 0;
    public static final int ITEM_TYPE_PUBLIC_CHAT = 6;
    public static final int ITEM_TYPE_WELCOME = 7;

    /**
     * 按消息类型设置公聊列表的条目类型；typeID 不是数字时按普通样式
     */
    public static RoommsgBean chatItemViewType(RoommsgBean bean) {
        if (bean == null) {
            return null;
        }
        String typeId = bean.getTypeID();
        // Calling equals on the literal means a null or non-numeric type ID just falls through to
        // the normal item type instead of throwing.
        if ("101".equals(typeId)) {
            bean.setItemViewType(ITEM_TYPE_PUBLIC_CHAT);
        } else if ("123".equals(typeId)) {
            bean.setItemViewType(ITEM_TYPE_WELCOME);
        } else {
            bean.setItemViewType(ITEM_TYPE_NORMAL);
        }
        return bean;
    }

    // 根据消息类型ID设置聊天样式
    public static RoommsgBean chatStyleHandle(RoommsgBean bean) {
        RoommsgBean resultBean = null;
        if (bean != null) {
            // Unlike chatItemViewType, this parses the ID, so a null or non-numeric type ID throws
            // NumberFormatException before any style is set.
            int typeid = Integer.parseInt(bean.getTypeID());
            switch (typeid) {
                case -2:
                case 102:
                    // For types -2 and 102 the rank flag is checked first: a bean with both rank
                    // and share set gets style 4, not 12.
                    if (bean.isRankFlag()) {
                        bean.setChatStyle(4);
                    } else if (bean.isShare()) {
                        bean.setChatStyle(12);
                    } else {
                        bean.setChatStyle(3);
                    }
                    break;
                case 1722:
                    bean.setChatStyle(14);
                    break;
                case 1304:
                    bean.setChatStyle(8);
                    break;
                case 101:
                    bean.setChatStyle(2);
                    break;
                case 1724:
                    bean.setChatStyle(13);
                    break;
                case 1309:
                    bean.setChatStyle(10);
                    break;
                case 201:
                    // The fid is parsed as a number. 0 gives style 7 and any other value gives
                    // style 6, so "00" also counts as zero. A non-numeric fid throws.
                    if (Integer.parseInt(bean.getFid()) == 0) {
                        bean.setChatStyle(7);
                    } else {
                        bean.setChatStyle(6);
                    }
                    break;
                case 135:
                    bean.setChatStyle(0);
                    break;
                case 116:
                    bean.setChatStyle(11);
                    break;
                case 409:
                    bean.setChatStyle(9);
                    break;
                case 123:
                    bean.setChatStyle(1);
                    break;
                // Type IDs not listed leave whatever chat style the bean already had.
                default:
                    break;
            }
            resultBean = bean;
        }
        return resultBean;
    }

}
