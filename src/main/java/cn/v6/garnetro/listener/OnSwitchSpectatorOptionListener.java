/*
 * A single method receives the index of the tapped option.
 */
package cn.v6.garnetro.listener;

/**
 * 观众页底部的选项: 0 在全部观众和房管列表间切换, 其他收起选项条
 */
public interface OnSwitchSpectatorOptionListener {

    void onSwitchOption(int position);
}
