/*
 * Shows a full-width dialog at the bottom with an event's logo, the user's vote message and the
 * remaining free votes. The vote button only passes the event's eid to the callback. The caller
 * does the voting and refreshes the texts through the public setters afterwards.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Dialog;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.v6.garnetro.bean.CommonEventStatusBean;
import cn.v6.garnetro.bean.RoomEventFloatBean;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.xiuchang.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 房间活动的投票框: 活动的图标、用户的投票情况和剩下的免费票数, 投票交给 CallBack
 */
public class CommonEventDialog extends Dialog {

	public interface CallBack {
		void onVote(String eid);
	}

	private final RoomEventFloatBean eventBean;
	private final TextView voteMsgView;
	private final TextView freeVoteNumView;

	public CommonEventDialog(BaseRoomActivity activity, RoomEventFloatBean eventBean, CommonEventStatusBean statusBean, CallBack callBack) {
		super(activity, R.style.Transparent_OutClose_NoTitle);
		this.eventBean = eventBean;
		setContentView(R.layout.dialog_common_event);
		// Gravity and width are set on the window's own attributes after setContentView, so the
		// dialog sits on the bottom edge and spans the screen width.
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);

		SimpleDraweeView logoView = findViewById(R.id.iv_event_logo);
		// An empty or null logo skips loading, leaving the image view as the layout defines it.
		if (!TextUtils.isEmpty(eventBean.getElogo())) {
			logoView.setImageURI(Uri.parse(eventBean.getElogo()));
		}
		voteMsgView = findViewById(R.id.tv_vote_msg);
		freeVoteNumView = findViewById(R.id.tv_free_vote_num);
		findViewById(R.id.btn_vote).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The eid is read from the bean when the button is tapped.
				callBack.onVote(CommonEventDialog.this.eventBean.getEid());
			}
		});
		// A null status bean leaves the vote message as the layout defines it; the free-vote line
		// changes only through updateFreeVoteNum.
		setmEventStatusbean(statusBean);
	}

	public void setmEventStatusbean(CommonEventStatusBean statusBean) {
		if (statusBean != null) {
			updateVoteMsg(statusBean.getVoteMsg());
		}
	}

	public void updateVoteMsg(String voteMsg) {
		voteMsgView.setText(voteMsg);
	}

	public void updateFreeVoteNum(String num) {
		// The count is put into the common_event_free_vote_num string as its format argument.
		freeVoteNumView.setText(getContext().getString(R.string.common_event_free_vote_num, num));
	}
}
