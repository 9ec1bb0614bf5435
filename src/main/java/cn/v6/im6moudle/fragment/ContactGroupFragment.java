/*
 * Lists the user's groups from the relationship manager and reloads them on a GroupListEvent.
 * Tapping a row opens that group's chat by gid and name; delete does nothing.
 */
package cn.v6.im6moudle.fragment;

import cn.v6.im6moudle.delegate.ContactGroupDelegate;
import cn.v6.im6moudle.event.GroupListEvent;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;

import com.recyclerview.MultiItemTypeAdapter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 我的群聊: 点击进入群聊
 */
public class ContactGroupFragment extends ContactBaseFragment implements ContactBaseFragment.ItemLayoutListener {

    /**
     * Holds GroupInfoBean rather than contact users, and it is the same list object the adapter
     * was built over, so setData refills it in place.
     */
    public List<GroupInfoBean> contactBeans = new CopyOnWriteArrayList<>();

    @Override
    public MultiItemTypeAdapter<?> createAdapter() {
        MultiItemTypeAdapter<GroupInfoBean> adapter = new MultiItemTypeAdapter<>(getActivity(), contactBeans);
        // The group delegate is registered under view type 3, not through the plain registration
        // that the other contact pages use.
        adapter.addItemViewDelegate(3, new ContactGroupDelegate(getActivity(), this));
        return adapter;
    }

    @Override
    public Class<?> getRefreshEvent() {
        return GroupListEvent.class;
    }

    @Override
    public void setData() {
        UserRelationshipManager manager = UserRelationshipManager.getInstance();
        // Unless the group list has loaded successfully before, a refresh starts; a null map
        // meanwhile leaves the page on its empty view.
        if (manager.getGroupInitStatus() != UserRelationshipManager.ContactInitStatus.INIT_SUCCESS) {
            manager.refreshGroupList();
        }
        Map<String, GroupInfoBean> groups = manager.getContactGroupBeanMap();
        contactBeans.clear();
        if (groups != null) {
            contactBeans.addAll(groups.values());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void click(int position) {
        GroupInfoBean group = contactBeans.get(position);
        IM6IntentUtils.startIM6GroupChat(getActivity(), group.getGid(), group.getGName());
    }

    @Override
    public void delete(int position) {
        //不需要实现: 群聊行没有删除按钮
    }
}
