/*
 * Shows a VideoLoveAccostMsg as a centred text line with no portrait, using the msg string from
 * its content. newView uses the inflated root itself as the text view and keeps it in a holder on
 * the tag. bindView and getContentSummary apply the same null and empty checks, and the summary
 * falls back to a fixed placeholder label.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.message.VideoLoveAccostMsg;

@ProviderTag(messageContent = VideoLoveAccostMsg.class, centerInHorizontal = true, showPortrait = false)
public class VideoLoveAccostMsgProvider extends IContainerItemProvider.MessageProvider<VideoLoveAccostMsg> {

    @Override
    public View newView(Context context, ViewGroup group) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_videolove_accost_msg, null);
        // The layout's root must be a TextView, since the inflated view is cast to it directly.
        TextView textView = (TextView) view;
        ViewHolder holder = new ViewHolder();
        holder.tvContent = textView;
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, VideoLoveAccostMsg data, UIMessage message) {

        ViewHolder holder = (ViewHolder) v.getTag();
        // When there is no msg text, the TextView is cleared.
        if (data != null && data.getContent() != null && !TextUtils.isEmpty(data.getContent().getMsg())) {
            holder.tvContent.setText(data.getContent().getMsg());
        } else {
            holder.tvContent.setText("");
        }
    }

    @Override
    public Spannable getContentSummary(VideoLoveAccostMsg data) {

        // Same check as bindView: a null message, null content or empty msg gives the placeholder
        // label.
        if (data != null && data.getContent() != null && !TextUtils.isEmpty(data.getContent().getMsg())) {
            return new SpannableString(data.getContent().getMsg());
        }
        return new SpannableString("[对方发来搭讪红包]");
    }

    @Override
    public void onItemClick(View view, int position, VideoLoveAccostMsg content, UIMessage message) {

    }

    public static class ViewHolder {
        public TextView tvContent;

    }
}
