/*
 * A three-seat room template: the constructor fixes the room type, getTemplateValue supplies the
 * key "blinddata", and initSubAdapter builds the seat adapter over the shared handler and call
 * list. createLayoutManager places the seats in a horizontal two-row grid, where seat 0 fills a
 * whole column and seats 1 and 2 stack beside it, and adds spacing through an item decoration.
 * observeExtraData releases the room when the last room type from the view model equals this
 * template's key.
 */
package cn.v6.multivideo.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.adapter.MultiBlindDataAdapter;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.v6.room.util.MultiRoomType;
import com.v6.room.util.MultiTypeFunction;

/**
 * ** 功能描述：盲约模板
 */
public class MultiBlindDataFragment extends BaseVideoLoveFragment {
    public MultiBlindDataFragment() {
        mRoomType = new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(View rootView) {

    }

    @Override
    public String getTemplateValue() {
        return "blinddata";
    }

    @Override
    public void initSubAdapter() {
        mAdapter = new MultiBlindDataAdapter(mMultiCallHandler,this,mMultiCallBeans);

    }

    @Override
    public int getSeatCount() {
        // Three seats, matching positions 0 to 2, the only positions the spacing decoration sets
        // offsets for.
        return 3;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // With horizontal orientation the span count of 2 means two rows, so each span size below
        // is a height in rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        //中间让坑span=2  ，左右两边span=1
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 takes both rows and fills the first column; positions 1 and 2 take
                // one row each, so 1 sits on top and 2 below it in the second column.
                if (position == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // The decoration is added only if the recycler view already exists when this is called.
        if (null != mRecyclerView){
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    //盲约分为 3个区间  左 中 右
                    //建议根据设计图展示的 计算
                    if (position == 0){
                       outRect.left = DensityUtil.dip2px(5.0F);
                       outRect.right = DensityUtil.dip2px(2.0F);
                       outRect.top = 0;
                       outRect.bottom = 0;
                    }else if (position == 1){
                       outRect.left = 0;
                       outRect.right = DensityUtil.dip2px(5.0F);
                       outRect.top = 0;
                       outRect.bottom = DensityUtil.dip2px(1.0F);

                    }else if (position == 2){
                       outRect.left = 0;
                       outRect.right = DensityUtil.dip2px(5.0F);
                       outRect.top = DensityUtil.dip2px(1.0F);
                       outRect.bottom = 0;
                    }
                }
            });
        }

        return gridLayoutManager;
    }

    @Override
    public void observeExtraData() {
        // The view lifecycle owner is used, so this must run after the view exists, and the
        // observer stops when the view is destroyed.
        mRoomDataViewModel.getLastRoomType().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if ("blinddata".equals(s)){
                    releaseByChangeRoomType();
                }
            }
        });

    }
}
