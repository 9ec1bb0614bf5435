/*
 * Shows the end-of-game ranking as a RecyclerView list. setData replaces the whole list and
 * refreshes every row, and onBindViewHolder copies one MultiSweepRankBean into a cached
 * RankHolder. Each field is shown exactly as the bean gives it: rank, avatar, alias and score.
 */
package cn.v6.multivideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.R;
import cn.v6.multivideo.bean.MultiSweepRankBean;

/**
 * 扫雷结束时的排名: 名次、头像、昵称、积分
 */
public class MultiSweepResultAdapter extends RecyclerView.Adapter<MultiSweepResultAdapter.RankHolder> {

    private final Context context;
    private final List<MultiSweepRankBean> data = new ArrayList<>();

    public MultiSweepResultAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MultiSweepRankBean> results) {
        data.clear();
        // The list must not be null, since addAll throws on null; the beans are copied into this
        // adapter's own list.
        data.addAll(results);
        // A full refresh, so every visible row is rebound even if only one changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RankHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the adapter's context rather than the parent's.
        return new RankHolder(LayoutInflater.from(context).inflate(R.layout.multi_item_sweep_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RankHolder holder, int position) {
        MultiSweepRankBean bean = data.get(position);
        // No formatting is applied; rank and score appear as the bean holds them.
        holder.rankView.setText(bean.getRank());
        holder.picView.setImageURI(bean.getPicuser());
        holder.nameView.setText(bean.getAlias());
        holder.scoreView.setText(bean.getIntegral());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the four views once per row so binding only sets values.
     */
    public static class RankHolder extends RecyclerView.ViewHolder {
        public final TextView rankView;
        public final V6ImageView picView;
        public final TextView nameView;
        public final TextView scoreView;

        public RankHolder(@NonNull View itemView) {
            super(itemView);
            rankView = itemView.findViewById(R.id.tv_sweep_rank);
            picView = itemView.findViewById(R.id.iv_user_pic);
            nameView = itemView.findViewById(R.id.tv_user_name);
            scoreView = itemView.findViewById(R.id.tv_score);
        }
    }
}
