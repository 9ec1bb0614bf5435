/*
 * Builds the hot list's label row (type 10) on top of HotRowDelegate, with one entry per label
 * showing its title. It keeps the default null title, so the title is hidden, and passes no title
 * click listener.
 */
package cn.v6.garnetro.adapter.delegate;

import cn.v6.garnetro.interfaces.DelegateCallBack;
import cn.v6.garnetro.v6library.bean.LabelBean;
import cn.v6.garnetro.v6library.bean.WrapperRoom;

import java.util.List;

/**
 * 热门列表的标签行（条目类型 10）：点标签进标签页
 */
public class HotLabelMenuDelegate extends HotRowDelegate<LabelBean> {

    public HotLabelMenuDelegate(DelegateCallBack callBack) {
        super(callBack, null);
    }

    @Override
    protected boolean isType(int type) {
        return type == 10;
    }

    @Override
    protected List<LabelBean> itemsOf(WrapperRoom room) {
        return room.getLabelList();
    }

    @Override
    protected String textOf(LabelBean item) {
        return item.getTitle();
    }
}
