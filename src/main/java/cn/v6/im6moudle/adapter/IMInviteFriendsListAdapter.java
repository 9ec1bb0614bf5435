/*
 * Keeps the friend rows in data and the chosen uids in a separate list, so selection survives
 * paging through setData and addData. Tapping a row toggles its uid in selectIDs and updates only
 * that row's check mark. getSelectIDs hands out the live list in tap order.
 */
package cn.v6.im6moudle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.bean.IMInviteFriendsListBean;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请进房间的好友列表: 点一行选中或取消, getSelectIDs 为选中好友的 uid (按选中顺序)
 */
public class IMInviteFriendsListAdapter extends RecyclerView.Adapter<IMInviteFriendsListAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final List<IMInviteFriendsListBean.ContactUserBean> data = new ArrayList<>();
    /**
     * Each uid appears at most once: a tap removes it if present and adds it only otherwise.
     */
    private final List<String> selectIDs = new ArrayList<>();

    public IMInviteFriendsListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * 换成第一页的数据, 已选中的好友不变
     */
    public void setData(List<IMInviteFriendsListBean.ContactUserBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends another page. The same friend on two pages would show twice but share one selected
     * state, since selection is by uid.
     */
    public void addData(List<IMInviteFriendsListBean.ContactUserBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public List<String> getSelectIDs() {
        // Returns the internal list itself, so changes made by the caller change the adapter's
        // selection.
        return selectIDs;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_im_invite_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        IMInviteFriendsListBean.ContactUserBean bean = data.get(position);
        holder.name.setText(bean.getAlias());
        V6ImageLoader.getInstance().displayFromUrl(holder.head, bean.getPicuser());
        // Set on every bind, so a recycled holder does not keep the previous row's mark.
        holder.select.setSelected(selectIDs.contains(bean.getUid()));
        holder.itemView.setOnClickListener(v -> {
            Tracker.onClick(v);
            // remove(Object) returns false when the uid was not selected, and the uid is then
            // added.
            if (!selectIDs.remove(bean.getUid())) {
                selectIDs.add(bean.getUid());
            }
            holder.select.setSelected(selectIDs.contains(bean.getUid()));
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView select;
        final V6ImageView head;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            select = itemView.findViewById(R.id.iv_select_user);
            head = itemView.findViewById(R.id.siv_user_head);
            name = itemView.findViewById(R.id.tv_user_name);
        }
    }
}
