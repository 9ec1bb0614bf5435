/*
 * Shows a list of Tag names in a RecyclerView, one voice_item_add_profile_comment row per tag.
 * onCreateViewHolder inflates a row and wraps it in a TagViewHolder, which finds the text view
 * once. onBindViewHolder then writes the name of the tag at that position. The list is held by
 * reference in the public tags field, so changes to it show only after the adapter is notified.
 */
package cn.v6.voicechat.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.Tag;

import java.util.List;

public class AddProfileCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Tag> tags;

    public AddProfileCommentAdapter(List<Tag> tags) {
        this.tags = tags;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.voice_item_add_profile_comment, parent, false);
        RecyclerView.ViewHolder holder = new TagViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TagViewHolder tagHolder = (TagViewHolder) holder;
        Tag tag = tags.get(position);
        tagHolder.tagText.setText(tag.getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read from it.
        return tags == null ? 0 : tags.size();
    }

    /**
     * 标签ViewHolder
     */
    final class TagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * 标签文字
         */
        public TextView tagText;

        public TagViewHolder(View view) {
            super(view);
            // The lookup runs once per holder, so each later bind only sets text.
            tagText = (TextView) view.findViewById(R.id.tv_tag);
        }

        @Override
        public final void onClick(View view) {
        }
    }

}
