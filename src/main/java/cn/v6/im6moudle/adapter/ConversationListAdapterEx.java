/*
 * Extends the RongCloud conversation list adapter. It forwards system-message clicks to the
 * listener passed to the constructor. It also re-decides which badge appears beside each
 * conversation, after the parent class has applied its own. isEmpty reports the adapter as
 * non-empty regardless of how many items it holds.
 */
package cn.v6.im6moudle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.v6.im6moudle.manager.UserRelationshipManager;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

/**
 * 融云 消息列表
 */
public class ConversationListAdapterEx extends ConversationListAdapter {

    public ConversationListClickListener clickListener;

    public interface ConversationListClickListener {
        void systemMessageClick();

    }

    @Override
    public void systemClick() {
        // System-message clicks are passed straight to the listener given at construction.
        clickListener.systemMessageClick();
    }

    @Override
    public void bindView(View v, int position, UIConversation data) {
        super.bindView(v, position, data);
        ViewHolder viewHolder = (ViewHolder) v.getTag();
    }

    /**
     * vip 角标优先；否则按房主、直播状态、在线状态展示图标
     */
    @Override
    public void disposeLiveVipFlag(String userId, FrameLayout mLiveLayout,
                                      final ImageView mLiveIcon, AsyncImageView mLiveVip) {
        // The parent sets its badge state first; everything below overrides that visibility.
        super.disposeLiveVipFlag(userId, mLiveLayout, mLiveIcon, mLiveVip);
        // The VIP badge URL is looked up with the user's current online state as input.
        String vipUrl = UserRelationshipManager.getInstance().getVipUrl(userId, userOnline(userId));
        // A non-empty VIP URL wins: only the VIP image stays visible, and the method returns
        // before the live and online checks run.
        if (!TextUtils.isEmpty(vipUrl) && mLiveVip != null) {
            mLiveVip.setVisibility(View.VISIBLE);
            mLiveLayout.setVisibility(View.GONE);
            mLiveIcon.setVisibility(View.GONE);
            mLiveVip.setImageURI(vipUrl);
            return;
        } else if (mLiveVip != null) {
            mLiveVip.setVisibility(View.GONE);
        }
        // Without a VIP badge, the order of checks is house owner, then live, then online. For an
        // offline user who is neither owner nor live, both the live layout and the online icon are
        // hidden.
        boolean isHouse = isHouseOwner(userId);
        if (isHouse) {
            mLiveLayout.setVisibility(View.GONE);
            mLiveLayout.setVisibility(View.GONE);
        } else if (UserRelationshipManager.getInstance().getLiveStatus(userId)) {
            mLiveIcon.setVisibility(View.GONE);
            mLiveLayout.setVisibility(View.VISIBLE);
        } else {
            mLiveLayout.setVisibility(View.GONE);
            mLiveIcon.setVisibility(userOnline(userId) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean isEmpty() {
        // Returns false whatever the conversation count is.
        return false;
    }

    public ConversationListAdapterEx(Context context, ConversationListClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;

    }
}
