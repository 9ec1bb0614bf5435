package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.bean.KickOutUserBean;
import cn.v6.xiuchang.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 踢出房间的玩家列表: 每行一人, "解除"交给 OnItemClickListener
 */
public class KickOutListAdapter extends RecyclerView.Adapter<KickOutListAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(KickOutUserBean bean, int position);
    }

    private final Context context;
    private final List<KickOutUserBean> users;
    private final OnItemClickListener listener;

    public KickOutListAdapter(Context context, List<KickOutUserBean> users, OnItemClickListener listener) {
        this.context = context;
        this.users = users;
        this.listener = listener;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView avatar;
        final TextView name;
        final View action;

        Holder(View view) {
            super(view);
            avatar = view.findViewById(R.id.iv_identity);
            name = view.findViewById(R.id.tv_name);
            action = view.findViewById(R.id.btn_action);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_kick_out_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        KickOutUserBean bean = users.get(position);
        holder.avatar.setImageURI(bean.getPicuser());
        holder.name.setText(bean.getAlias());
        holder.action.setOnClickListener(v -> listener.onItemClick(bean, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
