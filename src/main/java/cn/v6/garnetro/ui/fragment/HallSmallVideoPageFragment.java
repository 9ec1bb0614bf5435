/*
 * Hall page for the small video channel. It hosts a SmallVideoFragment of the recommend type in
 * find_container.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.constants.SmallVideoType;

/**
 * 大厅的小视频频道（small_video）：推荐的小视频列表
 */
public class HallSmallVideoPageFragment extends BaseFragment {

    public static HallSmallVideoPageFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        HallSmallVideoPageFragment fragment = new HallSmallVideoPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_v3, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Added only when the container is empty. After recreation the child manager has already
        // restored the child, and replacing it would start the list over.
        if (getChildFragmentManager().findFragmentById(R.id.find_container) == null) {
            // commitAllowingStateLoss lets the add go through even after state was saved; such a
            // commit can be lost if the activity is then restored.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.find_container, SmallVideoFragment.newInstance(SmallVideoType.RECOMMEND))
                    .commitAllowingStateLoss();
        }
    }
}
