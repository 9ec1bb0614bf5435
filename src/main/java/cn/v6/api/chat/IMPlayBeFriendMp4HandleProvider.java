package cn.v6.api.chat;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter 服务: 创建私信页的 mp4 动画播放器
 */
public interface IMPlayBeFriendMp4HandleProvider extends IProvider {
    IMPlayBeFriendMp4Handle createPlayMp4Handle();
}
