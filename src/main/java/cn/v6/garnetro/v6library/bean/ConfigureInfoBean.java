/*
 * Groups global settings: hall bottom settings, an operations scene, privacy policy data, a member
 * page address, several switches, the super seat popup and the new-user guide. Each part is a
 * nested object or a string exposed by getters only, and nothing here sets them, so absent parts
 * stay null and callers must check a part before reading its nested fields. Switches such as
 * voiceSwitch and pkH5Switch are strings compared by text, not booleans.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * 启动时获取的全局配置
 */
public class ConfigureInfoBean {

    private HallBottomConfigBean androidBottom;
    /**
     * 运营场景：启动后进房间或打开活动页
     */
    private OpSceneBean opScene;
    /**
     * 当前的隐私政策版本和更新说明
     */
    private PrivacyDataBean privacyPolicy;
    /**
     * 特权中心会员页的地址
     */
    private String memberCenter;

    public String getMemberCenter() {
        return memberCenter;
    }

    /**
     * 大厅热门页的语音推荐开关，"1" 为打开
     */
    private String voiceSwitch;

    public OpSceneBean getOpScene() {
        return opScene;
    }

    public PrivacyDataBean getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getVoiceSwitch() {
        return voiceSwitch;
    }
    private String whatcode;
    private String pkH5Switch;
    private SuperSeatPopConfig superSeatPop;
    private NewUserGuide newUserGuide;

    public HallBottomConfigBean getAndroidBottom() {
        return androidBottom;
    }

    public String getWhatcode() {
        return whatcode;
    }

    public String getPkH5Switch() {
        return pkH5Switch;
    }

    public SuperSeatPopConfig getSuperSeatPop() {
        return superSeatPop;
    }

    public NewUserGuide getNewUserGuide() {
        return newUserGuide;
    }

    /**
     * Super seat popup settings; popTm, showTm and txt are all strings, so any timing must be
     * parsed by whoever reads them.
     */
    public static class SuperSeatPopConfig {

        private String popTm;
        private String txt;
        private String showTm;

        public String getTxt() {
            return txt;
        }

        public String getShowTm() {
            return showTm;
        }

        public String getPopTm() {
            return popTm;
        }
    }

    public static class OpSceneBean {

        /**
         * action is an int that reads 0 when not sent; info holds the room (uid, rid) or page
         * (title, url) data for that action.
         */
        private int action;
        private InfoBean info;

        public int getAction() {
            return action;
        }

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {

            private String uid;
            private String rid;
            private String title;
            private String url;

            public String getUid() {
                return uid;
            }

            public String getRid() {
                return rid;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }
    }

    /**
     * Unlike the other nested types its fields are public and have no getters, so hot, im, message
     * and my are read directly.
     */
    public static class HallBottomConfigBean {

        public String hot;
        public String im;
        public String message;
        public String my;
    }

    /**
     * 新用户引导: dyGuide 为大厅停留一段时间后弹出的动态引导(封面 pic 与视频 video_url)
     */
    public static class NewUserGuide implements Serializable {

        private DyGuide dyGuide;

        public DyGuide getDyGuide() {
            return dyGuide;
        }
    }

    /**
     * Declared beside NewUserGuide rather than inside it; both implement Serializable, so a guide
     * with its dyGuide can be serialized as one object.
     */
    public static class DyGuide implements Serializable {

        private String pic;
        private String video_url;

        public String getPic() {
            return pic;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
