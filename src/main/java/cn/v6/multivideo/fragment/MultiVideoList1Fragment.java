package cn.v6.multivideo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.v6.multivideo.adapter.MultiVideoList1Adapter;
import cn.v6.multivideo.bean.ListBean;
import cn.v6.multivideo.bean.MultiVideoItem;
import cn.v6.multivideo.viewmodel.MultiVideoListViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.utils.IntentUtils;

/**
 * One tab of the video-date room lists: type 1 推荐, 2 交友, 3 专属, 4 熟人, 5 新人主播. The pages come
 * through the host activity's MultiVideoListViewModel, 20 rooms a page; the next page loads when
 * the list is scrolled to its end. A tapped room opens the video-date room.
 */
public class MultiVideoList1Fragment extends BaseFragment {

    public static final String KEY_TYPE = "type";

    public int type = 1;
    public int page = 1;
    public boolean loading;
    public boolean hasMore = true;
    /**
     * Seconds of the first page's request; the later pages of the same load send it again.
     */
    public String requestTimestamp = "";
    public RecyclerView recyclerView;
    public MultiVideoList1Adapter adapter;
    public MultiVideoListViewModel viewModel;

    public static MultiVideoList1Fragment getInstance(int type) {
        MultiVideoList1Fragment fragment = new MultiVideoList1Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.multi_fragment_video_list1, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(KEY_TYPE, 1);
        }
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The hosts show the banner above the pager, so the list has no banner row of its own.
        adapter = new MultiVideoList1Adapter(requireActivity(), true);
        adapter.setClickListener(new MultiVideoList1Adapter.ClickItemListener() {
            @Override
            public void onClickItem(MultiVideoItem item) {
                IntentUtils.startVideoLoveActivity(item.getRid(), item.getUid(), false, false);
            }

            @Override
            public void onClickPkRecommend(String rid, String uid) {
                IntentUtils.startVideoLoveActivity(rid, uid, false, false);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1) && hasMore && !loading) {
                    loadPage(page + 1);
                }
            }
        });

        viewModel = new ViewModelProvider(requireActivity()).get(MultiVideoListViewModel.class);
        listOfType().observe(getViewLifecycleOwner(), this::showPage);
        viewModel.getThrowableResult().observe(getViewLifecycleOwner(), throwable -> onLoadFailed());
        viewModel.getErrorResult().observe(getViewLifecycleOwner(), errorBean -> onLoadFailed());
        loadPage(1);
    }

    /**
     * The view model's list that the pages of this tab's type arrive in.
     */
    public final MutableLiveData<ListBean> listOfType() {
        switch (type) {
            case 2:
                return viewModel.getFriendList();
            case 3:
                return viewModel.getPrivateList();
            case 4:
                return viewModel.getFavoriteList();
            case 5:
                return viewModel.getNewAnchorList();
            default:
                return viewModel.getCommonList();
        }
    }

    public final void loadPage(int page) {
        if (page == 1) {
            requestTimestamp = String.valueOf(System.currentTimeMillis() / 1000);
        }
        this.page = page;
        loading = true;
        viewModel.getData(page, type, requestTimestamp);
    }

    private void onLoadFailed() {
        if (loading && page > 1) {
            page--;
        }
        loading = false;
    }

    /**
     * The first page replaces the list, with its recommended PK pair and new-anchor switch; a later
     * page is appended. An empty page ends the loading of further pages.
     */
    public final void showPage(ListBean listBean) {
        loading = false;
        if (page == 1) {
            adapter.clearAll();
            if (listBean.getPkHotRec() != null) {
                adapter.setPkList(listBean.getPkHotRec());
            }
            adapter.setNewAnchor(listBean.getNewAnchor());
        }
        hasMore = listBean.getList() != null && !listBean.getList().isEmpty();
        adapter.setData(listBean.getList());
    }
}
