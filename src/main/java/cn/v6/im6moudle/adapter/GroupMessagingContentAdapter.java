/*
 * Shows the group-messaging messages already sent, one row each with the message content and a
 * sent-time label. notifyList swaps in a new list and redraws every row. Rows are inflated from
 * the adapter's own context.
 */
package cn.v6.im6moudle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.bean.GroupMessagingContentBean;

import io.rong.imkit.R;

import java.util.List;

/**
 * 群发 内容 - 适配器
 */
public class GroupMessagingContentAdapter extends RecyclerView.Adapter<GroupMessagingContentAdapter.GroupMessagingContentViewHolder> {
    public Context context;
    public List<GroupMessagingContentBean> messages;

    public GroupMessagingContentAdapter(Context context, List<GroupMessagingContentBean> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        // messages must be non-null from construction onward, since its size is read directly.
        return messages.size();
    }

    public void notifyList(List<GroupMessagingContentBean> messages) {
        // Only the reference is stored, and the full data-set refresh rebinds every visible row.
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull GroupMessagingContentViewHolder holder, int position) {

        GroupMessagingContentBean content = messages.get(position);
        holder.contentView.setText(content.getContent());
        // The time text gets three spaces and a "sent" label appended, so a time "T" shows as "T
        // 已发送".
        holder.timeView.setText(content.getTime() + "   已发送");

    }

    @NonNull
    @Override
    public GroupMessagingContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching (attachToRoot false), because RecyclerView adds
        // the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_group_messaging_content, parent, false);
        return new GroupMessagingContentViewHolder(view);
    }

    public static class GroupMessagingContentViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        public TextView timeView;

        public GroupMessagingContentViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_send_content);
            timeView = itemView.findViewById(R.id.tv_send_time_flag);
        }
    }
}
