/*
 * Lists friends from the relationship manager and reloads them on a FriendRelationChangedEvent;
 * tapping a row opens a private chat. Deleting a friend shows the loading dialog and asks the
 * server to remove the friendship. On success the manager's friend list is refreshed; on any error
 * a CloseLoadingDialogEvent is posted, so the base class dismisses the dialog.
 */
package cn.v6.im6moudle.fragment;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.delegate.ContactFriendsDelegate;
import cn.v6.im6moudle.event.CloseLoadingDialogEvent;
import cn.v6.im6moudle.event.FriendRelationChangedEvent;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.request.ContactListRequest;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;

import com.example.im6moudle.R;
import com.recyclerview.MultiItemTypeAdapter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 我的好友: 点击进入私聊, 删除好友
 */
public class ContactFriendsFragment extends ContactBaseFragment implements ContactBaseFragment.ItemLayoutListener {

    /**
     * The adapter keeps this exact list object, so it is cleared and refilled rather than
     * reassigned.
     */
    public List<ContactBean.ContactUserBean> contactBeans = new CopyOnWriteArrayList<>();

    @Override
    public MultiItemTypeAdapter<?> createAdapter() {
        MultiItemTypeAdapter<ContactBean.ContactUserBean> adapter = new MultiItemTypeAdapter<>(getActivity(), contactBeans);
        adapter.addItemViewDelegate(new ContactFriendsDelegate(getActivity(), this));
        return adapter;
    }

    @Override
    public Class<?> getRefreshEvent() {
        return FriendRelationChangedEvent.class;
    }

    @Override
    public void setData() {
        UserRelationshipManager manager = UserRelationshipManager.getInstance();
        // A refresh starts when the list has never loaded successfully; the map as it stands,
        // possibly null, is shown meanwhile and is replaced when the refresh event re-enters
        // setData.
        if (manager.getFriendInitStatus() != UserRelationshipManager.ContactInitStatus.INIT_SUCCESS) {
            manager.refreshFriendList();
        }
        Map<String, ContactBean.ContactUserBean> friends = manager.getContactFriendsBeanMap();
        contactBeans.clear();
        if (friends != null) {
            contactBeans.addAll(friends.values());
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
        // The position is resolved when the row is tapped, so the uid sent is the one for the row
        // the user touched.
        new ContactListRequest().delFriend(contactBeans.get(position).getUid(), new ObserverCancelableImpl<>(
                new RetrofitCallBack<String>() {
                    @Override
                    public void onSucceed(String result) {
                        // The refreshed list closes the loading dialog.
                        UserRelationshipManager.getInstance().refreshFriendList();
                    }

                    @Override
                    public void error(Throwable e) {
                        // Both failure paths post the same event, so the dialog closes whether the
                        // call threw or the server returned an error type.
                        EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);
                    }

                    @Override
                    public void handleErrorInfo(String type, String resultInfo) {
                        EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);
                    }
                }));
    }
}
