/*
 * Pairs two read-only lists for a room: game holds RoomMoreGameBean entries and yunying holds
 * nested YunYingBean entries. Both are null unless filled from outside.
 */
package cn.v6.garnetro.bean;

import java.util.List;

/**
 * 房间游戏列表
 */
public class GetGameListForRoomBean {

    private List<RoomMoreGameBean> game;
    private List<GetGameListForRoomBean.YunYingBean> yunying;

    public List<RoomMoreGameBean> getGame() {
        return game;
    }

    public List<GetGameListForRoomBean.YunYingBean> getYunying() {
        return yunying;
    }

    /**
     * Static nested class, so it can be created without an outer instance; its seven string fields
     * have getters only.
     */
    public static class YunYingBean {

        private String gid;
        private String apkurl;
        /**
         * gameName is a different field from the name field used by GameCenterBean.
         */
        private String gameName;
        private String desc;
        private String packageName;
        private String classname;
        private String picurl;

        public String getGid() {
            return gid;
        }

        public String getApkurl() {
            return apkurl;
        }

        public String getGameName() {
            return gameName;
        }

        public String getDesc() {
            return desc;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getClassname() {
            return classname;
        }

        public String getPicurl() {
            return picurl;
        }
    }
}
