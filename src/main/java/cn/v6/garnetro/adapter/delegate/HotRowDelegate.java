/*
 * Template for single-row entry strips in the hot list. Subclasses say which item type they
 * handle, where the entries come from and what text each shows. convert rebuilds the row on every
 * bind: the optional title with its tag and click listener, then one styled TextView per entry. A
 * tap on an entry sends its index and the whole entry list to DelegateCallBack.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.DelegateCallBack;
import cn.v6.garnetro.v6library.bean.WrapperRoom;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 热门列表里的一行入口（标签、子菜单、头条、资讯、主播合集……）：一个标题，下面横排各个入口，
 * 点入口交给 DelegateCallBack（位置和整行的数据）；标题可点时带着条目数据交给 titleClickListener
 */
public abstract class HotRowDelegate<T> implements ItemViewDelegate<WrapperRoom> {

    protected final DelegateCallBack callBack;
    /**
     * May be null, in which case the title gets no click handling.
     */
    protected final View.OnClickListener titleClickListener;

    protected HotRowDelegate(DelegateCallBack callBack, View.OnClickListener titleClickListener) {
        this.callBack = callBack;
        this.titleClickListener = titleClickListener;
    }

    /**
     * 这一行的条目类型
     */
    protected abstract boolean isType(int type);

    /**
     * May return null, which leaves the row with no entries.
     */
    protected abstract List<T> itemsOf(WrapperRoom room);

    protected abstract String textOf(T item);

    /**
     * 行标题，为空时不显示标题
     */
    protected String titleOf(WrapperRoom room) {
        return null;
    }

    /**
     * 标题被点时交给 titleClickListener 的数据
     */
    protected Object titleTagOf(WrapperRoom room) {
        return room;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_item_row;
    }

    @Override
    public boolean isForViewType(WrapperRoom item, int position) {
        return isType(item.getType());
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {
    }

    @Override
    public void convert(ViewHolder holder, WrapperRoom room, int position) {
        TextView title = holder.getView(R.id.tv_row_title);
        String titleText = titleOf(room);
        // A null title hides the view. An empty string still shows it.
        title.setVisibility(titleText == null ? View.GONE : View.VISIBLE);
        title.setText(titleText);
        // The tag is read by titleClickListener to learn which row was tapped.
        title.setTag(titleTagOf(room));
        title.setOnClickListener(titleClickListener);
        LinearLayout itemsLayout = holder.getView(R.id.ll_row_items);
        // Clears entries left from an earlier bind of this recycled holder.
        itemsLayout.removeAllViews();
        final List<T> items = itemsOf(room);
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            TextView itemView = new TextView(itemsLayout.getContext());
            itemView.setText(textOf(items.get(i)));
            itemView.setGravity(Gravity.CENTER);
            itemView.setTextSize(13);
            itemView.setTextColor(0xFF333333);
            itemView.setBackgroundResource(R.drawable.hall_row_item_bg);
            // 10dp horizontal and 5dp vertical padding, with 8dp between entries.
            int padding = DensityUtil.dip2px(10);
            itemView.setPadding(padding, padding / 2, padding, padding / 2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DensityUtil.dip2px(8);
            // The loop index is copied so each lambda keeps its own position.
            final int index = i;
            itemView.setOnClickListener(v -> {
                if (callBack != null) {
                    callBack.clickItem(index, items);
                }
            });
            itemsLayout.addView(itemView, params);
        }
    }
}
