/*
 * Draws the list head row. It claims any non-null message flagged as head view, whatever its type
 * or style, and shows a fixed notice.
 */
package cn.v6.chat.adapter;

import android.view.View;
import android.widget.TextView;

import com.enjoy.bulletchat.R;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import cn.v6.garnetro.v6library.bean.RoommsgBean;

/**
 * 公聊列表的头 (条目类型 19): 列表最上面的房间公告
 */
public class PublicChatHeadDelegate implements ItemViewDelegate<RoommsgBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_public_chat_head;
    }

    @Override
    public boolean isForViewType(RoommsgBean item, int position) {
        return item != null && item.isHeadView();
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {
        // The notice is set once when the holder is created because it does not depend on the
        // message; convert just makes the text visible.
        holder.<TextView>getView(R.id.tv_content).setText(R.string.public_chat_head_notice);
    }

    @Override
    public void convert(ViewHolder holder, RoommsgBean roommsgBean, int position) {
        holder.<TextView>getView(R.id.tv_content).setVisibility(View.VISIBLE);
    }
}
