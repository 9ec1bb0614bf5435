/*
 * Shows one tab of the attention page, chosen by the "type" argument. Type 2 lists small videos,
 * two per row, from a request; any other type embeds a live-list child page for the followList
 * channel. On the small-video path, videoRows is the same list the adapter reads, so it is changed
 * first and the adapter is notified after. The pending request is kept so it can be disposed when
 * the view goes.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.delegate.AttentionSmallVideoDelegate;
import cn.v6.garnetro.bean.SmallVideoAttentionBean;
import cn.v6.garnetro.request.SmallVideoAttentionRequest;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.bean.WrapAttentionBean;

import com.recyclerview.MultiItemTypeAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注的一页：1 为正在直播的关注主播（频道 followList），2 为关注的人的小视频（两个一行，后面是推荐的）
 */
public class HallAttentionFragment extends BaseFragment {

    /**
     * Values for the "type" argument; any value other than TYPE_SMALL_VIDEO takes the anchor path.
     */
    public static final int TYPE_ANCHOR = 1;
    public static final int TYPE_SMALL_VIDEO = 2;

    /**
     * Backing list shared with the adapter; each entry holds one or two videos.
     */
    private final List<WrapAttentionBean> videoRows = new ArrayList<>();
    /**
     * Set in onSubscribe and disposed in onDestroyView, so a late response is not delivered to a
     * view that is gone.
     */
    private Disposable videoRequest;

    public static HallAttentionFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        HallAttentionFragment fragment = new HallAttentionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Missing arguments fall back to TYPE_ANCHOR.
     */
    private int type() {
        return getArguments() == null ? TYPE_ANCHOR : getArguments().getInt("type", TYPE_ANCHOR);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(type() == TYPE_SMALL_VIDEO ? R.layout.fragment_small_video : R.layout.fragment_hall_attention_list,
                container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (type() == TYPE_SMALL_VIDEO) {
            showSmallVideos(view);
            return;
        }
        // After recreation the child manager restores the old child page, so adding another one
        // here would stack a second page.
        if (getChildFragmentManager().findFragmentById(R.id.attention_container) != null) {
            return;
        }
        getChildFragmentManager().beginTransaction()
                .replace(R.id.attention_container, HallDefaultPageFragment.newInstanse("followList"))
                .commitAllowingStateLoss();
    }

    private void showSmallVideos(View view) {
        View emptyView = view.findViewById(R.id.tv_empty);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        MultiItemTypeAdapter<WrapAttentionBean> adapter = new MultiItemTypeAdapter<>(getActivity(), videoRows);
        adapter.addItemViewDelegate(new AttentionSmallVideoDelegate());
        recyclerView.setAdapter(adapter);
        new SmallVideoAttentionRequest(new SmallVideoAttentionRequest.Callback() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                videoRequest = d;
            }

            @Override
            public void onSuccess(SmallVideoAttentionBean smallVideoAttentionBean) {
                // Followed videos come first, then recommended ones. Each list is paired on its
                // own, so a row never mixes the two.
                videoRows.clear();
                addRows(smallVideoAttentionBean.getList());
                addRows(smallVideoAttentionBean.getRecommand());
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(videoRows.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int errorCode) {
                // On failure the rows are left as they were, so the empty view shows only when
                // nothing was loaded before.
                emptyView.setVisibility(videoRows.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }).getSmallVideoAttention(1);
    }

    /** 两个一行，单数时最后一行只有左边 */
    private void addRows(List<SmallVideoBean> videos) {
        if (videos == null) {
            return;
        }
        // Example: five videos give the rows (0,1), (2,3) and (4,null).
        for (int i = 0; i < videos.size(); i += 2) {
            videoRows.add(new WrapAttentionBean(1, videos.get(i), i + 1 < videos.size() ? videos.get(i + 1) : null));
        }
    }

    @Override
    public void onDestroyView() {
        if (videoRequest != null) {
            videoRequest.dispose();
        }
        super.onDestroyView();
    }
}
