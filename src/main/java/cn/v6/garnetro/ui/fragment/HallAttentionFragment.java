package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.constants.SmallVideoType;

/**
 * 我的关注的一页：1 为正在直播的关注主播（频道 followList），2 为关注的人的小视频
 */
public class HallAttentionFragment extends BaseFragment {

    public static final int TYPE_ANCHOR = 1;
    public static final int TYPE_SMALL_VIDEO = 2;

    public static HallAttentionFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        HallAttentionFragment fragment = new HallAttentionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hall_attention_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(R.id.attention_container) != null) {
            return;
        }
        int type = getArguments() == null ? TYPE_ANCHOR : getArguments().getInt("type", TYPE_ANCHOR);
        Fragment list = type == TYPE_SMALL_VIDEO
                ? SmallVideoFragment.newInstance(SmallVideoType.FOLLOW)
                : HallDefaultPageFragment.newInstanse("followList");
        getChildFragmentManager().beginTransaction()
                .replace(R.id.attention_container, list)
                .commitAllowingStateLoss();
    }
}
