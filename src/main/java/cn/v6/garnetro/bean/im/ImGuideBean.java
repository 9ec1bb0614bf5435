package cn.v6.garnetro.bean.im;

/**
 * 私信引导
 */
public class ImGuideBean {
}
