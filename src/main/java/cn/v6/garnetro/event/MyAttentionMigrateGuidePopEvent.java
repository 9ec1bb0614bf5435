package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 我的关注迁移引导弹窗
 */
public class MyAttentionMigrateGuidePopEvent extends BaseEvent {
}
