/*
 * Shows a list of appointment requests, with each row containing an avatar, a nickname, a gender
 * label and an agree button. setData replaces the rows, and addData appends further pages. Tapping
 * agree passes the row's uid to an optional ClickAgreeListener.
 */
package cn.v6.multivideo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.R;
import cn.v6.multivideo.bean.MultiAppointmentListBean;
import cn.v6.garnetro.v6library.ContextHolder;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.List;

public class MultiAppointmentListAdapter extends RecyclerView.Adapter<MultiAppointmentListAdapter.MultiAppointmentViewHolder> {
    public interface ClickAgreeListener {
        void onClickAgree(String uid);
    }
    public Context context;

    /**
     * Adapter-owned list that setData and addData copy into.
     */
    public List<MultiAppointmentListBean.ListBean> data = new ArrayList<>();

    public ClickAgreeListener mListener;

    public MultiAppointmentListAdapter(Context context) {
        this.context = context;
    }

    public void setClickListener(ClickAgreeListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Clears before copying, so this call starts the list over.
     */
    public void setData(List<MultiAppointmentListBean.ListBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing, yet still refreshes every row rather than just the inserted range.
     */
    public void addData(List<MultiAppointmentListBean.ListBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MultiAppointmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.multi_item_appointment, parent, false);
        return new MultiAppointmentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MultiAppointmentViewHolder holder, int position) {
        // Ignores positions outside the list.
        if (position >= data.size() || position < 0) {
            return;
        }

        final MultiAppointmentListBean.ListBean item = data.get(position);
        holder.userIcon.setImageURI(item.getPicuser());
        holder.userName.setText(item.getAlias());

        // 性别
        if ("2".equals(item.getSex())) {
            // Only sex "2" gets the female-guest label; every other value, including null or
            // empty, falls to the male-guest label.
            holder.userSex.setText("女嘉宾");
            // The colour is resolved through ContextHolder's context rather than the adapter's own
            // context field.
            holder.userSex.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.color_ff4e7f));
        } else {
            holder.userSex.setText("男嘉宾");
            holder.userSex.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.color_40a0ff));
        }

        holder.agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Reads the listener when the tap happens, so a listener set after binding is
                // still used; the uid comes from the item captured at bind time.
                ClickAgreeListener listener = mListener;
                if (listener != null) {
                    listener.onClickAgree(item.getUid());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class MultiAppointmentViewHolder extends RecyclerView.ViewHolder {
        public V6ImageView userIcon;
        public TextView userName;
        public TextView userSex;
        public TextView agreeButton;

        public MultiAppointmentViewHolder(@NonNull View itemView) {
            super(itemView);

            userIcon = itemView.findViewById(R.id.iv_user_icon);
            userName = itemView.findViewById(R.id.tv_user_name);
            userSex = itemView.findViewById(R.id.tv_user_sex);
            agreeButton = itemView.findViewById(R.id.tv_agree);
        }
    }
}
