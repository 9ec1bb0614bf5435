/*
 * Declares an ARouter provider whose subscribe method takes a Fragment and returns an
 * INoticePermissionEvent for it.
 */
package cn.v6.api.notice;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface NoticePermissionEventService extends IProvider {

    INoticePermissionEvent subscribe(Fragment fragment);

}
