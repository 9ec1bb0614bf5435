/*
 * Describes the sub-menu row to HotRowDelegate: it matches item type 301, takes the wrapper's
 * sub-menu list as the row's items and labels each entry with its title.
 */
package cn.v6.garnetro.adapter.delegate;

import cn.v6.garnetro.interfaces.DelegateCallBack;
import cn.v6.garnetro.v6library.bean.SubMenu;
import cn.v6.garnetro.v6library.bean.WrapperRoom;

import java.util.List;

/**
 * 热门列表的子菜单行（条目类型 301）：电台、排行、活动、小视频……
 */
public class SubMenuDelegate extends HotRowDelegate<SubMenu> {

    public SubMenuDelegate(DelegateCallBack callBack) {
        // The second argument, which the collection rows use for their click listener, is null
        // here.
        super(callBack, null);
    }

    @Override
    protected boolean isType(int type) {
        return type == 301;
    }

    @Override
    protected List<SubMenu> itemsOf(WrapperRoom room) {
        return room.getSubMenuList();
    }

    @Override
    protected String textOf(SubMenu item) {
        return item.getTitle();
    }
}
