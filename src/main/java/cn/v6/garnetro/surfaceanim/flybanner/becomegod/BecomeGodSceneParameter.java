package cn.v6.garnetro.surfaceanim.flybanner.becomegod;

import cn.v6.garnetro.surfaceanim.flybanner.advanced.AdvancedSceneParameter;

/**
 * 成神横幅的场景参数: 与成为大神的横幅相同 (文字、背景图、点击去的房间或链接)
 */
@Deprecated
public class BecomeGodSceneParameter extends AdvancedSceneParameter {
}
