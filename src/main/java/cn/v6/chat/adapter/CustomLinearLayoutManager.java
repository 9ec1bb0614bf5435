/*
 * Extends LinearLayoutManager so that a layout pass hitting an IndexOutOfBoundsException is logged
 * and dropped instead of crashing the chat list.
 */
package cn.v6.chat.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 公聊列表的布局: 消息来得很快时, 数据已变而布局还按旧数据排会抛 IndexOutOfBoundsException, 这一次布局跳过, 下一次按新数据排
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is caught; any other exception still propagates out
            // of this call.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.e("CustomLinearLayoutManager", "onLayoutChildren: " + e.getMessage());
        }
    }
}
