/*
 * Binds a list of users from a special-thanks result into a RecyclerView, one row per user showing
 * only the alias. ThanksHolder caches the alias TextView when the row is created, so
 * onBindViewHolder only has to set text.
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
import cn.v6.garnetro.bean.SpecialThanksBean;

import java.util.List;

/**
 * 特殊感谢二级页面 rv adapter
 */
public class SpecialThanksSubAdapter extends RecyclerView.Adapter<SpecialThanksSubAdapter.ThanksHolder> {

    public Context context;
    public List<SpecialThanksBean.Userlist> users;

    public SpecialThanksSubAdapter(Context context, List<SpecialThanksBean.Userlist> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getItemCount() {
        // The count is read straight from the shared list reference, so whoever changes that list
        // must notify the adapter.
        return users.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ThanksHolder holder, int position) {
        SpecialThanksBean.Userlist userlist = users.get(position);
        holder.aliasView.setText(userlist.getAlias());
    }

    @NonNull
    @Override
    public ThanksHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false lets the row's layout params resolve
        // against the RecyclerView, while the RecyclerView stays in charge of attaching it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_sub_special_thanks, parent, false);
        return new ThanksHolder(view);
    }

    public class ThanksHolder extends RecyclerView.ViewHolder {
        public TextView aliasView;

        public ThanksHolder(View itemView) {
            super(itemView);
            aliasView = (TextView) itemView.findViewById(R.id.thanks_alias);
        }
    }
}
