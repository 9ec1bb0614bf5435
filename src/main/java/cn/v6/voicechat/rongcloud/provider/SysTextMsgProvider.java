/*
 * Displays plain system notice text as a centred line without portrait or sender name. newView
 * inflates a single-TextView row and stores its holder in the tag, and bindView copies the message
 * content into it. The conversation list summary is a system type label followed by the full
 * content. Clicks and long presses do nothing.
 */
package cn.v6.voicechat.rongcloud.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.voicechat.R;
import cn.v6.voicechat.rongcloud.message.SysTextMsg;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 系统通知文本消息提供者
 */
@ProviderTag(messageContent = SysTextMsg.class,
        centerInHorizontal = true,
        showPortrait = false,
        showSummaryWithName = false)
public class SysTextMsgProvider extends IContainerItemProvider.MessageProvider<SysTextMsg> {
    @Override
    public View newView(Context c, ViewGroup parent) {
        // The tag set here must be a SysTextViewHolder, since bindView casts it back without a
        // check.
        View view = LayoutInflater.from(c).inflate(R.layout.voice_item_sys_text, parent, false);
        SysTextViewHolder viewHolder = new SysTextViewHolder();
        viewHolder.textView = (TextView) view.findViewById(R.id.tv_sys_text);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int position, SysTextMsg sysTextMsg, UIMessage uiMessage) {
        // Relies on the view coming from newView so that the tag is present.
        SysTextViewHolder viewHolder = (SysTextViewHolder) view.getTag();
        viewHolder.textView.setText(sysTextMsg.getContent());
    }

    @Override
    public Spannable getContentSummary(SysTextMsg sysTextMsg) {
        //消息列表中刷新显示
        String type = ContextHolder.getContext().getString(R.string.voice_type_sys);
        // Unlike the alert provider, the summary uses the full content rather than a shorter
        // field.
        return new SpannableString(type + sysTextMsg.getContent());
    }

    /**
     * Taps on system text rows do nothing.
     */
    @Override
    public void onItemClick(View view, int position, SysTextMsg sysTextMsg, UIMessage uiMessage) {
        //系统文本通知点击
    }

    /**
     * Long presses on system text rows do nothing.
     */
    @Override
    public void onItemLongClick(View view, int position, SysTextMsg sysTextMsg, UIMessage uiMessage) {
        //系统文本通知长按
    }

    /**
     * Holds the single TextView so recycled rows skip findViewById.
     */
    static final class SysTextViewHolder {
        TextView textView;
    }
}
