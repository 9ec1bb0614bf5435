package cn.v6.garnetro.bean;

/**
 * 主播提示
 */
public class AnchorPrompt {
}
