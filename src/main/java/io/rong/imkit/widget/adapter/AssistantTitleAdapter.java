/*
 * Binds a list of second-level menu beans to RecyclerView rows, each showing the bean's title in
 * an inflated text view. The list and listener are passed in at construction and held by
 * reference, so the item count follows whatever the caller's list holds. A tap on a title reports
 * the click to the tracking library and hands the bean at that row to the listener.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.bean.IMAssistantBottmSecondMenuBean;

import com.bytedance.applog.tracker.Tracker;

import io.rong.imkit.R;

import java.util.List;

public class AssistantTitleAdapter extends RecyclerView.Adapter<AssistantTitleAdapter.AssistantViewHolder>{
    private Context mContext;
    private List<IMAssistantBottmSecondMenuBean> mDataList;
    private SecondMenuClickListener mListener;
    public AssistantTitleAdapter(Context mContext, List<IMAssistantBottmSecondMenuBean> mDataList, SecondMenuClickListener mListener) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.mListener = mListener;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AssistantViewHolder holder, int position) {
        // Rows are recycled, so the click listener is replaced on every bind instead of being set
        // once when the holder is created.
        holder.titleView.setText(mDataList.get(position).getTitle());
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                mListener.onSecondMenuClick(mDataList.get(position));
            }
        });
    }

    @NonNull
    @Override
    public AssistantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching the row to the RecyclerView.
        View itemView = LayoutInflater
                .from(mContext)
                .inflate(R.layout.item_assistant_title, parent, false);
        return new AssistantViewHolder(itemView);
    }

    public static class AssistantViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public AssistantViewHolder (View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_assistant_title);
        }
    }

    /**
     * Implemented by the caller to receive the tapped menu bean.
     */
    public interface SecondMenuClickListener{
        void onSecondMenuClick(IMAssistantBottmSecondMenuBean item);
    }

}
