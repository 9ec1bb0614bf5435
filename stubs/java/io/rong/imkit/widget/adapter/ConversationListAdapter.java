/*
 * Every row is built in code with one fixed layout for all conversation types, whereas the kit
 * inflates its own conversation row layout and lets the provider registered for each conversation
 * type fill it.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RongCloud IMKit's conversation list adapter, written for this program: one row per
 * conversation with portrait, title, summary, time and unread count, plus a live badge, an online
 * mark and a VIP badge that disposeLiveVipFlag decides for private chats.
 */
public class ConversationListAdapter extends BaseAdapter {

    public static class ViewHolder {
        public AsyncImageView portrait;
        public TextView title;
        public TextView content;
        public TextView time;
        public TextView unread;
        public FrameLayout liveLayout;
        public ImageView liveIcon;
        public AsyncImageView liveVip;
    }

    protected final Context mContext;
    private final List<UIConversation> conversations = new ArrayList<>();
    private UIConversation clickedSystemConversation;
    private String houseOwnerUid;

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    public void setConversations(List<UIConversation> list) {
        conversations.clear();
        conversations.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(parent.getContext(), position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    public View newView(Context context, int position, ViewGroup group) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        ViewHolder holder = new ViewHolder();
        holder.portrait = new AsyncImageView(context);
        holder.portrait.setBackgroundColor(Color.LTGRAY);
        row.addView(holder.portrait, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, padding, 0);
        holder.title = new TextView(context);
        holder.title.setTextColor(Color.BLACK);
        texts.addView(holder.title);
        holder.content = new TextView(context);
        holder.content.setSingleLine(true);
        texts.addView(holder.content);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        holder.liveLayout = new FrameLayout(context);
        TextView living = new TextView(context);
        living.setText(R.string.rc_conversation_living);
        living.setTextColor(Color.WHITE);
        living.setBackgroundColor(Color.rgb(0xE5, 0x39, 0x35));
        holder.liveLayout.addView(living);
        row.addView(holder.liveLayout);
        holder.liveIcon = new ImageView(context);
        GradientDrawable online = new GradientDrawable();
        online.setShape(GradientDrawable.OVAL);
        online.setColor(Color.rgb(0x43, 0xA0, 0x47));
        online.setSize((int) (8 * density), (int) (8 * density));
        holder.liveIcon.setImageDrawable(online);
        row.addView(holder.liveIcon);
        holder.liveVip = new AsyncImageView(context);
        row.addView(holder.liveVip, new LinearLayout.LayoutParams((int) (20 * density), (int) (20 * density)));
        LinearLayout side = new LinearLayout(context);
        side.setOrientation(LinearLayout.VERTICAL);
        side.setGravity(Gravity.END);
        holder.time = new TextView(context);
        side.addView(holder.time);
        holder.unread = new TextView(context);
        holder.unread.setTextColor(Color.WHITE);
        holder.unread.setBackgroundColor(Color.rgb(0xF4, 0x43, 0x36));
        side.addView(holder.unread);
        row.addView(side);
        row.setTag(holder);
        return row;
    }

    public void bindView(View v, int position, UIConversation data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.portrait.setImageURI(data.getIconUrl());
        holder.portrait.setOnClickListener(view -> {
            RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
            if (listener == null || !listener.onConversationPortraitClick(view.getContext(), data.getConversationType(),
                    data.getConversationTargetId())) {
                ((View) view.getParent()).performClick();
            }
        });
        holder.portrait.setOnLongClickListener(view -> {
            RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
            return listener != null && listener.onConversationPortraitLongClick(view.getContext(),
                    data.getConversationType(), data.getConversationTargetId());
        });
        holder.title.setText(data.getUIConversationTitle());
        holder.content.setText(data.getConversationContent());
        holder.time.setText(data.getUIConversationTime() == 0 ? ""
                : DateUtils.getRelativeTimeSpanString(data.getUIConversationTime()));
        int unread = data.getUnReadMessageCount();
        holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        if (data.getConversationType() == Conversation.ConversationType.PRIVATE) {
            disposeLiveVipFlag(data.getConversationTargetId(), holder.liveLayout, holder.liveIcon, holder.liveVip);
        } else {
            holder.liveLayout.setVisibility(View.GONE);
            holder.liveIcon.setVisibility(View.GONE);
            holder.liveVip.setVisibility(View.GONE);
        }
    }

    /**
     * Decides the live badge, online mark and VIP badge of a private chat's row; the kit knows no
     * live, online or VIP state, so it hides them and the program's subclass shows what it knows.
     */
    public void disposeLiveVipFlag(String userId, FrameLayout mLiveLayout, ImageView mLiveIcon, AsyncImageView mLiveVip) {
        mLiveLayout.setVisibility(View.GONE);
        mLiveIcon.setVisibility(View.GONE);
        if (mLiveVip != null) {
            mLiveVip.setVisibility(View.GONE);
        }
    }

    /**
     * The owner of the room the list is shown in (the list uri's roomOwnerUid), or null.
     */
    public void setHouseOwnerUid(String houseOwnerUid) {
        this.houseOwnerUid = houseOwnerUid;
        notifyDataSetChanged();
    }

    /**
     * Whether the user is online now (the program's poll of online users, for its conversation rows).
     */
    public boolean userOnline(String userId) {
        return cn.v6.im6moudle.manager.UserOnlineUidsManager.getInstance().getOnlineUidsForConversation().contains(userId);
    }

    /**
     * Whether this user owns the room the list is shown in.
     */
    public boolean isHouseOwner(String userId) {
        return userId != null && userId.equals(houseOwnerUid);
    }

    /**
     * The list calls this before systemClick for the system conversation that was tapped.
     */
    public void setClickedSystemConversation(UIConversation conversation) {
        clickedSystemConversation = conversation;
    }

    /**
     * A tap on a system conversation: opens it.
     */
    public void systemClick() {
        if (clickedSystemConversation != null) {
            RongIM.getInstance().startConversation(mContext, clickedSystemConversation.getConversationType(),
                    clickedSystemConversation.getConversationTargetId(),
                    clickedSystemConversation.getUIConversationTitle());
        }
    }
}
