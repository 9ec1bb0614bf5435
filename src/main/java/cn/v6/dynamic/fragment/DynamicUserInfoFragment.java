/*
 * Lists the dynamics of the user named by the LOGIN_UID argument as plain text rows. onCreateView
 * builds the list over the shared lines buffer, subscribes to DynamicOnRefreshEvent on the bus
 * until ON_DESTROY, and loads once. Each load replaces lines with the "msg" value of every result,
 * shows the empty view when there are none, and then posts DynamicEmptyEvent.
 */
package cn.v6.dynamic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import cn.v6.dynamic.bean.DynamicEmptyEvent;
import cn.v6.dynamic.bean.DynamicOnRefreshEvent;
import cn.v6.garnetro.R;
import cn.v6.garnetro.user.request.UserCenterRequest;
import cn.v6.garnetro.v6library.base.BaseFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.bus.V6RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 个人主页的"动态"页: 用户(参数 LOGIN_UID)发的动态, 新的在前; 没有动态时发出 DynamicEmptyEvent,
 * 收到 DynamicOnRefreshEvent(发布动态后)时重新加载
 */
@Route(path = "/dynamic/userinfo")
public class DynamicUserInfoFragment extends BaseFragment {
    /**
     * The adapter reads this list directly, so loads clear and refill it in place rather than
     * replacing it.
     */
    public final List<String> lines = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public TextView emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dynamic_fragment_user_info, container, false);
        emptyView = view.findViewById(R.id.tv_dynamic_empty);
        adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, lines);
        ((ListView) view.findViewById(R.id.lv_dynamic)).setAdapter(adapter);
        // The subscription is keyed by this fragment's hash code, so each instance has its own; it
        // ends at ON_DESTROY.
        V6RxBus.INSTANCE.toObservable(String.valueOf(hashCode()), DynamicOnRefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<DynamicOnRefreshEvent>bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(event -> loadDynamics());
        loadDynamics();
        return view;
    }

    public final void loadDynamics() {
        // With no arguments or no LOGIN_UID, the request is sent with an empty tuid.
        String uid = getArguments() == null ? "" : getArguments().getString("LOGIN_UID", "");
        UserCenterRequest.send(UserCenterRequest.api().list("message-message_list.php", UserCenterRequest.params("tuid", uid)),
                new UserCenterRequest.Result<List<Map<String, String>>>() {
                    @Override
                    public void onSucceed(List<Map<String, String>> dynamics) {
                        lines.clear();
                        for (Map<String, String> dynamic : dynamics) {
                            // Only the "msg" field of each dynamic is kept, in the order the
                            // server returns them.
                            lines.add(dynamic.get("msg"));
                        }
                        adapter.notifyDataSetChanged();
                        // Zero results show the empty view and post DynamicEmptyEvent, and every
                        // empty load posts it again.
                        emptyView.setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
                        if (lines.isEmpty()) {
                            V6RxBus.INSTANCE.postEvent(new DynamicEmptyEvent());
                        }
                    }
                });
    }
}
