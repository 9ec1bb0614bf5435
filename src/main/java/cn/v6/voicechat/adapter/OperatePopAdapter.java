/*
 * Lists operation labels as plain strings in a RecyclerView popup and reports taps on them. Each
 * OperateHolder registers itself as the click listener for its whole row. On a tap it refreshes
 * the adapter. Then, if a listener exists and the holder still has a layout position, it passes
 * the label and that position to the OnClickListener given to the constructor.
 */
package cn.v6.voicechat.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.voicechat.R;

import java.util.List;

public class OperatePopAdapter extends RecyclerView.Adapter<OperatePopAdapter.OperateHolder> {
    private final Context context;
    private final List<String> items;
    private final OnClickListener listener;

    public OperatePopAdapter(Context context, List<String> items, OnClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public OperateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.voice_pull_operate_item, parent, false);
        return new OperateHolder(view);
    }

    @Override
    public void onBindViewHolder(OperateHolder holder, int position) {
        holder.operateText.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        // items is not null-checked, so the list passed to the constructor must not be null.
        return items.size();
    }

    final class OperateHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * 操作控制
         */
        private final TextView operateText;

        public OperateHolder(View itemView) {
            super(itemView);
            // The whole row, not just the text, handles the tap.
            itemView.setOnClickListener(this);
            operateText = (TextView) itemView.findViewById(R.id.voice_operate);
        }

        @Override
        public final void onClick(View view) {
            // The refresh runs before the position is read. getLayoutPosition still returns the
            // position from the last layout pass, because notifyDataSetChanged takes effect only
            // at the next layout.
            OperatePopAdapter.this.notifyDataSetChanged();
            // NO_POSITION means the holder is no longer laid out, for example while it is being
            // removed, and then nothing is reported.
            if (listener != null && getLayoutPosition() != RecyclerView.NO_POSITION) {
                listener.onClick(items.get(getLayoutPosition()), getLayoutPosition());
            }
        }
    }

    public interface OnClickListener {
        void onClick(String content, int position);
    }

}
