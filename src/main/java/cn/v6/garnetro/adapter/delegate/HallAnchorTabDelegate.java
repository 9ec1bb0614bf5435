/*
 * Renders the type 11 row, which holds a horizontal strip of hot tags. onViewHolderCreate stores
 * the row's inner list and gives it a horizontal layout manager and a scroll listener. Each
 * convert then puts a fresh TabItemAdapter on that list from the row's tags and scrolls according
 * to currentPosition. updateDefaultPage moves the selection back to the first tab and notifies the
 * callback.
 */
package cn.v6.garnetro.adapter.delegate;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.v6.garnetro.interfaces.HallAnchorTabCallback;
import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.bean.WrapperBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.xiuchang.R;

import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class HallAnchorTabDelegate implements ItemViewDelegate<WrapperBean>{

    /**
     * Holds the list of the most recently created holder; convert relies on onViewHolderCreate
     * having set it.
     */
    RecyclerView recyclerView;
    HallAnchorTabCallback callback;
    SimpleItemTypeAdapter adapter ;

    int tabWidth;
    int currentPosition = 0;
    int previousPosition = 0;
    int lastScrollPosition;

    public HallAnchorTabDelegate(HallAnchorTabCallback<HotTag> callback) {
        this.callback = callback;
        // One fifth of the screen width, rounded: a 1080-pixel screen gives 216.
        tabWidth = (int) (DensityUtil.getScreenWidth() /5f + 0.5f);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_anchor_tab;
    }

    @Override
    public boolean isForViewType(WrapperBean item, int position) {
        return item.getType() == 11;
    }

    @Override
    public void convert(ViewHolder holder, WrapperBean wrapperBean, int position) {

        adapter =  new TabItemAdapter(this,recyclerView.getContext(),wrapperBean.getTagList());
        recyclerView.setAdapter(adapter);

        // Above 2, the list scrolls so the tab two before the selection sits at the left edge,
        // leaving the selected tab third; position 5 puts tab 3 first. A value of -1 restores
        // lastScrollPosition instead.
        if(currentPosition > 2){
            ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(currentPosition-2,0);
        }else if(currentPosition == -1){
            ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(lastScrollPosition,0);
        }
    }

    @Override
    public void onViewHolderCreate(ViewHolder viewHolder, View itemView) {
        recyclerView = (RecyclerView) viewHolder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL,false));
        recyclerView.addOnScrollListener(new TabScrollListener(this));
    }

    public void updateDefaultPage(){
        if(adapter != null){
            // The old tab is redrawn before previousPosition is updated, while that field still
            // names it. The first tab is always redrawn, and the callback receives null.
            if(currentPosition != 0){
                currentPosition = 0;
                adapter.notifyItemChanged(previousPosition);
                previousPosition = currentPosition;
            }
            adapter.notifyItemChanged(currentPosition);
            if(callback !=null){
                callback.updateTab(null);
            }
        }
    }

}
