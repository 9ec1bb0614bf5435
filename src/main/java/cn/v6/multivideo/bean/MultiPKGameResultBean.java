/*
 * Read-only holder: no field has a setter, so values come only from deserialization. Callers walk
 * getContent() then getMvp() and must null-check each step.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 房间团战PK的结果: content.mvp 为本场 MVP (第一位显示在 MultiPKMVPDialog 上), 各有头像、昵称与送出的钻
 */
public class MultiPKGameResultBean implements Serializable {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {
        private List<MvpBean> mvp;

        public List<MvpBean> getMvp() {
            return mvp;
        }
    }

    public static class MvpBean implements Serializable {
        private String picuser;
        private String alias;
        /**
         * The coin amount is a string, so parse it before any arithmetic or numeric comparison.
         */
        private String coin;

        public String getPicuser() {
            return picuser;
        }

        public String getAlias() {
            return alias;
        }

        public String getCoin() {
            return coin;
        }
    }
}
