/*
 * Flattens a list of groups, each with a group item and optional children, into adapter rows kept
 * in showingRows. Each row is bound through the abstract group or child hooks. Subclasses supply
 * the views, the holder and the binding, while this class wires taps and long presses to the
 * listeners. Tapping a group toggles the expand flag on its GroupItem and rebuilds the rows, so
 * expand state lives in the data, not in the adapter. Callers that change allDatas or expand flags
 * themselves must call notifyRecyclerViewData afterwards.
 */
package cn.v6.im6moudle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import brivatia.expandablerecyclerview.bean.GroupItem;
import brivatia.expandablerecyclerview.bean.RecyclerViewData;
import brivatia.expandablerecyclerview.holder.BaseViewHolder;
import brivatia.expandablerecyclerview.listener.OnRecyclerViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 可展开列表的适配器: 每组一行组条目, 展开的组在其下列出子条目. 点组条目先告诉监听者(此时仍是点击前的展开状态),
 * 再切换展开; canExpandAll 为 false 时展开一组会收起其他组.
 */
public abstract class ExpandableBaseRecycleViewAdapter<T, S, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    public Context context;
    /**
     * The caller's list is held as given, not copied. It must be non-null when the constructor
     * runs, because it is read right away.
     */
    public List<RecyclerViewData<T, S>> allDatas;
    /**
     * 正在显示的各行: {组位置, 子位置}, 组条目的子位置为 -1
     */
    public final List<int[]> showingRows = new ArrayList<>();
    public OnRecyclerViewListener.OnItemClickListener itemClickListener;
    public OnRecyclerViewListener.OnItemLongClickListener itemLongClickListener;

    public ExpandableBaseRecycleViewAdapter(Context context, List<RecyclerViewData<T, S>> datas) {
        this.context = context;
        this.allDatas = datas;
        // Rows must exist before the first getItemCount call, so they are built here.
        setShowingRows();
    }

    public abstract View getGroupView(ViewGroup parent);

    public abstract View getChildView(ViewGroup parent);

    /**
     * When this returns false, expanding one group first collapses every other group.
     */
    public abstract boolean canExpandAll();

    public abstract VH createRealViewHolder(Context context, View view, int viewType);

    public abstract void onBindGroupHolder(VH holder, int groupPosition, int viewType, T groupData);

    public abstract void onBindChildpHolder(VH holder, int groupPosition, int childPosition, int viewType, S childData);

    public void setOnItemClickListener(OnRecyclerViewListener.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnRecyclerViewListener.OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /**
     * 数据或展开状态变了之后重排显示的行并刷新
     */
    public void notifyRecyclerViewData() {
        setShowingRows();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the rows from scratch. Example: group 0 expanded with 2 children and group 1
     * collapsed give {0,-1}, {0,0}, {0,1}, {1,-1}, which is four rows. A group marked expanded but
     * with no children shows only its own row.
     */
    private void setShowingRows() {
        showingRows.clear();
        for (int group = 0; group < allDatas.size(); group++) {
            showingRows.add(new int[]{group, -1});
            GroupItem groupItem = allDatas.get(group).getGroupItem();
            if (groupItem.isExpand() && groupItem.hasChilds()) {
                for (int child = 0; child < groupItem.getChildDatas().size(); child++) {
                    showingRows.add(new int[]{group, child});
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return showingRows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A child index of -1 marks a group row; any other value is a child row.
        return showingRows.get(position)[1] < 0 ? BaseViewHolder.VIEW_TYPE_PARENT : BaseViewHolder.VIEW_TYPE_CHILD;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == BaseViewHolder.VIEW_TYPE_PARENT ? getGroupView(parent) : getChildView(parent);
        return createRealViewHolder(context, view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int groupPosition = showingRows.get(position)[0];
        int childPosition = showingRows.get(position)[1];
        int viewType = getItemViewType(position);
        RecyclerViewData<T, S> data = allDatas.get(groupPosition);
        if (childPosition < 0) {
            onBindGroupHolder(holder, groupPosition, viewType, data.getGroupData());
            holder.groupView.setOnClickListener(v -> onGroupClick(viewType, groupPosition, v));
            holder.groupView.setOnLongClickListener(v -> {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onGroupItemLongClick(viewType, groupPosition, v);
                }
                // Returning true consumes the long press even when no listener is set, so no tap
                // follows it.
                return true;
            });
        } else {
            onBindChildpHolder(holder, groupPosition, childPosition, viewType, data.getChild(childPosition));
            // Child taps only notify the listener; they change no expand state.
            holder.childView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onChildItemClick(viewType, groupPosition, childPosition, v);
                }
            });
            holder.childView.setOnLongClickListener(v -> {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onChildItemLongClick(viewType, groupPosition, childPosition, v);
                }
                return true;
            });
        }
    }

    private void onGroupClick(int viewType, int groupPosition, View view) {
        if (itemClickListener != null) {
            itemClickListener.onGroupItemClick(viewType, groupPosition, view);
        }
        GroupItem groupItem = allDatas.get(groupPosition).getGroupItem();
        // Example with canExpandAll false: opening group 1 while group 0 is open collapses every
        // group, then opens group 1. Closing an open group skips the loop and touches only that
        // group.
        boolean expand = !groupItem.isExpand();
        if (expand && !canExpandAll()) {
            for (RecyclerViewData<T, S> other : allDatas) {
                other.getGroupItem().setExpand(false);
            }
        }
        groupItem.setExpand(expand);
        // Rebuilds all rows and refreshes the whole list, because every row after this group
        // shifts position.
        notifyRecyclerViewData();
    }
}
