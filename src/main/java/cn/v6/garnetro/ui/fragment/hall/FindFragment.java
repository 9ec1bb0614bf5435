/*
 * Shows the hall's discovery square by inflating a layout with one container and placing
 * FindSquareFragment.newInstance(true) into it as a child fragment.
 */
package cn.v6.garnetro.ui.fragment.hall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.fragment.FindSquareFragment;

import com.common.base.ui.BaseBindingFragment;

/**
 * 大厅的 "发现" 页：发现广场（游戏、小视频、排行、活动……）
 */
public class FindFragment extends BaseBindingFragment<ViewDataBinding> {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_v3, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child FragmentManager restores its fragments after recreation, so the square is
        // added only while the container is still empty; otherwise a second copy would stack on
        // the restored one.
        if (getChildFragmentManager().findFragmentById(R.id.find_container) == null) {
            // commitAllowingStateLoss lets the transaction run even when the fragment's state has
            // already been saved.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.find_container, FindSquareFragment.newInstance(true))
                    .commitAllowingStateLoss();
        }
    }
}
