package com.lib.adapter.interfaces;

import java.util.List;

/**
 * 把一个位置的数据绑定到条目上; payloads 为局部刷新时 notifyItemChanged 带的数据, 整条刷新时为空列表
 */
public interface ViewHolderBindListener<H> {
    void onBindViewHolder(H holder, int position, List<Object> payloads);
}
