/*
 * Wraps one group and its list of children for an expandable list, storing both in a single
 * GroupItem. Its accessors read group data and children out of that holder and cast them back to
 * the class's type parameters.
 */
package brivatia.expandablerecyclerview.bean;

import java.util.List;

public class RecyclerViewData<T, S> {

    public GroupItem groupItem;

    public RecyclerViewData(T t, List<S> s) {
        // Passes false as the third GroupItem argument; the three-argument constructor below lets
        // the caller choose it.
        groupItem = new GroupItem<T, S>(t,s,false);
    }

    public RecyclerViewData(T t, List<S> s,boolean expand) {
        groupItem = new GroupItem<T, S>(t,s,expand);
    }

    public T getGroupData() {
        return (T) groupItem.getGroupData();
    }

    public S getChild(int childPosition) {
        return (S) groupItem.getChildDatas().get(childPosition);
    }

    /**
     * Does nothing when there is no holder or hasChilds reports false; otherwise an out-of-range
     * index throws from List.remove.
     */
    public void removeChild(int childPosition) {
        if (this.groupItem != null && this.groupItem.hasChilds()) {
            this.groupItem.getChildDatas().remove(childPosition);
        }
    }

    public void setGroupItem(GroupItem groupItem) {
        this.groupItem = groupItem;
    }

    public GroupItem<T, S> getGroupItem() {
        return (GroupItem<T, S>) groupItem;
    }
}
