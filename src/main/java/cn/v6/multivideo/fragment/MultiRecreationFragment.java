/*
 * Sets up a three-seat recreation room as a three-column grid, so every seat sits in one row. It
 * uses MultiRecreationAdapter and releases its resources when the reported last room type equals
 * its own template value.
 */
package cn.v6.multivideo.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.adapter.MultiRecreationAdapter;

import com.v6.room.util.MultiRoomType;
import com.v6.room.util.MultiTypeFunction;

public class MultiRecreationFragment extends BaseVideoLoveFragment {
    public MultiRecreationFragment() {
        mRoomType = new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE);
    }

    @Override
    public void initSubAdapter() {
        mAdapter = new MultiRecreationAdapter(mMultiCallHandler, this, mMultiCallBeans);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 3);
    }

    @Override
    public void observeExtraData() {
        mRoomDataViewModel.getLastRoomType().observe(getViewLifecycleOwner(), s -> {
            if ("recreation".equals(s)) {
                releaseByChangeRoomType();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(View root) {

    }

    @Override
    public String getTemplateValue() {
        return "recreation";
    }

    @Override
    public int getSeatCount() {
        return 3;
    }
}
