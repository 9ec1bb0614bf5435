/*
 * ARouter-registered service. subscribe hands each fragment to
 * NoticePermissionEventAutoProcessor.subscribe, which builds a new processor per call, and init
 * does nothing.
 */
package cn.v6.garnetro.manager;

import android.content.Context;

import androidx.fragment.app.Fragment;

import cn.v6.api.notice.INoticePermissionEvent;
import cn.v6.api.notice.NoticePermissionEventService;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 通知权限事件服务实现类
 */
@Route(path = "/sixroom/notice_permission_event_service")
public class NoticePermissionEventServiceImpl implements NoticePermissionEventService {

    @Override
    public INoticePermissionEvent subscribe(Fragment fragment) {
        return NoticePermissionEventAutoProcessor.subscribe(fragment);
    }

    @Override
    public void init(Context context) {
    }

}
