/*
 * Keeps group profiles in memory, keyed by gid, and copies each stored profile into the RongIM
 * group info cache so conversation lists can show the group's name and avatar. updateGroupInfo is
 * the only write path. refreshGroupInfoList replaces the map by clearing it and passing each entry
 * through updateGroupInfo.
 */
package cn.v6.im6moudle.manger;

import cn.v6.garnetro.v6library.bean.GroupInfoBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 已知的群资料(我的群列表与打开过的群), 并把群名与群头像交给 IM 会话列表显示.
 */
public class GroupInfoManger {

    private static final GroupInfoManger INSTANCE = new GroupInfoManger();

    /**
     * A concurrent map lets reads and writes from different threads go ahead without extra
     * locking. Keys are never empty, because updateGroupInfo rejects empty gids.
     */
    private final Map<String, GroupInfoBean> groups = new ConcurrentHashMap<>();

    public static GroupInfoManger getInstance() {
        return INSTANCE;
    }

    public GroupInfoBean getGroupInfo(String gid) {
        return gid == null ? null : groups.get(gid);
    }

    /**
     * Null beans and empty gids are dropped without notice. An empty picture string is passed to
     * RongIM as a null Uri, not as an empty Uri.
     */
    public void updateGroupInfo(GroupInfoBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getGid())) {
            return;
        }
        groups.put(bean.getGid(), bean);
        RongIM.getInstance().refreshGroupInfoCache(new Group(bean.getGid(), bean.getGName(),
                TextUtils.isEmpty(bean.getGPic()) ? null : Uri.parse(bean.getGPic())));
    }

    /**
     * groupMap must not be null. Between clear() and the end of the loop, getGroupInfo can return
     * null for a group that is about to be added back. Only the local map is cleared; entries
     * already pushed into the RongIM cache stay there.
     */
    public void refreshGroupInfoList(Map<String, GroupInfoBean> groupMap) {
        groups.clear();
        for (GroupInfoBean bean : groupMap.values()) {
            updateGroupInfo(bean);
        }
    }
}
