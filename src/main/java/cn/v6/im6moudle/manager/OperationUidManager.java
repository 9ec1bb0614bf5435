package cn.v6.im6moudle.manager;

import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 选人页(建群、邀请、设管理员)里已选的用户, 按选择顺序; getSelectUid 以逗号连起交给接口.
 */
public class OperationUidManager {

    private static final OperationUidManager INSTANCE = new OperationUidManager();

    private final Set<String> selected = new LinkedHashSet<>();

    public static OperationUidManager getInstance() {
        return INSTANCE;
    }

    /**
     * 进入选人页时清空
     */
    public synchronized void init() {
        selected.clear();
    }

    /**
     * 以逗号分隔的 uid 作为已选(先清空)
     */
    public synchronized void setSelectUid(String uids) {
        selected.clear();
        if (TextUtils.isEmpty(uids)) {
            return;
        }
        for (String uid : uids.split(",")) {
            if (!TextUtils.isEmpty(uid.trim())) {
                selected.add(uid.trim());
            }
        }
    }

    public synchronized void selectUser(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            selected.add(uid);
        }
    }

    public synchronized void unselectUser(String uid) {
        selected.remove(uid);
    }

    public synchronized boolean isSelect(String uid) {
        return selected.contains(uid);
    }

    public synchronized int getSelectUidCount() {
        return selected.size();
    }

    public synchronized String getSelectUid() {
        return TextUtils.join(",", selected);
    }
}
