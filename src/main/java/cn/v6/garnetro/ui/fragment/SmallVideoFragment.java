/*
 * Shows a two-column grid of short videos fetched from the server for one list type, optionally
 * limited to one user's uploads. The arguments set the type and uid, and onViewCreated reads them
 * before it builds the grid and starts the first load. Each load replaces the contents of the
 * shared videos list that the adapter displays, and the empty view follows its size. A tap opens
 * the player screen through ARouter with the tapped video and a copy of the whole list.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.SmallVideoAdapter;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.util.RxLifecycleUtilsKt;
import com.recyclerview.MultiItemTypeAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 小视频列表（video-getVideoList.php）：推荐、关注、最新，或某个用户发布的视频；两列封面，点开进入播放列表
 */
public class SmallVideoFragment extends Fragment {

    /**
     * Argument keys for the list type and the optional user id.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_UID = "uid";

    /**
     * Every request field goes into the form map, so padapi alone chooses the server action.
     */
    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<List<SmallVideoBean>>> getList(@Query("padapi") String padapi,
                                                                  @FieldMap Map<String, String> params);
    }

    /**
     * The same list object is handed to the adapter, so it is changed in place and never replaced.
     */
    private final List<SmallVideoBean> videos = new ArrayList<>();
    private SmallVideoAdapter adapter;
    private TextView emptyView;
    /**
     * Kept when the arguments carry no valid type.
     */
    private SmallVideoType type = SmallVideoType.RECOMMEND;
    /**
     * Empty means no user filter; it is still sent as the uid field.
     */
    private String uid = "";

    public static SmallVideoFragment newInstance(SmallVideoType type) {
        SmallVideoFragment fragment = new SmallVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 某个用户发布的小视频
     */
    public static SmallVideoFragment newPersonInstance(String uid) {
        // Reuses newInstance with type NEW and adds the uid to the same arguments bundle, so
        // onViewCreated reads both back.
        SmallVideoFragment fragment = newInstance(SmallVideoType.NEW);
        fragment.requireArguments().putString(KEY_UID, uid);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_small_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The instanceof check keeps the default when the key is missing or holds something
            // else.
            if (arguments.getSerializable(KEY_TYPE) instanceof SmallVideoType) {
                type = (SmallVideoType) arguments.getSerializable(KEY_TYPE);
            }
            // A missing uid reads as "" rather than null.
            uid = arguments.getString(KEY_UID, "");
        }
        emptyView = view.findViewById(R.id.tv_empty);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new SmallVideoAdapter(getContext(), videos);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                openVideo(position);
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                // Long presses are not consumed.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        loadVideos();
    }

    /**
     * Public so that callers can reload. It must run after onViewCreated because it uses the
     * adapter, the empty view and the view lifecycle owner.
     */
    public void loadVideos() {
        Map<String, String> params = new HashMap<>();
        // The enum name in lower case; for example, RECOMMEND is sent as "recommend".
        params.put("type", type.name().toLowerCase());
        params.put("uid", uid);
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        // The subscription is bound to the view's lifecycle through getViewLifecycleOwner.
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .getList("video-getVideoList.php", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(getViewLifecycleOwner()))
                .subscribe(bean -> {
                    // Cleared first, so any reply whose flag is not "001" or whose content is null
                    // leaves an empty list and shows the empty view.
                    videos.clear();
                    if ("001".equals(bean.getFlag()) && bean.getContent() != null) {
                        videos.addAll(bean.getContent());
                    }
                    showVideos();
                }, throwable -> {
                    // On failure the list keeps its old contents and is only redrawn.
                    LogUtils.e("SmallVideoFragment", "loadVideos : " + throwable);
                    showVideos();
                });
    }

    private void showVideos() {
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 当前列表的第一个视频，没有时为 null
     */
    public SmallVideoBean getFirstVideo() {
        return videos.isEmpty() ? null : videos.get(0);
    }

    private void openVideo(int position) {
        // The position comes from the adapter, which shows this same list, so the indexes match.
        SmallVideoBean bean = videos.get(position);
        // Passes the vid and uid of the tapped video, the list type, and a copy of the list, so a
        // later reload here does not change what the player received.
        ARouter.getInstance()
                .build("/smallvideo/video_list_activity")
                .withString("vid", bean.getVid())
                .withString("uid", bean.getUid())
                .withSerializable("type", type)
                .withSerializable("small_video_list", (Serializable) new ArrayList<>(videos))
                .navigation();
    }
}
