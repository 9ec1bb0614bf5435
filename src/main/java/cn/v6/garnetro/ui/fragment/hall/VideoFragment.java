/*
 * Hosts a recommended SmallVideoFragment in the discovery page's container layout. Its host can
 * reach that child through listFragment for two calls: reloading the list and reading its first
 * video.
 */
package cn.v6.garnetro.ui.fragment.hall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.fragment.SmallVideoFragment;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;

import com.common.base.ui.BaseBindingFragment;

/**
 * 大厅的 "视频" 页（小视频活动开启时代替发现页）：推荐的小视频列表
 */
public class VideoFragment extends BaseBindingFragment<ViewDataBinding> {

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_v3, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Added only when the restored child FragmentManager has nothing in the container, so
        // recreation keeps a single list.
        if (getChildFragmentManager().findFragmentById(R.id.find_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.find_container, SmallVideoFragment.newInstance(SmallVideoType.RECOMMEND))
                    .commitAllowingStateLoss();
        }
    }

    private SmallVideoFragment listFragment() {
        // Before attachment the child FragmentManager cannot be used, so null is returned.
        if (!isAdded()) {
            return null;
        }
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.find_container);
        // Null when the container is empty or holds another kind of fragment.
        return fragment instanceof SmallVideoFragment ? (SmallVideoFragment) fragment : null;
    }

    /**
     * 回到视频页：重新取推荐列表
     */
    public void resumePlayVideo() {
        SmallVideoFragment list = listFragment();
        // Skips the reload while the list's view does not exist or has been destroyed.
        if (list != null && list.getView() != null) {
            list.loadVideos();
        }
    }

    /**
     * 视频页当前展示的视频（列表第一个）
     */
    public SmallVideoBean getCurrentVideoData() {
        SmallVideoFragment list = listFragment();
        // Null when the list cannot be reached.
        return list == null ? null : list.getFirstVideo();
    }
}
