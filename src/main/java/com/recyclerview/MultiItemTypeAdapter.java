/*
 * Adapter that shows header views first, then either one empty view (when one is set and there is
 * no data) or one row per data item. Each data item's view type, row layout and binding come from
 * ItemViewDelegateManager and its ItemViewDelegates. Headers and the empty view have fixed view
 * types and are never bound. Click callbacks and convert receive data indices, with the header
 * count already subtracted.
 */
package com.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ItemViewDelegateManager;
import com.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 多种条目的列表适配器: 每条数据交给认领它的 ItemViewDelegate 创建和绑定视图.
 * 可加头部视图 (在数据之前) 和空视图 (没有数据时显示); 点击回调和 convert 的 position 是数据中的下标.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Header view types are this base plus the order of addition: the first header is 100000 and
     * the second 100001. Delegate view types must avoid these and TYPE_EMPTY, because
     * onCreateViewHolder checks headers and the empty view first.
     */
    private static final int TYPE_HEADER_BASE = 100000;

    private static final int TYPE_EMPTY = 99999;

    protected Context mContext;

    protected List<T> mDatas;

    protected ItemViewDelegateManager<T> mItemViewDelegateManager;

    protected OnItemClickListener mOnItemClickListener;

    private final SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();

    private View emptyView;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
        mItemViewDelegateManager = new ItemViewDelegateManager<>();
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        mItemViewDelegateManager.addDelegate(itemViewDelegate);
        return this;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(int viewType, ItemViewDelegate<T> itemViewDelegate) {
        mItemViewDelegateManager.addDelegate(viewType, itemViewDelegate);
        return this;
    }

    public void addHeaderView(View view) {
        // The key is the base plus the current count, so keys grow in the order headers are added.
        headerViews.put(TYPE_HEADER_BASE + headerViews.size(), view);
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    /**
     * 没有数据时显示的视图
     */
    public MultiItemTypeAdapter<T> setEmptyView(View view) {
        emptyView = view;
        return this;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public ItemViewDelegateManager<T> getItemViewDelegateManager() {
        return mItemViewDelegateManager;
    }

    private int getDataCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    private boolean isShowEmpty() {
        return emptyView != null && getDataCount() == 0;
    }

    @Override
    public int getItemCount() {
        // For example, 2 headers with an empty view and no data give 3, and 2 headers with 5 items
        // give 7.
        return getHeadersCount() + (isShowEmpty() ? 1 : getDataCount());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) {
            // The header keys are ascending in addition order, so the key at index `position` is
            // that header's type.
            return headerViews.keyAt(position);
        }
        if (isShowEmpty()) {
            return TYPE_EMPTY;
        }
        int dataPosition = position - getHeadersCount();
        if (mItemViewDelegateManager.getItemViewDelegateCount() == 0) {
            // With no delegate registered, this falls back to RecyclerView's default view type.
            return super.getItemViewType(position);
        }
        return mItemViewDelegateManager.getItemViewType(mDatas.get(dataPosition), dataPosition);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View header = headerViews.get(viewType);
        if (header != null) {
            // Headers and the empty view wrap the stored View as it is, with no layout inflated.
            return ViewHolder.createViewHolder(parent.getContext(), header);
        }
        if (viewType == TYPE_EMPTY) {
            return ViewHolder.createViewHolder(parent.getContext(), emptyView);
        }
        ItemViewDelegate<T> delegate = mItemViewDelegateManager.getItemViewDelegate(viewType);
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, delegate.getItemViewLayoutId());
        // Lets the delegate set up each new holder once, before any binding.
        delegate.onViewHolderCreate(holder, holder.getConvertView());
        // Only data rows get click listeners; headers and the empty view get none.
        setListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Header and empty rows have no data to bind.
        if (headerViews.get(viewType) != null || viewType == TYPE_EMPTY) {
            return;
        }
        int dataPosition = position - getHeadersCount();
        convert(holder, mDatas.get(dataPosition), dataPosition);
    }

    protected void convert(ViewHolder holder, T t, int position) {
        mItemViewDelegateManager.convert(holder, t, position);
    }

    protected void setListener(final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(v -> {
            // The adapter position minus the header count gives the data index. For example, 2
            // headers and position 4 give 2, and a NO_POSITION row gives a negative value, which
            // is ignored.
            int position = viewHolder.getAdapterPosition() - getHeadersCount();
            if (mOnItemClickListener != null && position >= 0) {
                mOnItemClickListener.onItemClick(v, viewHolder, position);
            }
        });
        viewHolder.getConvertView().setOnLongClickListener(v -> {
            int position = viewHolder.getAdapterPosition() - getHeadersCount();
            if (mOnItemClickListener != null && position >= 0) {
                // The listener's result decides whether the long press is consumed.
                return mOnItemClickListener.onItemLongClick(v, viewHolder, position);
            }
            return false;
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
