/*
 * Describes the type-400 news row to HotRowDelegate: the wrapper's title sits above its news list,
 * and each entry is labelled with the news item's title.
 */
package cn.v6.garnetro.adapter.delegate.hall;

import cn.v6.garnetro.adapter.delegate.HotRowDelegate;
import cn.v6.garnetro.interfaces.DelegateCallBack;
import cn.v6.garnetro.v6library.bean.NewsBean;
import cn.v6.garnetro.v6library.bean.WrapperRoom;

import java.util.List;

/**
 * 热门列表的资讯行（条目类型 400）：点资讯进动态详情
 */
public class NewsDelegate extends HotRowDelegate<NewsBean> {

    public NewsDelegate(DelegateCallBack callBack) {
        // As in the sub-menu row, the second argument is null, so this row passes only the
        // DelegateCallBack.
        super(callBack, null);
    }

    @Override
    protected boolean isType(int type) {
        return type == 400;
    }

    @Override
    protected String titleOf(WrapperRoom room) {
        return room.getTitle();
    }

    @Override
    protected List<NewsBean> itemsOf(WrapperRoom room) {
        return room.getNewsList();
    }

    @Override
    protected String textOf(NewsBean item) {
        return item.getTitle();
    }
}
