package cn.v6.garnetro.service;

import cn.v6.garnetro.v6library.provider.Provider;

import java.util.TimerTask;

/**
 * 推送服务的定时任务(每 20 分钟): 登录时向服务端报告本机(uuid)仍在接收推送
 */
final class ServiceHeartbeatTimerTask extends TimerTask {

    private final AlertService service;

    ServiceHeartbeatTimerTask(AlertService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.isLoggedIn()) {
            service.serviceFlag++;
            service.locationUploadEngine.uploadLocation(service.uuid, Provider.readEncpass(service),
                    Provider.readId(service));
        }
    }
}
