package cn.v6.api.room;

import cn.v6.api.base.BaseService;

/**
 * <p>房间播放关注lottie动画的服务</p>
 */
public interface RoomPlayAttentionLottieSerivce<T> extends BaseService {
    /**
     * 播放关注动画
     * @param roomPlayAttentionAanimBean 动画数据
     */
    void playAnimation(T roomPlayAttentionAanimBean);
}
