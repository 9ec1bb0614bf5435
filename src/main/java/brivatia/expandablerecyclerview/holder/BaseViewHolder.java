/*
 * Base holder for rows of an expandable RecyclerView. The constructor uses the row's viewType to
 * look up one full-row view: the group view for a group row, the child view for a child row.
 * Subclasses supply the two view ids.
 */
package brivatia.expandablerecyclerview.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 可展开列表的条目持有者: 组条目的 groupView 和子条目的 childView 由子类给出的 id 找到
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE_PARENT = 1;

    public static final int VIEW_TYPE_CHILD = 2;

    public View groupView;

    public View childView;

    public BaseViewHolder(Context context, View itemView, int viewType) {
        super(itemView);
        // Only the view matching viewType is looked up and the other field stays null. Any
        // viewType other than 1 or 2 leaves both fields null.
        if (viewType == VIEW_TYPE_PARENT) {
            // The abstract id getters run inside the super constructor, before the subclass's own
            // fields are assigned, so they should return constants.
            groupView = itemView.findViewById(getGroupViewResId());
        } else if (viewType == VIEW_TYPE_CHILD) {
            childView = itemView.findViewById(getChildViewResId());
        }
    }

    /**
     * 组条目布局中整行视图的 id
     */
    public abstract int getGroupViewResId();

    /**
     * 子条目布局中整行视图的 id
     */
    public abstract int getChildViewResId();
}
