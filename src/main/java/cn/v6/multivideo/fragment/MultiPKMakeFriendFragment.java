/*
 * Sets up an eight-seat PK make-friend room as a four-column grid, so eight seats form two rows of
 * four. Horizontal margins of 1.5dp plus a 3dp item decoration space the cells. instance passes
 * its string to the fragment as the "ruid_key" argument.
 */
package cn.v6.multivideo.fragment;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.adapter.MultiPKMakeFriendAdapter;
import cn.v6.garnetro.adapter.decoration.MultiPKMakeFriendDecoration;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.v6.room.util.MultiRoomType;
import com.v6.room.util.MultiTypeFunction;

public class MultiPKMakeFriendFragment extends BaseRoomPkFragment {

    public static BaseRoomPkFragment instance(String blindDataBean) {
        Bundle args = new Bundle();
        args.putString("ruid_key", blindDataBean);
        MultiPKMakeFriendFragment fragment = new MultiPKMakeFriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public MultiPKMakeFriendFragment() {
        mRoomType = new MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypePk.INSTANCE);
    }

    @Override
    public void initSubAdapter() {
        if (null != mRecyclerView) {
            // The cast requires the RecyclerView's layout params to be RelativeLayout params.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
            layoutParams.leftMargin = DensityUtil.dip2px(1.5f);
            layoutParams.rightMargin = DensityUtil.dip2px(1.5f);
            mRecyclerView.addItemDecoration(new MultiPKMakeFriendDecoration(DensityUtil.dip2px(3)));
        }
        mAdapter = new MultiPKMakeFriendAdapter(mMultiCallHandler, this, mMultiCallBeans);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 4);
    }

    @Override
    public void observeExtraData() {
        mRoomDataViewModel.getLastRoomType().observe(getViewLifecycleOwner(), s -> {
            // Releases when the reported last room type equals this fragment's template value.
            if ("makefriendpk".equals(s)) {
                releaseByChangeRoomType();
            }
        });
    }

    @Override
    public String getTemplateValue() {
        return "makefriendpk";
    }

    @Override
    public int getSeatCount() {
        return 8;
    }
}
