package cn.v6.im6moudle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.event.CloseLoadingDialogEvent;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;

import com.example.im6moudle.R;
import com.recyclerview.MultiItemTypeAdapter;

/**
 * 通讯录各页(好友、关注、群组、黑名单)的基类: 列表项的点击与删除回调, 操作时的加载框;
 * 每页列出用户关系管理者里的一种关系, 在该关系刷新后重读
 */
public abstract class ContactBaseFragment extends BaseFragment {

    public ImprovedProgressDialog loadingDialog;
    public RecyclerView recyclerView;
    public MultiItemTypeAdapter<?> adapter;
    public EventObserver eventObserver;

    /**
     * 通讯录列表项: 点击打开, 删除(取消关注、移出黑名单)
     */
    public interface ItemLayoutListener {
        void click(int position);

        void delete(int position);
    }

    /**
     * The page's adapter over its list, with its row delegate.
     */
    public abstract MultiItemTypeAdapter<?> createAdapter();

    /**
     * The event that the relationship manager sends once the page's relation is read again.
     */
    public abstract Class<?> getRefreshEvent();

    /**
     * Fills the list from the relationship manager, which asks the server while it has no list yet.
     */
    public abstract void setData();

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        recyclerView = view.findViewById(R.id.recycleView_contact);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = createAdapter();
        adapter.setEmptyView(View.inflate(getActivity(), R.layout.item_contact_empty, null));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        eventObserver = (event, tag) -> {
            if (event instanceof CloseLoadingDialogEvent) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } else {
                setData();
            }
        };
        EventManager.getDefault().attach(eventObserver, CloseLoadingDialogEvent.class);
        EventManager.getDefault().attach(eventObserver, getRefreshEvent());
        setData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventManager.getDefault().detach(eventObserver, CloseLoadingDialogEvent.class);
        EventManager.getDefault().detach(eventObserver, getRefreshEvent());
    }

    public void showLoadingDialog(int resId) {
        if (loadingDialog == null) {
            loadingDialog = new ImprovedProgressDialog(getActivity(), "");
        }
        // The message is set only when the dialog is newly shown, as on the kick record page.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            loadingDialog.changeMessage(getString(resId));
        }
    }
}
