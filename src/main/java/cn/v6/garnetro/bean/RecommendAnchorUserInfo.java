/*
 * The outer class only hosts the static nested MinivideoBean, which exposes one picurl string.
 */
package cn.v6.garnetro.bean;

/**
 * 推荐主播的用户信息
 */
public class RecommendAnchorUserInfo {

    public static class MinivideoBean {

        private String picurl;

        public String getPicurl() {
            return picurl;
        }
    }
}
