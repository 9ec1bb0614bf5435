/*
 * Lists users kicked from the room with alias and uid, and forwards each row's unban tap to the
 * listener given at construction. The adapter leaves any change to the list to that listener's
 * owner.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.bean.KickOutUserBean;
import cn.v6.xiuchang.R;

import java.util.List;

/**
 * 被踢出房间的用户，每行的解封交给 OnItemClickListener
 */
public class KickOutListAdapter extends RecyclerView.Adapter<KickOutListAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(KickOutUserBean bean, int position);
    }

    private final Context context;
    private final List<KickOutUserBean> list;
    /**
     * Called directly on tap, so it must be non-null.
     */
    private final OnItemClickListener listener;

    public KickOutListAdapter(Context context, List<KickOutUserBean> list, OnItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_kick_out_user, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        KickOutUserBean bean = list.get(position);
        holder.aliasView.setText(bean.getAlias());
        holder.uidView.setText(context.getString(R.string.kick_out_user_uid, bean.getTuid()));
        // The bean is the one bound here, while the position is read at click time. After earlier
        // rows are removed the listener therefore gets the current index, and it gets NO_POSITION
        // (-1) if this row itself is gone.
        holder.freeView.setOnClickListener(v -> listener.onItemClick(bean, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views, looked up once at creation so binding avoids repeated findViewById
     * calls.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        final TextView aliasView;
        final TextView uidView;
        final View freeView;

        Holder(View itemView) {
            super(itemView);
            aliasView = itemView.findViewById(R.id.tv_alias);
            uidView = itemView.findViewById(R.id.tv_uid);
            freeView = itemView.findViewById(R.id.tv_free);
        }
    }
}
