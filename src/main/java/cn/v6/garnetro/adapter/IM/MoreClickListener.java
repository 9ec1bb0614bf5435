/*
 * Toggles a friend-request row between its single action button and the expanded more layout,
 * keeping the more button on their left.
 */
package cn.v6.garnetro.adapter.IM;

import android.view.View;
import android.widget.RelativeLayout;

import cn.v6.xiuchang.R;

/**
 * 好友申请一行的"更多": 展开或收起"移入黑名单"与"拒绝"; 展开时更多按钮移到它们的左边
 */
final class MoreClickListener implements View.OnClickListener {
	private final IMUndisposedFriendRequestAdapter adapter;
	private final IMUndisposedFriendRequestAdapter.ViewHolder2 holder;
	private final RelativeLayout.LayoutParams lp;

	MoreClickListener(IMUndisposedFriendRequestAdapter adapter, IMUndisposedFriendRequestAdapter.ViewHolder2 holder,
			RelativeLayout.LayoutParams lp) {
		this.adapter = adapter;
		this.holder = holder;
		this.lp = lp;
	}

	@Override
	public void onClick(View v) {
		// The current visibility decides the direction, so each tap flips the state.
		boolean show = holder.moreLayout.getVisibility() != View.VISIBLE;
		holder.moreLayout.setVisibility(show ? View.VISIBLE : View.GONE);
		holder.action.setVisibility(show ? View.GONE : View.VISIBLE);
		// Adding LEFT_OF again replaces the previous anchor, so the shared params never hold both
		// anchors; setLayoutParams reapplies them.
		lp.addRule(RelativeLayout.LEFT_OF, show ? R.id.ll_more : R.id.btn_action);
		holder.more.setLayoutParams(lp);
	}
}
