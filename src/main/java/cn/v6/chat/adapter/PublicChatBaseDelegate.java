/*
 * Shared base for the public chat list's plain-text rows: each subclass fixes one item view type.
 * The adapter asks isForViewType whether a message belongs here, then convert fills the one-line
 * layout from buildLine, which subclasses may override. buildLine turns names into ClickableSpans
 * through appendName. Those spans report taps through chatListener, so after destroy clears it,
 * taps on lines already on screen do nothing.
 */
package cn.v6.chat.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.enjoy.bulletchat.R;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;
import com.v6.room.callback.PublicChatListener;

import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.utils.Html2Text;

/**
 * 公聊列表里一种消息的条目: 按 LiveRoomChatStyleUtils 给消息定的条目类型 (itemViewType) 认领消息,
 * 显示成 "发言人 对 某人: 内容", 点名字时交给房间页 (PublicChatListener) 打开他的资料卡.
 * 带服务端样式 (publicChatStyle) 的消息和列表头由各自的样式条目显示.
 */
public abstract class PublicChatBaseDelegate implements ItemViewDelegate<RoommsgBean> {

    protected final FragmentActivity activity;
    protected final LifecycleOwner lifecycleOwner;
    protected final ViewModelStoreOwner viewModelStoreOwner;
    protected final String roomId;
    /**
     * Not final because destroy sets it to null; the span's click handler checks it for null
     * before use.
     */
    protected PublicChatListener chatListener;
    /**
     * Compared against RoommsgBean.getItemViewType in isForViewType; set once by the subclass
     * constructor.
     */
    private final int itemViewType;

    protected PublicChatBaseDelegate(FragmentActivity activity, LifecycleOwner lifecycleOwner,
                                     ViewModelStoreOwner viewModelStoreOwner, PublicChatListener chatListener,
                                     String roomId, int itemViewType) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModelStoreOwner = viewModelStoreOwner;
        this.chatListener = chatListener;
        this.roomId = roomId;
        this.itemViewType = itemViewType;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_public_chat_line;
    }

    /**
     * A null item, the list head or any message with a server style is refused even when its type
     * matches. Those are left to PublicChatHeadDelegate and the style delegates.
     */
    @Override
    public boolean isForViewType(RoommsgBean item, int position) {
        return item != null && !item.isHeadView() && TextUtils.isEmpty(item.getPublicChatStyle())
                && item.getItemViewType() == itemViewType;
    }

    /**
     * Set once per view holder, because a TextView without LinkMovementMethod does not pass taps
     * on to ClickableSpan.
     */
    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {
        // the names in a line are clickable spans
        holder.<TextView>getView(R.id.tv_content).setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void convert(ViewHolder holder, RoommsgBean item, int position) {
        // Rebuilds the spanned line on each bind, so a recycled view does not keep the previous
        // message's text or name spans.
        holder.<TextView>getView(R.id.tv_content).setText(buildLine(item));
    }

    /**
     * "发言人: 内容", 对某人说时 "发言人 对 某人: 内容"
     */
    protected CharSequence buildLine(RoommsgBean item) {
        SpannableStringBuilder line = new SpannableStringBuilder();
        appendName(line, item.getFid(), item.getFrom());
        // Example: from "A", to "B" and content "hi" give "A", the to-string resource, "B", then
        // ": hi". An empty to skips both the resource and the second name.
        if (!TextUtils.isEmpty(item.getTo())) {
            line.append(activity.getString(R.string.public_chat_to));
            appendName(line, item.getToid(), item.getTo());
        }
        // Null content becomes an empty string before HTML stripping, so the line then ends in ":
        // ".
        line.append(": ").append(Html2Text.convertHtmlToText(item.getContent() == null ? "" : item.getContent()));
        return line;
    }

    protected void appendName(SpannableStringBuilder line, String uid, String name) {
        // The span runs from the old length to the new one, covering exactly the characters
        // appended for this name.
        int start = line.length();
        line.append(name == null ? "" : name);
        line.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // uid and name are captured per span. A tap with no listener or an empty uid does
                // nothing; otherwise the room page gets a bean holding just that uid and name,
                // plus the fixed "0" argument.
                if (chatListener != null && !TextUtils.isEmpty(uid)) {
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setUid(uid);
                    userInfoBean.setUname(name);
                    chatListener.onSetClickableSpan(userInfoBean, "0");
                }
            }
        }, start, line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 公聊列表离开窗口时调用, 之后不再回调房间页
     */
    public void destroy() {
        // Spans already on screen still reference this delegate, so clearing the field is what
        // stops their taps from reaching the room page.
        chatListener = null;
    }
}
