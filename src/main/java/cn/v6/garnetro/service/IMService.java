package cn.v6.garnetro.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import cn.v6.garnetro.db.IM.IMUnreadDbTool;
import cn.v6.garnetro.socket.IM.IMListener;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 大厅绑定的私信服务：在登录用户的 IM 连接上挂一个监听，记下每位好友发来的未读条数（IMUnreadDbTool），
 * 大厅回到前台时清掉（HallActivity.clearUnreadAndNotification）
 */
public class IMService extends Service {

    public class IMServiceBinder extends Binder {
        public IMService getService() {
            return IMService.this;
        }
    }

    private final IBinder binder = new IMServiceBinder();

    private final IMListener listener = new IMListener() {
        @Override
        public void onContentReceive(int typeId, long fromId, String t, String reserve) {
            if (fromId <= 0) {
                return;
            }
            String uid = String.valueOf(fromId);
            if (IMUnreadDbTool.quaryUnreadMsgNum(IMService.this, uid) == -1) {
                IMUnreadDbTool.insert(IMService.this, uid);
            } else {
                IMUnreadDbTool.updateMsgNum(IMService.this, uid);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 登录用户的连接挂上服务的监听；未登录时不连接
     */
    public void registIMListener() {
        UserBean user = UserInfoUtils.getUserBean();
        if (user == null) {
            return;
        }
        try {
            IMMsgSocket.createInstance(user.getId(), Provider.readEncpass()).setImListener(listener);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        IMMsgSocket.removeImListener(listener);
        super.onDestroy();
    }
}
