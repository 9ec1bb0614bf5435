/*
 * Lists the live rooms the user has recently visited; tapping a row enters that room.
 * onViewCreated builds the adapter and its row binder, wires the click handler, observes
 * MyTraceViewModel and then starts the fetch. Each result reaches showTraces, which turns the
 * beans into string maps keyed uid, rid, alias, cover and islive. The row binder and the click
 * handler both read those same keys. On a failed fetch the result carries a null bean, so the list
 * is cleared and the empty text is shown.
 */
package cn.v6.garnetro.user.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.adapter.UserListAdapter;
import cn.v6.garnetro.user.viewmodel.MyTraceViewModel;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.MyTraceListBean;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的足迹: 最近看过的直播间, 点击进房
 */
@Route(path = "/user6/mytrace")
public class MyTraceFragment extends BaseFragment {
    public UserListAdapter adapter;
    public TextView emptyText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_trace, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyText = view.findViewById(R.id.tv_my_trace_empty);
        // The binder parses a cover URI only when the item has a non-empty cover. The live/rest
        // subtitle formats the room's rid into the chosen string resource.
        adapter = new UserListAdapter((position, item, row) -> {
            if (!TextUtils.isEmpty(item.get("cover"))) {
                row.icon.setImageURI(Uri.parse(item.get("cover")));
            }
            row.title.setText(item.get("alias"));
            // islive is compared as text because showTraces stores it with String.valueOf, so a
            // numeric 1 becomes "1" and picks the live string.
            row.sub.setText(getString("1".equals(item.get("islive")) ? R.string.control_room_live : R.string.control_room_rest, item.get("rid")));
            row.action.setVisibility(View.GONE);
        });
        ListView listView = view.findViewById(R.id.lv_my_trace);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // The keys read here must match the ones written in showTraces; a missing key gives
            // null to generateSimpleRoomBean.
            Map<String, String> trace = adapter.getItem(position);
            IntentUtils.gotoRoomForOutsideRoom(requireActivity(), IntentUtils.generateSimpleRoomBean(trace.get("uid"), trace.get("rid")));
        });
        MyTraceViewModel viewModel = new ViewModelProvider(this).get(MyTraceViewModel.class);
        // Observing with the view lifecycle owner stops callbacks once the view is destroyed. The
        // ViewModel is scoped to the fragment, so it outlives a recreated view.
        viewModel.getMyTraceLiveData().observe(getViewLifecycleOwner(), result -> showTraces(result.myTraceListBean));
        // The fetch is started after the observer is attached, and again each time the view is
        // created.
        viewModel.getMyTraceList();
    }

    /**
     * A null bean or null data list yields an empty item list rather than leaving the old rows in
     * place.
     */
    public final void showTraces(MyTraceListBean bean) {
        List<Map<String, String>> items = new ArrayList<>();
        if (bean != null && bean.getData() != null) {
            for (MyTraceListBean.MyTraceBean trace : bean.getData()) {
                Map<String, String> item = new HashMap<>();
                item.put("uid", trace.getUid());
                item.put("rid", trace.getRid());
                item.put("alias", trace.getAlias());
                item.put("cover", trace.getCover());
                item.put("islive", String.valueOf(trace.getIslive()));
                items.add(item);
            }
        }
        adapter.setItems(items);
        // The empty check reads the adapter after setItems, so it reflects the list just set.
        emptyText.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
