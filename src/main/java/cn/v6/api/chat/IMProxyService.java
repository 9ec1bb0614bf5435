package cn.v6.api.chat;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter 服务: 私信模块对外的操作
 */
public interface IMProxyService extends IProvider {

    /**
     * 把直播间分享给私信好友
     */
    void shareToSixRoomOfIM(Activity activity, String alias, String rid, String uid, String avatar);
}
