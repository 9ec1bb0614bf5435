/*
 * Lays out a six-seat PK blind-date room on a four-column grid. Seats 0 and 1 each span two
 * columns and fill the first row (2 + 2 = 4), and seats 2 to 5 take one column each and fill the
 * second row. instance passes its string to the fragment as the "ruid_key" argument.
 */
package cn.v6.multivideo.fragment;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.adapter.MultiRoomPKAdapter;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.v6.room.util.MultiRoomType;
import com.v6.room.util.MultiTypeFunction;

public class MultiPKBlindDataFragment extends BaseRoomPkFragment {

    public static BaseRoomPkFragment instance(String mBlindDataBean) {
        Bundle args = new Bundle();
        args.putString("ruid_key", mBlindDataBean);
        MultiPKBlindDataFragment blindDataFragment = new MultiPKBlindDataFragment();
        blindDataFragment.setArguments(args);
        return blindDataFragment;
    }

    public MultiPKBlindDataFragment() {
        mRoomType = new MultiRoomType.TypeBlindData(MultiTypeFunction.TypePk.INSTANCE);
    }

    @Override
    public void initSubAdapter() {
        if (mRecyclerView != null) {
            // The cast requires the RecyclerView's layout params to be RelativeLayout params; the
            // change gives a 3dp margin on each side.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
            layoutParams.leftMargin = DensityUtil.dip2px(3);
            layoutParams.rightMargin = DensityUtil.dip2px(3);
        }
        mAdapter = new MultiRoomPKAdapter(mMultiCallHandler, this, mMultiCallBeans);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                // Span sizes per adapter position; any position beyond the first two, including
                // ones past the six seats, gets one column.
                switch (pos) {
                    case 0:
                    case 1:
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        return layoutManager;
    }

    @Override
    public void observeExtraData() {
        mRoomDataViewModel.getLastRoomType().observe(getViewLifecycleOwner(), s -> {
            if ("blinddatapk".equals(s)) {
                releaseByChangeRoomType();
            }
        });
    }

    @Override
    public String getTemplateValue() {
        return "blinddatapk";
    }

    @Override
    public int getSeatCount() {
        return 6;
    }
}
