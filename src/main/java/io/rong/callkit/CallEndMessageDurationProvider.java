/*
 * Renders call-ended chat messages as a text bubble showing the call length, with a video or audio
 * icon chosen from the message type. newView inflates the item and stores a ViewHolder in the
 * view's tag. bindView reads that holder back and fills it from the message content.
 * getContentSummary supplies the list-preview text, and getTime turns the duration in seconds into
 * a displayed string.
 */
package io.rong.callkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.rong.callkit.message.IMCallEndMessage;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * The annotation binds this provider to IMCallEndMessage and turns off the progress, read-state
 * and warning indicators and the sender-name prefix in summaries.
 */
@ProviderTag(messageContent = IMCallEndMessage.class, showProgress = false, showReadState = false, showWarning = false, showSummaryWithName = false)
public class CallEndMessageDurationProvider extends IContainerItemProvider.MessageProvider<IMCallEndMessage> {

    public static class ViewHolder {
        public AutoLinkTextView message;

        private ViewHolder() {
        }
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_text_message, null);
        ViewHolder holder = new ViewHolder();
        // The view is looked up once here and kept in the tag, so bindView does not search the
        // layout again each time a row is reused.
        holder.message = (AutoLinkTextView) view.findViewById(android.R.id.text1);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, IMCallEndMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (message == null) {
            return;
        }
        if (content == null) {
            return;
        }

        // Messages this device sent get the right-side bubble; received ones get the left-side
        // bubble.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_right_white);
        } else {
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        Drawable drawable = null;
        String type = content.getType();
        String fuid = content.getFuid();
        // The label is a string resource followed by the formatted time; for example, a duration
        // of "75" is passed to getMsBySecond.
        String duration = v.getResources().getString(R.string.rc_voip_call_time_length) + getTime(content.getDuration());
        holder.message.setText(duration);
        holder.message.setCompoundDrawablePadding(15);
        // Type "1" shows the video icon; any other type value shows the audio icon.
        if (type.equals("1")) {
            // The text color depends on whether fuid matches the logged-in user's ID: the
            // right-side color when it matches, the left-side color when it does not. Both
            // branches here use the same icon.
            if (fuid.equals(UserInfoUtils.getLoginUID())) {
                drawable = v.getResources().getDrawable(R.drawable.rc_voip_video_right);
                // setCompoundDrawables draws nothing unless bounds are set, so each drawable is
                // sized to its intrinsic width and height first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.message.setCompoundDrawables(drawable, null, null, null);
                holder.message.setTextColor(v.getResources().getColor(R.color.rc_voip_color_right));
            } else {
                drawable = v.getResources().getDrawable(R.drawable.rc_voip_video_right);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.message.setCompoundDrawables(drawable, null, null, null);
                holder.message.setTextColor(v.getResources().getColor(R.color.rc_voip_color_left));
            }

        } else {
            if (fuid.equals(UserInfoUtils.getLoginUID())) {
                drawable = v.getResources().getDrawable(R.drawable.rc_voip_audio_connected);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.message.setCompoundDrawables(drawable, null, null, null);
                holder.message.setTextColor(v.getResources().getColor(R.color.rc_voip_color_right));
            } else {
                drawable = v.getResources().getDrawable(R.drawable.rc_voip_audio_connected);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.message.setCompoundDrawables(drawable, null, null, null);
                holder.message.setTextColor(v.getResources().getColor(R.color.rc_voip_color_left));
            }

        }
    }

    @Override
    public Spannable getContentSummary(IMCallEndMessage data) {
        // The single-argument form returns null; the preview text comes from the overload that
        // takes a Context.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, IMCallEndMessage data) {
        SpannableString spannableString;

        // Type "0" gives the audio-call label; every other value gives the video-call label.
        if (data.getType().equals("0")) {//语音通话
            spannableString = new SpannableString(context.getString(R.string.rc_voip_message_audio));
        } else {//视频通话
            spannableString = new SpannableString(context.getString(R.string.rc_voip_message_video));
        }

        return spannableString;
    }

    @Override
    public void onItemClick(View view, int position, IMCallEndMessage content, UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int position, IMCallEndMessage content, UIMessage message) {
    }

    /**
     * An empty or null string gives "00:00"; a non-numeric string makes Long.parseLong throw
     * NumberFormatException.
     */
    private String getTime(String second) {
        if (TextUtils.isEmpty(second)) {
            return "00:00";
        }
        long duration = Long.parseLong(second);
        String time = "00:00";
        // Zero or a negative duration keeps the "00:00" default.
        if (duration > 0) {
            // 3600 seconds or more goes through the hour-minute-second formatter; 1 to 3599
            // seconds goes through the minute-second formatter.
            if (duration >= 3600) {
                time = TimeUtils.getHmsBySecond(duration);
            } else {
                time = TimeUtils.getMsBySecond(duration);
            }
        }
        return time;
    }
}
