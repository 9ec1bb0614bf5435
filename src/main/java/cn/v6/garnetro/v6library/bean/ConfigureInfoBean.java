package cn.v6.garnetro.v6library.bean;

/**
 * 启动时获取的全局配置
 */
public class ConfigureInfoBean {

    private HallBottomConfigBean androidBottom;
    private String whatcode;
    private String pkH5Switch;
    private String superSeatPop;

    public HallBottomConfigBean getAndroidBottom() {
        return androidBottom;
    }

    public String getWhatcode() {
        return whatcode;
    }

    public String getPkH5Switch() {
        return pkH5Switch;
    }

    public String getSuperSeatPop() {
        return superSeatPop;
    }

    public static class SuperSeatPopConfig {

        private String txt;
        private String showTm;

        public String getTxt() {
            return txt;
        }

        public String getShowTm() {
            return showTm;
        }
    }

    public static class OpSceneBean {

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

    public static class HallBottomConfigBean {

        public String hot;
        public String im;
        public String message;
        public String my;
    }
}
