/*
 * Click and long-click callbacks for an expandable list, split into group rows and child rows.
 */
package brivatia.expandablerecyclerview.listener;

import android.view.View;

/**
 * 可展开列表的点击和长按
 */
public interface OnRecyclerViewListener {

    interface OnItemClickListener {
        void onGroupItemClick(int type, int groupPosition, View view);

        /**
         * Child callbacks carry the position of the owning group as well as the child's own
         * position.
         */
        void onChildItemClick(int type, int groupPosition, int childPosition, View view);
    }

    interface OnItemLongClickListener {
        void onGroupItemLongClick(int type, int groupPosition, View view);

        void onChildItemLongClick(int type, int groupPosition, int childPosition, View view);
    }
}
