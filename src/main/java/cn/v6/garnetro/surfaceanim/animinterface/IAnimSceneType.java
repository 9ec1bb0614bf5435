package cn.v6.garnetro.surfaceanim.animinterface;

/**
 * 场景类型，资源管理按它分组缓存图片
 */
public interface IAnimSceneType {
}
