/*
 * Flattens a FindBean into one list of header and item rows for a RecyclerView. setFindBean
 * rebuilds the rows section by section through addSection, and a RowMaker turns each item into a
 * Row. Each Row carries its title, description and a Runnable that calls the matching
 * OnFindItemClickListener method. onBindViewHolder binds the text and sends clicks to that
 * Runnable, through the header's "more" text or through the whole item row.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.FindAttentionBean;
import cn.v6.garnetro.bean.FindBean;
import cn.v6.garnetro.bean.RankingBean;
import cn.v6.garnetro.bean.RoomMoreGameBean;
import cn.v6.garnetro.listener.OnFindItemClickListener;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;

import com.bytedance.applog.tracker.Tracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现广场：每个有内容的栏目一行标题（点 "更多" 进栏目页），下面是栏目里的各项。小视频栏目隐藏时不显示
 */
public class FindSquareAdapter extends RecyclerView.Adapter<FindSquareAdapter.RowHolder> {

    /**
     * A header row uses the header layout, and every other row uses the item layout.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    /**
     * Rows of every section in display order, each header followed by its items.
     */
    private final List<Row> rows = new ArrayList<>();
    /**
     * Read only when a row is clicked, so it may be set after setFindBean.
     */
    private OnFindItemClickListener itemClickListener;

    public FindSquareAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(OnFindItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 换成新的内容，按栏目重排各行
     */
    public void setFindBean(FindBean findBean) {
        // Clears the old rows first, so the new content replaces them.
        rows.clear();
        // Sections are added in a fixed order: news, hot events, star rank, rich rank, attention,
        // mini video, then games.
        addSection(R.string.find_six_dynamic, findBean.getNews(), () -> itemClickListener.onClickMoreHotNews(),
                (item, i) -> new Row(((FindBean.FindSubNewsBean) item).getTitle(), "",
                        () -> itemClickListener.onClickItemHotMsg((FindBean.FindSubNewsBean) item)));
        addSection(R.string.find_hot_event, findBean.getHot(), () -> itemClickListener.onClickMoreHotEvent(),
                (item, i) -> new Row(((FindBean.FindSubHotBean) item).getTitle(), "",
                        () -> itemClickListener.onClickItemHotEvent((FindBean.FindSubHotBean) item)));
        // Both ranking sections use rankRow, which numbers the entries from 1.
        addSection(R.string.find_star_rank, findBean.getStar(), () -> itemClickListener.onClickStarRank(),
                (item, i) -> rankRow((RankingBean) item, i, () -> itemClickListener.onClickItemStar((RankingBean) item)));
        addSection(R.string.find_rich_rank, findBean.getRich(), () -> itemClickListener.onClickRichRank(),
                (item, i) -> rankRow((RankingBean) item, i, () -> itemClickListener.onClickItemRich((RankingBean) item)));
        addSection(R.string.find_attention, findBean.getAttention(), () -> itemClickListener.onClickMoreMsg(),
                (item, i) -> new Row(((FindAttentionBean) item).getAlias(), ((FindAttentionBean) item).getMsg(),
                        () -> itemClickListener.onClickItemAttention((FindAttentionBean) item)));
        FindBean.MiniVideoBean miniVideo = findBean.getMiniVideo();
        // A null or hidden mini-video block adds no section at all.
        if (miniVideo != null && !miniVideo.isHidden()) {
            List<SmallVideoBean> videos = miniVideo.getList();
            addSection(R.string.find_small_video, videos, () -> itemClickListener.onClickMoreVideo(),
                    (item, i) -> new Row(((SmallVideoBean) item).getTitle(), ((SmallVideoBean) item).getAlias(),
                            () -> itemClickListener.onClickItemVideo(i, videos)));
        }
        addSection(R.string.find_hot_game, findBean.getGame(), () -> itemClickListener.onClicksMoreHotHappy(),
                (item, i) -> new Row(((RoomMoreGameBean) item).getName(), ((RoomMoreGameBean) item).getDesc(),
                        () -> itemClickListener.onClickItemGame((RoomMoreGameBean) item)));
    }

    private Row rankRow(RankingBean bean, int index, Runnable click) {
        // Index 0 with username "A" and cvalue "100" gives the title "1. A" and the description
        // "100".
        return new Row((index + 1) + ". " + bean.getUsername(), bean.getCvalue(), click);
    }

    private interface RowMaker {
        Row make(Object item, int index);
    }

    /**
     * A null or empty list adds nothing, not even the header.
     */
    private void addSection(int titleRes, List<?> items, Runnable more, RowMaker maker) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // The header's description is the "more" text, and its click opens the whole section.
        Row header = new Row(context.getString(titleRes), context.getString(R.string.find_more), more);
        header.header = true;
        rows.add(header);
        for (int i = 0; i < items.size(); i++) {
            rows.add(maker.make(items.get(i), i));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).header ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.item_find_header : R.layout.item_find_row;
        return new RowHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        Row row = rows.get(position);
        holder.title.setText(row.title);
        holder.desc.setText(row.desc);
        // On a header only the "more" text reacts; on an item the whole row does.
        View clickable = row.header ? holder.desc : holder.itemView;
        clickable.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Tracker records every click, but the listener is called only once it has been set.
            if (itemClickListener != null) {
                row.click.run();
            }
        });
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView desc;

        RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_find_title);
            desc = itemView.findViewById(R.id.tv_find_desc);
        }
    }

    private static class Row {
        final String title;
        final String desc;
        final Runnable click;
        boolean header;

        Row(String title, String desc, Runnable click) {
            // Null text becomes empty, so setText never gets null.
            this.title = title == null ? "" : title;
            this.desc = desc == null ? "" : desc;
            this.click = click;
        }
    }
}
