/*
 * Lists the followed users from the relationship manager and reloads them whenever a FocusEvent
 * arrives. Tapping a row opens a private chat; delete opens a confirmation dialog for unfollowing
 * instead of acting at once.
 */
package cn.v6.im6moudle.fragment;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.delegate.ContactFocusDelegate;
import cn.v6.im6moudle.dialog.ContactOperatorDialog;
import cn.v6.im6moudle.event.FocusEvent;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.utils.IM6IntentUtils;

import com.recyclerview.MultiItemTypeAdapter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 我的关注: 点击进入私聊, 确认后取消关注
 */
public class ContactFocusFragment extends ContactBaseFragment implements ContactBaseFragment.ItemLayoutListener {

    /**
     * The adapter wraps this same list object, so setData refills it in place rather than
     * assigning a new list.
     */
    public List<ContactBean.ContactUserBean> contactBeans = new CopyOnWriteArrayList<>();

    @Override
    public MultiItemTypeAdapter<?> createAdapter() {
        MultiItemTypeAdapter<ContactBean.ContactUserBean> adapter = new MultiItemTypeAdapter<>(getActivity(), contactBeans);
        adapter.addItemViewDelegate(new ContactFocusDelegate(getActivity(), this));
        return adapter;
    }

    @Override
    public Class<?> getRefreshEvent() {
        return FocusEvent.class;
    }

    @Override
    public void setData() {
        UserRelationshipManager manager = UserRelationshipManager.getInstance();
        // A status that is not yet successful starts a refresh, but the map read just below may
        // still be empty or null until the FocusEvent from that refresh calls setData again.
        if (manager.getFocusInitStatus() != UserRelationshipManager.ContactInitStatus.INIT_SUCCESS) {
            manager.refreshFocusList();
        }
        Map<String, ContactBean.ContactUserBean> focus = manager.getContactFocusBeanMap();
        contactBeans.clear();
        if (focus != null) {
            contactBeans.addAll(focus.values());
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
        // No loading dialog is shown here; the confirmation dialog receives the row's bean, this
        // fragment and the CANCEL_FOCUS action.
        new ContactOperatorDialog(contactBeans.get(position), this, ContactOperatorDialog.Action.CANCEL_FOCUS).show();
    }
}
