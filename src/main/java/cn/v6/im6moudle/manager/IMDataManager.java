package cn.v6.im6moudle.manager;

import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

/**
 * 联系人关系(好友、关注、黑名单)刷新后, 重算依赖关系的 IM 数据: 陌生人折叠与各项未读数.
 */
public class IMDataManager {

    private static final IMDataManager INSTANCE = new IMDataManager();

    public static IMDataManager getInstance() {
        return INSTANCE;
    }

    public void initData() {
        RxSchedulersUtil.doOnUiThreadBySubscriber(() -> UnreadCountManager.getInstance().refreshUnReadCount());
    }
}
