/*
 * Holds one group of an expandable list: the group's data, the list of its children and whether
 * the group is shown expanded. Only the expanded flag can change after construction, through
 * setExpand.
 */
package brivatia.expandablerecyclerview.bean;

import java.util.List;

/**
 * 可展开列表的一组: 组数据, 子数据列表和是否展开
 */
public class GroupItem<T, S> {

    private T groupData;

    private List<S> childDatas;

    private boolean expand;

    public GroupItem(T groupData, List<S> childDatas, boolean expand) {
        this.groupData = groupData;
        this.childDatas = childDatas;
        this.expand = expand;
    }

    public T getGroupData() {
        return groupData;
    }

    public List<S> getChildDatas() {
        return childDatas;
    }

    /**
     * Returns false for a null child list as well as an empty one, so a caller can skip the
     * children without checking for null first.
     */
    public boolean hasChilds() {
        return childDatas != null && !childDatas.isEmpty();
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
