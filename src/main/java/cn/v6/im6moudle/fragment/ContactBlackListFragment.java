/*
 * Lists the blocked users held by the relationship manager. Tapping a row opens a private chat
 * with that user; deleting a row shows the loading dialog and asks the manager to remove that user
 * from the blacklist. Through the base class, the page refills via setData whenever a
 * BlacklistEvent arrives.
 */
package cn.v6.im6moudle.fragment;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.delegate.ContactBlackListDelegate;
import cn.v6.im6moudle.event.BlacklistEvent;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.utils.IM6IntentUtils;

import com.example.im6moudle.R;
import com.recyclerview.MultiItemTypeAdapter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 黑名单: 点击进入私聊, 移出黑名单
 */
public class ContactBlackListFragment extends ContactBaseFragment implements ContactBaseFragment.ItemLayoutListener {

    /**
     * The adapter is built over this same list object, so setData clears and refills it in place
     * instead of replacing it.
     */
    public List<ContactBean.ContactUserBean> contactBeans = new CopyOnWriteArrayList<>();

    @Override
    public MultiItemTypeAdapter<?> createAdapter() {
        MultiItemTypeAdapter<ContactBean.ContactUserBean> adapter = new MultiItemTypeAdapter<>(getActivity(), contactBeans);
        adapter.addItemViewDelegate(new ContactBlackListDelegate(getActivity(), this));
        return adapter;
    }

    @Override
    public Class<?> getRefreshEvent() {
        return BlacklistEvent.class;
    }

    @Override
    public void setData() {
        UserRelationshipManager manager = UserRelationshipManager.getInstance();
        // Any status other than success starts a refresh, yet the current map is still read at
        // once; the event sent after that refresh calls setData again.
        if (manager.getBlackInitStatus() != UserRelationshipManager.ContactInitStatus.INIT_SUCCESS) {
            manager.refreshBlackList();
        }
        Map<String, ContactBean.ContactUserBean> blacks = manager.getContactBlackListBeanMap();
        contactBeans.clear();
        // A null map leaves the list empty, so the empty view set by the base class is shown.
        if (blacks != null) {
            contactBeans.addAll(blacks.values());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void click(int position) {
        ContactBean.ContactUserBean user = contactBeans.get(position);
        IM6IntentUtils.startIM6Conversation(getActivity(), true, user.getUid(), user.getAlias(), null);
    }

    @Override
    public void delete(int position) {
        showLoadingDialog(R.string.dialog_loading_text);
        UserRelationshipManager.getInstance().cancelBlack(getActivity(), contactBeans.get(position).getUid());
    }
}
